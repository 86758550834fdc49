/*
 * Turns a flat ArrayAdapter into a list with header rows by mapping every list position through a
 * SectionIndex. Header positions are answered here; all other positions are shifted to the wrapped
 * adapter's row position and passed on. Sections record the wrapped row where they start, so they
 * must be added in row order along with their items. Every change of the wrapped adapter is passed
 * on to the list.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.Collection;

/**
 * Wraps an ArrayAdapter and puts a header row before each titled section. Header rows are not
 * enabled, so they take no clicks.
 */
public abstract class AbsSectionedListAdapter<VH extends ViewHolder, T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ArrayAdapter<T> mBaseAdapter;
    private final SectionIndex mSections = new SectionIndex();

    public AbsSectionedListAdapter(Context context, ArrayAdapter<T> baseAdapter) {
        mInflater = LayoutInflater.from(context);
        mBaseAdapter = baseAdapter;
        // Forwards the wrapped adapter's own notifications, so rows changed directly on it still
        // refresh the list.
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public abstract View onInflateHeaderItem(LayoutInflater inflater, ViewGroup parent);

    public abstract VH onCreateViewHolder(View view);

    public abstract void onUpdatedHeaderItem(VH viewHolder, Section item);

    /**
     * Replaces the sections; each firstPosition is a row position of the wrapped adapter.
     */
    public void setSections(Section... sections) {
        mSections.set(sections);
        notifyDataSetChanged();
    }

    /**
     * Appends a section titled title holding items; a null or empty title shows no header.
     */
    public void addSection(String title, Collection<? extends T> items) {
        // The section is recorded before its items are added, with the wrapped count at that
        // moment as its first row. With 3 rows already present, a section of 2 items starts at row
        // 3 and holds rows 3 and 4.
        mSections.add(new Section(mBaseAdapter.getCount(), title));
        mBaseAdapter.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mSections.clear();
        mBaseAdapter.clear();
        notifyDataSetChanged();
    }

    private boolean isSectionHeader(int position) {
        return mSections.headerAt(position) != null;
    }

    @Override
    public int getCount() {
        // While the wrapped rows are being replaced, sections past its rows show no header.
        return mBaseAdapter.getCount() + mSections.headerCount(mBaseAdapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        final Section section = mSections.headerAt(position);
        return section != null ? section : mBaseAdapter.getItem(mSections.toRowPosition(position));
    }

    @Override
    public long getItemId(int position) {
        final Section section = mSections.headerAt(position);
        // Header ids count down from the top of the int range; for example, header index 2 gives
        // Integer.MAX_VALUE - 2. This keeps them apart from ArrayAdapter's row ids, which are row
        // positions.
        return section != null ? Integer.MAX_VALUE - mSections.headerIndex(section)
                : mBaseAdapter.getItemId(mSections.toRowPosition(position));
    }

    @Override
    public boolean hasStableIds() {
        return mBaseAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // Adds one extra type for headers. With one wrapped type, rows are type 0 and headers are
        // type 1.
        return mBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? mBaseAdapter.getViewTypeCount()
                : mBaseAdapter.getItemViewType(mSections.toRowPosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because headers are disabled, so the list asks isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position) && mBaseAdapter.isEnabled(mSections.toRowPosition(position));
    }

    @Override
    public boolean isEmpty() {
        // Counts wrapped rows only, so a list of headers with no rows counts as empty.
        return mBaseAdapter.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        final Section section = mSections.headerAt(position);
        if (section == null) {
            return mBaseAdapter.getView(mSections.toRowPosition(position), convertView, parent);
        }
        View view = convertView;
        VH holder;
        if (view == null) {
            view = onInflateHeaderItem(mInflater, parent);
            holder = onCreateViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view here is a header view, because headers have their own view type, so
            // its tag is the holder set above.
            holder = (VH) view.getTag();
        }
        onUpdatedHeaderItem(holder, section);
        return view;
    }
}
