/*
 * Shows action-area figures on one field view, with a time filter. loadFullTime fetches the whole
 * match, and loadLastMinutes passes a minute count to the same proStatsRestApi call. updateUI
 * hands over only the data, with no team names, unlike the unfiltered variant. mField is assigned
 * in onViewCreated and dereferenced without null checks by the animation and reset hooks, so those
 * must run only after the view is created.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.ActionAreas;
import dk.tallazo.android.sportplatform.core.views.ext.MainActionAreasTBView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;

public class EDExtMainActionAreasTBFragment extends EDExtTBFragment<ActionAreas> {

    @Override
    protected ActionAreas loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.actionAreas(eventId);
    }

    @Override
    protected ActionAreas loadLastMinutes(int eventId, int minutes) throws RetrofitException {
        return proStatsRestApi.actionAreas(eventId, minutes);
    }

    @Override
    protected String getFilterKey() {
        // Every time-filtered pitch fragment here returns this same constant, so they share one
        // filter key.
        return EDExtPitchesTBFragment.FILTER_KEY;
    }

    @Override
    public void updateUI(ActionAreas data) {
        mField.updateWithData(data);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__main_action_areas_tb;
    }

    private MainActionAreasTBView mField;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a MainActionAreasTBView under this id, or the cast throws.
        mField = (MainActionAreasTBView) view.findViewById(R.id.main_actions_areas_view);
    }

    @Override
    protected void startAnimation() {
        mField.startAnimation();
    }

    @Override
    protected void resetViewData() {
        super.resetViewData();

        mField.resetViewData();
    }
}
