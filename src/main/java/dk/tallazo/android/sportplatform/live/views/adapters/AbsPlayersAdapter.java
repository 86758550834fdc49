/*
 * Base ArrayAdapter for player rows that share one row layout. getView inflates that layout only
 * when no recycled row is given, caches its four child views in a Holder stored as the row's tag,
 * and hands the holder and item to the subclass's update. Subclasses call loadTShirt to load a
 * team shirt sized from a dimension resource. Whether rows respond to clicks is fixed at
 * construction, and the one-argument constructor starts with an empty adapter whose rows are
 * disabled.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public abstract class AbsPlayersAdapter<T> extends ArrayAdapter<T> {

    /**
     * One flag answers both areAllItemsEnabled and isEnabled, so either every row is enabled or
     * none is.
     */
    private final boolean mAreItemsEnabled;
    private final int mShirtHeight;
    private final int mShirtWidth;

    public AbsPlayersAdapter(Context context) {
        super(context, 0);

        // The shirt is square: the width copies the height read from the dimension resource.
        mShirtHeight = (int) context.getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        mShirtWidth = mShirtHeight;
        mAreItemsEnabled = false;
    }

    public AbsPlayersAdapter(Context context, List<T> list) {
        // Rows default to disabled when no flag is given.
        this(context, list, false);
    }

    public AbsPlayersAdapter(Context context, List<T> list, boolean areEnabled) {
        super(context, 0, list);

        mShirtHeight = (int) context.getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        mShirtWidth = mShirtHeight;
        mAreItemsEnabled = areEnabled;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Items can be disabled
        return mAreItemsEnabled;
    }

    @Override
    public boolean isEnabled(int position) {
        // Items can be disabled
        return mAreItemsEnabled;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row already carries its Holder, so inflation and the findViewById lookups
        // happen only once per new row.
        if (view == null) {
            // The parent is passed so the row's layout params resolve, but attachToRoot is false
            // because the list adds the row itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_ed_handball_table_top_player_list_item, viewGroup, false);
            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        update(holder, getItem(position));

        return view;
    }

    protected abstract void update(Holder holder, T item);

    /**
     * This overload always passes true for the isHome argument.
     */
    protected void loadTShirt(ImageView image, int teamId) {
        ImageResourceHelper.getInstance().loadTShirt(image, teamId, mShirtWidth, mShirtHeight, true);
    }

    protected void loadTShirt(ImageView image, int teamId, boolean isHome) {
        ImageResourceHelper.getInstance().loadTShirt(image, teamId, mShirtWidth, mShirtHeight, isHome);
    }

    /**
     * Caches the row's child views so update can set them without repeated findViewById calls.
     */
    public static class Holder {
        public final ImageView shirt;
        public final TextView player;
        public final TextView team;
        public final TextView total;

        public Holder(View view) {
            this.player = (TextView) view.findViewById(R.id.player);
            this.team = (TextView) view.findViewById(R.id.team);
            this.total = (TextView) view.findViewById(R.id.total);
            this.shirt = (ImageView) view.findViewById(R.id.shirt);
        }
    }
}
