/*
 * Base RecyclerView adapter that owns its item list; subclasses supply view holders and binding.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; every change notifies the view.
 */
public abstract class AbsRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<T>();

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addAll(Collection<? extends T> newItems) {
        items.addAll(newItems);
        // Sends a full change rather than a range insert, so wrapping adapters and the view redo
        // all rows.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
