/*
 * Binds handball top-goalkeeper rows by overriding the update hook of AbsPlayersAdapter, while the
 * constructors pass their arguments straight to the base adapter.
 */
package dk.tallazo.android.sportplatform.live.views.adapters.handball;

import android.content.Context;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.handball.TopGoalkeeper;
import dk.tallazo.android.sportplatform.live.views.adapters.AbsPlayersAdapter;

import java.util.List;

public class HandballTopGoalkeepersAdapter extends AbsPlayersAdapter<TopGoalkeeper> {

    public HandballTopGoalkeepersAdapter(Context context) {
        super(context);
    }

    public HandballTopGoalkeepersAdapter(Context context, List<TopGoalkeeper> items) {
        super(context, items);
    }

    public HandballTopGoalkeepersAdapter(Context context, List<TopGoalkeeper> items, boolean areEnabled) {
        super(context, items, areEnabled);
    }

    @Override
    protected void update(Holder h, TopGoalkeeper item){
        loadTShirt(h.shirt, item.getTeamId());
        h.player.setText(item.getName());
        h.team.setText(item.getTeamName());
        h.total.setText(getContext().getString(R.string.integer_percents_format, item.getTotalPercent()));
    }
}
