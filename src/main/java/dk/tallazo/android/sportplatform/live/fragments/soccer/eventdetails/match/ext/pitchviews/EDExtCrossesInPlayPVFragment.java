/*
 * Fetches crosses-in-play figures for one match and shows them on two half-pitch views, the home
 * team on the left and the away team on the right. loadData returns the whole-match result, and
 * updateUI splits it between the views by team. Both view fields stay null until onViewCreated
 * looks them up, so startAnimation and resetViewData check each one before calling it.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVCrossesInPlay;
import dk.tallazo.android.sportplatform.core.views.ext.CrossesInPlayView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;

public class EDExtCrossesInPlayPVFragment extends EDExtFragment<PVCrossesInPlay> {

    @Override
    public PVCrossesInPlay loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsCrossesInPlay(eventId);
    }

    @Override
    public void updateUI(PVCrossesInPlay data) {
        // The home name pairs with data.home and the away name pairs with data.away, both taken
        // from the inherited event.
        crossesInPlayViewLeft.setValue(event.getSHomeName(), data.home);
        crossesInPlayViewRight.setValue(event.getSAwayName(), data.away);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__crosses_in_play;
    }

    private CrossesInPlayView crossesInPlayViewLeft;
    private CrossesInPlayView crossesInPlayViewRight;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both ids must resolve to CrossesInPlayView instances in the inflated layout, or the
        // casts throw.
        crossesInPlayViewLeft = (CrossesInPlayView) view.findViewById(R.id.leftHalfPitch);
        crossesInPlayViewRight = (CrossesInPlayView) view.findViewById(R.id.rightHalfPitch);
    }

    @Override
    protected void startAnimation() {
        if (crossesInPlayViewLeft != null) {
            crossesInPlayViewLeft.startAnimation();
        }
        if (crossesInPlayViewRight != null) {
            crossesInPlayViewRight.startAnimation();
        }
    }

    /**
     * This override is public, not protected, so code outside the class hierarchy can also clear
     * both views.
     */
    @Override
    public void resetViewData() {
        if (crossesInPlayViewLeft != null) {
            crossesInPlayViewLeft.resetViewData();
        }
        if (crossesInPlayViewRight != null) {
            crossesInPlayViewRight.resetViewData();
        }
    }
}
