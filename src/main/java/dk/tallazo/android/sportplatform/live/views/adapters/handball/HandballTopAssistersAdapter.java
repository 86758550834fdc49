/*
 * Binds handball top-assister rows by overriding the update hook of AbsPlayersAdapter, while the
 * constructors pass their arguments straight to the base adapter.
 */
package dk.tallazo.android.sportplatform.live.views.adapters.handball;

import android.content.Context;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.handball.TopAssister;
import dk.tallazo.android.sportplatform.live.views.adapters.AbsPlayersAdapter;

import java.util.List;

public class HandballTopAssistersAdapter extends AbsPlayersAdapter<TopAssister> {

    public HandballTopAssistersAdapter(Context context) {
        super(context);
    }

    public HandballTopAssistersAdapter(Context context, List<TopAssister> items) {
        super(context, items);
    }

    public HandballTopAssistersAdapter(Context context, List<TopAssister> items, boolean areEnabled) {
        super(context, items, areEnabled);
    }

    @Override
    protected void update(Holder h, TopAssister item){
        loadTShirt(h.shirt, item.getTeamId());
        h.player.setText(item.getName());
        h.team.setText(item.getTeamName());
        h.total.setText(getContext().getString(R.string.handball_assister_value_format, item.getAssists()));
    }
}
