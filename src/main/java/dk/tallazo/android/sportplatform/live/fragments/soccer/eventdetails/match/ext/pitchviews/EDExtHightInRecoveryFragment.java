/*
 * Loads whole-match attack-direction figures for an event and supplies a title and a layout for
 * its screen. updateUI leaves the screen unchanged. onViewCreated adds nothing beyond the base
 * setup, and no view fields are kept.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVAttackDirection;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;

public class EDExtHightInRecoveryFragment extends EDExtFragment<PVAttackDirection> {

    @Override
    public PVAttackDirection loadData(int eventId) throws RetrofitException {
        // This uses the same endpoint and result type as the attack-direction fragment.
        return proStatsRestApi.pitchViewsAttackDirection(eventId);
    }

    @Override
    public void updateUI(PVAttackDirection data) {
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__hight_in_recovery;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
