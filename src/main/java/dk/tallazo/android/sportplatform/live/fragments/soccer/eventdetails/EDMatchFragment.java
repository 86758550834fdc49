/*
 * Lists which sections the match tab may show, as descriptors that pair a status mask with a
 * section class. The base tab fragment uses them to pick the sections for the event's status. This
 * class adds its descriptors after the base's and chooses the played sections by the event's
 * extended-data flag.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.fragments.AbsEventDetailTabFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchIncidentsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchOddsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchOddsLiveFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchPredictionsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtMomentumFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesFragment;

import java.util.List;

/**
 * "The match" tab of the phone details screen. Sections are picked by the event's status mask
 * (coming "10000", live "01000", finished "00100") and by whether the event has extended data; each
 * section shows itself once it has something to show.
 */
public class EDMatchFragment extends AbsEventDetailTabFragment {

    /**
     * Each mask has five positions, in the order of the class comment, and combined masks set
     * several of them. PLAYED covers the live and finished positions, NOT_OVER the coming and live
     * ones, and ANY all five.
     */
    private static final String COMING = "10000";
    private static final String LIVE = "01000";
    private static final String PLAYED = "01100";
    private static final String NOT_OVER = "11000";
    private static final String ANY = "11111";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on each creation, including recreation.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:match");
    }

    @Override
    protected void onPrepareDescriptors(List<FragmentDescriptor> descriptors, Event event) {
        super.onPrepareDescriptors(descriptors, event);

        // A missing properties object or a null flag counts as no extended data.
        boolean extended = event.getProperties() != null
                && event.getProperties().getHasExtendedData() != null
                && event.getProperties().getHasExtendedData();

        // Exactly one of the two sets of played sections is added, never both.
        if (extended) {
            descriptors.add(new FragmentDescriptor(PLAYED, EDExtMomentumFragment.class));
            descriptors.add(new FragmentDescriptor(PLAYED, EDExtLiveStatFragment.class));
            descriptors.add(new FragmentDescriptor(PLAYED, EDExtPitchesFragment.class));
        } else {
            descriptors.add(new FragmentDescriptor(PLAYED, EDMatchIncidentsFragment.class));
            descriptors.add(new FragmentDescriptor(PLAYED, EDMatchLiveStatFragment.class));
        }
        // Pre-match odds appear only for coming events and live odds only for live ones.
        // Predictions appear for coming and live events, and votes and the banner in every status.
        descriptors.add(new FragmentDescriptor(COMING, EDMatchOddsFragment.class));
        descriptors.add(new FragmentDescriptor(LIVE, EDMatchOddsLiveFragment.class));
        descriptors.add(new FragmentDescriptor(NOT_OVER, EDMatchPredictionsFragment.class));
        descriptors.add(new FragmentDescriptor(ANY, EDMatchVotesFragment.class));
        descriptors.add(new FragmentDescriptor(ANY, EDBannerFragment.class));
    }
}
