/*
 * Shows attack-direction figures for a match on a single pitch view, with a time filter.
 * loadFullTime fetches the whole match, and loadLastMinutes passes a minute count to the same
 * proStatsRestApi call to narrow the range. updateUI passes the whole result to one view instead
 * of splitting home and away across two. The view field stays null until onViewCreated assigns it,
 * so the reset and animation hooks skip the call when it is still null.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVAttackDirection;
import dk.tallazo.android.sportplatform.core.views.ext.AttackDirectionTBView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;

public class EDExtAttackDirectionPVTBFragment extends EDExtTBFragment<PVAttackDirection> {

    @Override
    protected PVAttackDirection loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsAttackDirection(eventId);
    }

    @Override
    protected PVAttackDirection loadLastMinutes(int eventId, int minutes) throws RetrofitException {
        return proStatsRestApi.pitchViewsAttackDirection(eventId, minutes);
    }

    @Override
    protected String getFilterKey() {
        // Every time-filtered fragment in this package returns this same constant, so they all
        // share one filter key.
        return EDExtPitchesTBFragment.FILTER_KEY;
    }

    @Override
    public void updateUI(PVAttackDirection data) {
        mAttackDirectionView.update(data);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__attack_direction_tb;
    }

    private AttackDirectionTBView mAttackDirectionView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold an AttackDirectionTBView under this id, or the cast throws.
        mAttackDirectionView = (AttackDirectionTBView) view.findViewById(R.id.pitch);
    }

    @Override
    protected void resetViewData() {
        if (mAttackDirectionView != null) {
            mAttackDirectionView.resetViewData();
        }
    }

    @Override
    protected void startAnimation() {
        if (mAttackDirectionView != null) {
            mAttackDirectionView.startAnimation();
        }
    }
}
