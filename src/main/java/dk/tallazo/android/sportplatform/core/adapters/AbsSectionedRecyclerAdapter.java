/*
 * Maps RecyclerView positions onto a wrapped AbsRecyclerAdapter plus header rows, using a
 * SectionIndex to tell headers from rows and to shift row positions. View types, holder creation
 * and binding go to the subclass for headers and to the wrapped adapter for rows. Every change is
 * passed on as a full data change, since header rows shift the wrapped adapter's positions.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * Wraps an AbsRecyclerAdapter and puts a header row before each titled section. Sections are
 * added together with their items, which go into the wrapped adapter.
 */
public abstract class AbsSectionedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view type. The wrapped adapter must not use Integer.MAX_VALUE as a view type of its
     * own.
     */
    private static final int TYPE_SECTION = Integer.MAX_VALUE;

    private final LayoutInflater mInflater;
    private final AbsRecyclerAdapter mBaseAdapter;
    private final SectionIndex mSections = new SectionIndex();

    public AbsSectionedRecyclerAdapter(Context context, AbsRecyclerAdapter baseAdapter) {
        mInflater = LayoutInflater.from(context);
        mBaseAdapter = baseAdapter;
        // Every event of the wrapped adapter becomes a full change, because its ranges are not
        // positions in this list.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public abstract VH onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindSectionViewHolder(VH viewHolder, Section item);

    /**
     * Appends a section titled title holding items; a null or empty title shows no header.
     */
    @SuppressWarnings("unchecked")
    public void addSection(String title, Collection<?> items) {
        // Added before the items, so when the wrapped addAll notifies, the forwarded refresh
        // already sees the new section.
        mSections.add(new Section(mBaseAdapter.getItemCount(), title));
        mBaseAdapter.addAll(items);
    }

    public void clear() {
        // Sections are cleared first for the same reason: the wrapped clear's notification then
        // finds no stale headers.
        mSections.clear();
        mBaseAdapter.clear();
    }

    public boolean isEmpty() {
        // Header rows count too, so sections with no items make this false.
        return getItemCount() == 0;
    }

    private boolean isSectionHeader(int position) {
        return mSections.headerAt(position) != null;
    }

    @Override
    public int getItemCount() {
        return mBaseAdapter.getItemCount() + mSections.headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_SECTION : mBaseAdapter.getItemViewType(mSections.toRowPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return onCreateSectionViewHolder(mInflater, parent);
        }
        // The wrapped adapter is raw, so its own holder type is not checked here.
        return mBaseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Section section = mSections.headerAt(position);
        if (section != null) {
            onBindSectionViewHolder((VH) holder, section);
        } else {
            mBaseAdapter.onBindViewHolder(holder, mSections.toRowPosition(position));
        }
    }
}
