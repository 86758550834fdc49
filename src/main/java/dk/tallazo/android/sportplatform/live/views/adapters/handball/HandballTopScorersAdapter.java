/*
 * Binds handball top-scorer rows by overriding the update hook of AbsPlayersAdapter, while the
 * constructors pass their arguments straight to the base adapter.
 */
package dk.tallazo.android.sportplatform.live.views.adapters.handball;

import android.content.Context;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.handball.TopScorer;
import dk.tallazo.android.sportplatform.live.views.adapters.AbsPlayersAdapter;

import java.util.List;

public class HandballTopScorersAdapter extends AbsPlayersAdapter<TopScorer> {

    public HandballTopScorersAdapter(Context context) {
        super(context);
    }

    public HandballTopScorersAdapter(Context context, List<TopScorer> items) {
        super(context, items);
    }

    public HandballTopScorersAdapter(Context context, List<TopScorer> items, boolean areEnabled) {
        super(context, items, areEnabled);
    }

    @Override
    protected void update(Holder h, TopScorer item){
        loadTShirt(h.shirt, item.getTeamId());
        h.player.setText(item.getName());
        h.team.setText(item.getTeamName());
        h.total.setText(getContext().getString(R.string.handball_top_scorer_value_format, item.getTotalGoals()));
    }
}
