/*
 * Fetches action-area figures for the whole match and draws them, with both team names, on one
 * field view. mField is assigned in onViewCreated. startAnimation and resetViewData use it without
 * a null check, so they must only be called after the view exists.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.ActionAreas;
import dk.tallazo.android.sportplatform.core.views.ext.MainActionAreasView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;

public class EDExtMainActionAreasFragment extends EDExtFragment<ActionAreas> {

    @Override
    public ActionAreas loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.actionAreas(eventId);
    }

    @Override
    public void updateUI(ActionAreas data) {
        // The home and away names from the inherited event are passed in that order, along with
        // the data.
        mField.updateWithData(event.getSHomeName(), event.getSAwayName(), data);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__main_action_areas;
    }

    private MainActionAreasView mField;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mField = (MainActionAreasView) view.findViewById(R.id.main_actions_areas_view);
    }

    @Override
    protected void startAnimation() {
        mField.startAnimation();
    }

    @Override
    protected void resetViewData() {
        super.resetViewData();
        // This runs after the base class reset, so the base clears its state before the field view
        // clears its own.
        mField.resetViewData();
    }
}
