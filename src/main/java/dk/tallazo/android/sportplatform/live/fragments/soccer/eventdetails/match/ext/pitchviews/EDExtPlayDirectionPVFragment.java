/*
 * Fetches play-direction figures for the whole match and loads both teams into one view that holds
 * a home side and an away side. Each update fills both sides and then selects home. The view field
 * stays null until onViewCreated looks it up, so resetViewData checks it first.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVPlayDirection;
import dk.tallazo.android.sportplatform.core.views.ext.PlayDirectionView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;

public class EDExtPlayDirectionPVFragment extends EDExtFragment<PVPlayDirection> {

    @Override
    public PVPlayDirection loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsPlayDirection(eventId);
    }

    @Override
    public void updateUI(PVPlayDirection data) {

        // Both sides are filled before selectHome runs, so every update ends with the home side
        // selected, whatever was selected before.
        playDirectionView.setHome(event.getSHomeName(), data.home);
        playDirectionView.setAway(event.getSAwayName(), data.away);
        playDirectionView.selectHome();
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__play_direction;
    }

    private PlayDirectionView playDirectionView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a PlayDirectionView under this id, or the cast throws.
        playDirectionView = (PlayDirectionView) view.findViewById(R.id.playDirectionView);
    }

    @Override
    protected void resetViewData() {
        if (playDirectionView != null) {
            playDirectionView.resetViewData();
        }
    }
}
