/*
 * Shows one row per Source, which pairs a home top scorer with an away top scorer. Each side shows
 * a name, a score and a team shirt icon. TopScorer and Source are immutable. Source.of rejects a
 * null side, so getView can read both sides without checks. Shirt icons are loaded through
 * TeamIconProvider, using the home or away team id from each scorer's Event and sizes taken from
 * dimension resources.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import java.util.List;

public class TeamsTopScorersAdapter extends ArrayAdapter<TeamsTopScorersAdapter.Source> {

    public TeamsTopScorersAdapter(Context context, List<Source> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {
        View rowView = cView;

        if (rowView == null) {
            // Inflates with the adapter's own context rather than the parent's.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.view__ed__ext_top_scorer_list_item, parent, false);
        }

        Source item = getItem(position);

        ((TextView) rowView.findViewById(R.id.homeName)).setText(item.getHome().getName());
        ((TextView) rowView.findViewById(R.id.homeScore)).setText(String.valueOf(item.getHome().getScore()));
        // true picks the home team id from the home scorer's own Event.
        loadTShirt((ImageView) rowView.findViewById(R.id.homeIcon), item.getHome().getEvent(), true);

        ((TextView) rowView.findViewById(R.id.awayName)).setText(item.getAway().getName());
        ((TextView) rowView.findViewById(R.id.awayScore)).setText(String.valueOf(item.getAway().getScore()));
        // The away side reads the away team id from its own Event, which may be a different object
        // from the home side's.
        loadTShirt((ImageView) rowView.findViewById(R.id.awayIcon), item.getAway().getEvent(), false);

        return rowView;
    }

    /**
     * e must not be null; home chooses between getHomeId and getAwayId and is also passed on to
     * the loader, and the dimension resources are turned into pixel sizes.
     */
    private void loadTShirt(ImageView shirtView, Event e, boolean home) {
        TeamIconProvider.loadTeamIcon(shirtView, home ? e.getHomeId() : e.getAwayId(),
                getContext().getResources().getDimensionPixelSize(R.dimen.ext_live_top_scorer_shirt_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.ext_live_top_scorer_shirt_height), home);
    }

    public static class TopScorer {

        /**
         * The only way to build a TopScorer, because the constructor is private; unlike Source.of
         * it does no null check.
         */
        public static TopScorer from(Event event, String name, int score) {
            return new TopScorer(event, name, score);
        }

        private final Event mEvent;

        private final String mName;

        private final int mScore;

        private TopScorer(Event event, String name, int score) {
            mEvent = event;
            mName = name;
            mScore = score;
        }

        public Event getEvent() {
            return mEvent;
        }

        public String getName() {
            return mName;
        }

        public int getScore() {
            return mScore;
        }
    }

    /**
     * One row of the list, always holding both a home and an away scorer.
     */
    public static class Source {

        /**
         * checkNotNull throws NullPointerException for a missing side, so the error shows up when
         * the Source is built rather than when the row is drawn.
         */
        public static Source of(TopScorer homeEvent, TopScorer awayEvent) {
            return new Source(Preconditions.checkNotNull(homeEvent), Preconditions.checkNotNull(awayEvent));
        }

        private final TopScorer mHome;

        private final TopScorer mAway;

        private Source(TopScorer home, TopScorer away) {
            mHome = home;
            mAway = away;
        }

        public TopScorer getAway() {
            return mAway;
        }

        public TopScorer getHome() {
            return mHome;
        }
    }
}
