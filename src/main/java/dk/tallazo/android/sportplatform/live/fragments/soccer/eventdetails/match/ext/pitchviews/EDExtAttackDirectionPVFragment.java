/*
 * Fetches attack-direction figures for one match and draws them on two half-pitch views, home team
 * on the left and away team on the right. loadData asks proStatsRestApi for whole-match figures
 * and returns the type that updateUI takes, so one object carries both teams' values. The two
 * views are looked up in onViewCreated, and both fields stay null until then, so the reset and
 * animation hooks check each one before calling it.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVAttackDirection;
import dk.tallazo.android.sportplatform.core.views.ext.AttackDirectionView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;

public class EDExtAttackDirectionPVFragment extends EDExtFragment<PVAttackDirection> {

    @Override
    public PVAttackDirection loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsAttackDirection(eventId);
    }

    @Override
    public void updateUI(PVAttackDirection data) {
        // Team names come from the event held by the base class. The home name goes with data.home
        // on the left view, and the away name goes with data.away on the right.
        attackDirectionLeft.setAttackDirection(getEvent().getSHomeName(), data.home);
        attackDirectionRight.setAttackDirection(getEvent().getSAwayName(), data.away);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__attack_direction;
    }

    private AttackDirectionView attackDirectionLeft;
    private AttackDirectionView attackDirectionRight;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold AttackDirectionView instances under both ids, or the casts throw.
        attackDirectionLeft = (AttackDirectionView) view.findViewById(R.id.leftHalfPitch);
        attackDirectionRight = (AttackDirectionView) view.findViewById(R.id.rightHalfPitch);
    }

    @Override
    protected void resetViewData() {
        if (attackDirectionLeft != null) {
            attackDirectionLeft.resetViewData();
        }
        if (attackDirectionRight != null) {
            attackDirectionRight.resetViewData();
        }
    }

    @Override
    protected void startAnimation() {
        if (attackDirectionLeft != null) {
            attackDirectionLeft.startAnimation();
        }
        if (attackDirectionRight != null) {
            attackDirectionRight.startAnimation();
        }
    }
}
