/*
 * Shows crosses-in-play figures on a single pitch view, with a time filter. loadFullTime fetches
 * the whole match. loadLastMinutes passes the minute count to the same proStatsRestApi call.
 * updateUI passes the whole result to the view. The view field is null until onViewCreated assigns
 * it, so the animation and reset hooks do nothing before then.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVCrossesInPlay;
import dk.tallazo.android.sportplatform.core.views.ext.CrossesInPlayTBView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;

public class EDExtCrossesInPlayPVTBFragment extends EDExtTBFragment<PVCrossesInPlay> {

    @Override
    protected PVCrossesInPlay loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsCrossesInPlay(eventId);
    }

    @Override
    protected PVCrossesInPlay loadLastMinutes(int eventId, int minutes) throws RetrofitException {
        return proStatsRestApi.pitchViewsCrossesInPlay(eventId, minutes);
    }

    @Override
    protected String getFilterKey() {
        // This key is shared with every other time-filtered pitch fragment in this package.
        return EDExtPitchesTBFragment.FILTER_KEY;
    }

    @Override
    public void updateUI(PVCrossesInPlay data) {
        mCrossesInPlayTBView.update(data);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__crosses_in_play_tb;
    }

    private CrossesInPlayTBView mCrossesInPlayTBView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a CrossesInPlayTBView under this id, or the cast throws.
        mCrossesInPlayTBView = (CrossesInPlayTBView) view.findViewById(R.id.pitch);
    }

    @Override
    protected void startAnimation() {
        if (mCrossesInPlayTBView != null) {
            mCrossesInPlayTBView.startAnimation();
        }
    }

    /**
     * This override is public, not protected, so callers outside the class hierarchy can reset the
     * view as well.
     */
    @Override
    public void resetViewData() {
        if (mCrossesInPlayTBView != null) {
            mCrossesInPlayTBView.resetViewData();
        }
    }
}
