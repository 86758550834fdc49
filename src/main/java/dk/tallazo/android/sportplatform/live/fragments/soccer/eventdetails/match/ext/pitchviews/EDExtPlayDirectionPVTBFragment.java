/*
 * Shows play-direction figures on one view, with a time filter. loadFullTime fetches the whole
 * match, and loadLastMinutes passes the minute count to the same proStatsRestApi call. updateUI
 * passes the whole result to the view in one call, with no separate home and away setters and no
 * explicit side selection. The view field is null until onViewCreated assigns it, so resetViewData
 * skips the reset when the view does not exist yet.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVPlayDirection;
import dk.tallazo.android.sportplatform.core.views.ext.PlayDirectionTBView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;

public class EDExtPlayDirectionPVTBFragment extends EDExtTBFragment<PVPlayDirection> {

    @Override
    protected PVPlayDirection loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsPlayDirection(eventId);
    }

    @Override
    protected PVPlayDirection loadLastMinutes(int eventId, int minutes) throws RetrofitException {
        return proStatsRestApi.pitchViewsPlayDirection(eventId, minutes);
    }

    @Override
    protected String getFilterKey() {
        // This key is the same one returned by the other time-filtered pitch fragments in this
        // package.
        return EDExtPitchesTBFragment.FILTER_KEY;
    }

    @Override
    public void updateUI(PVPlayDirection data) {
        mPlayDirectionTBView.update(data);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__play_direction_tb;
    }

    private PlayDirectionTBView mPlayDirectionTBView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a PlayDirectionTBView under this id, or the cast throws.
        mPlayDirectionTBView = (PlayDirectionTBView) view.findViewById(R.id.playDirectionView);
    }

    @Override
    protected void resetViewData() {
        if (mPlayDirectionTBView != null) {
            mPlayDirectionTBView.resetViewData();
        }
    }
}
