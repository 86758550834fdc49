/*
 * Replaces the section body with a fixed layout made of a header group, a list and an empty-state
 * text, and exposes list operations by delegating to the inner list view. The caller's adapter is
 * wrapped so the list can show at most a chosen number of rows. Every count change, adapter change
 * or data notification runs updateState, which detaches and reattaches the wrapper so the cap is
 * applied again. Headers are plain children of a separate group, so they never shift the adapter
 * positions passed to the item click listener.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;

public class ListSectionLayout extends SectionLayout {
    /**
     * Choice modes are re-exported so callers can pass them to setChoiceMode without referring to
     * the list class.
     */
    public static final int CHOICE_MODE_NONE = FullHeightListView.CHOICE_MODE_NONE;
    public static final int CHOICE_MODE_MULTIPLE = FullHeightListView.CHOICE_MODE_MULTIPLE;
    public static final int CHOICE_MODE_MULTIPLE_MODAL = FullHeightListView.CHOICE_MODE_MULTIPLE_MODAL;
    public static final int CHOICE_MODE_SINGLE = FullHeightListView.CHOICE_MODE_SINGLE;
    /**
     * A cap at or above the adapter's size shows every row; COUNT_INDEFINITE means no cap at all.
     */
    public static final int COUNT_ALL = Integer.MAX_VALUE;
    public static final int COUNT_INDEFINITE = 0;



    private final TextView mEmpty;

    private final ViewGroup mHeaders;
    private final FullHeightListView mListView;

    /**
     * Row cap read by the wrapper; it is either COUNT_INDEFINITE or positive, because setCount
     * folds non-positive values to zero.
     */
    private int mItemCount = COUNT_INDEFINITE;
    private BaseAdapterWrapper mListAdapterWrapper;
    /**
     * A single observer instance, so the same object can be unregistered from the old adapter when
     * a new one is set.
     */
    private DataSetObserver mDataSetObserver = new DataObserver();

    private OnItemClickListener mOnItemClickListener;

    public ListSectionLayout(Context context) {
        this(context, null);
    }

    public ListSectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The inherited body is cleared first so the inflated list layout is the container's only
        // child, which getBodyView relies on by reading index 0.
        mBodyContainer.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_list_body_section_layout, mBodyContainer, true);

        // These lookups run after inflation and find the ids inside the inflated body.
        mHeaders = (ViewGroup) findViewById(R.id.headers);
        mEmpty = (TextView) findViewById(R.id.empty);
        mListView = (FullHeightListView) findViewById(R.id.listView);
        mListView.setOnItemClickListener(new ListViewOnItemClickListener());
        // The list switches between the empty text and its rows by itself; setEmptyView can
        // substitute another view.
        mListView.setEmptyView(mEmpty);
    }

    @Override
    public View getBodyView() {
        return mBodyContainer.getChildAt(0);
    }

    @Override
    public void setBodyView(View body) {
        // The body is fixed to the list layout, so replacing it is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public View inflateBodyView(int resId) {
        throw new UnsupportedOperationException();
    }

    public void setDivider(Drawable d) {
        mListView.setDivider(d);
    }

    public void setListBackground(Drawable background) {
        setViewBackgroundSafely(mListView, background);
    }

    public void setChoiceMode(int choiceMode) {
        mListView.setChoiceMode(choiceMode);
    }

    public int getCount() {
        return mItemCount;
    }

    public void setCount(int count) {
        // setCount(-3) stores 0, meaning no cap; the list is then rebuilt.
        mItemCount = count <= 0 ? COUNT_INDEFINITE : count;
        updateState();
    }

    public void setItemSelected(int position) {
        mListView.setSelection(position);
    }

    public void setItemChecked(int position, boolean value) {
        mListView.setItemChecked(position, value);
    }

    public Object getSelectedItem() {
        return mListView.getSelectedItem();
    }

    public void onRestoreListInstanceState(Parcelable state) {
        mListView.onRestoreInstanceState(state);
    }

    public int getSelectedItemPosition() {
        return mListView.getSelectedItemPosition();
    }

    public View getSelectedView() {
        return mListView.getSelectedView();
    }

    public Parcelable onSaveListInstanceState() {
        return mListView.onSaveInstanceState();
    }

    /**
     * Adds to the separate header group, not to the list, so positions given to the click listener
     * remain adapter positions.
     */
    public void addHeaderView(View v) {
        mHeaders.addView(v);
    }

    public View inflateAndAddHeaderView(int headerLayoutId) {
        View v = inflateHeaderView(headerLayoutId);
        addHeaderView(v);
        return v;
    }

    public View inflateHeaderView(int headerLayoutId) {
        // Passing the group as parent with attach false gives the view matching layout params
        // without adding it; inflateAndAddHeaderView adds it in one step.
        return LayoutInflater.from(getContext()).inflate(headerLayoutId, mHeaders, false);
    }

    public void removeHeaderView(View v) {
        mHeaders.removeView(v);
    }

    public void removeAllHeaders() {
        mHeaders.removeAllViews();
    }

    public int getHeadersViewCount() {
        return mHeaders.getChildCount();
    }

    private void updateState() {
        // Setting null and then the wrapper again makes the list drop its rows and query getCount
        // afresh, so a new cap shows even though the wrapper object is unchanged.
        mListView.setAdapter(null);
        // COUNT_ALL is nonzero, so this is true for every positive count and false only for
        // COUNT_INDEFINITE.
        mListView.setExpanded(mItemCount == COUNT_ALL || mItemCount != COUNT_INDEFINITE);
        mListView.setAdapter(mListAdapterWrapper);
    }

    public ListAdapter getAdapter() {
        return mListAdapterWrapper != null ? mListAdapterWrapper.getListAdapter() : null;
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer is detached from the old adapter first so that adapter's notifications stop
        // rebuilding this list.
        if (mListAdapterWrapper != null) {
            mListAdapterWrapper.unregisterDataSetObserver(mDataSetObserver);
        }

        // A null adapter leaves no wrapper; updateState then sets a null adapter and getAdapter
        // returns null.
        mListAdapterWrapper = (adapter == null) ? null : new BaseAdapterWrapper(adapter);

        if (mListAdapterWrapper != null) {
            // Registration passes through the wrapper to the caller's adapter, so that adapter's
            // notifications reach DataObserver.
            mListAdapterWrapper.registerDataSetObserver(mDataSetObserver);
        }

        updateState();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setEmptyView(View v) {
        mListView.setEmptyView(v);
    }

    public void setEmptyText(int resId) {
        setEmptyText(getContext().getString(resId));
    }

    /**
     * @param text May be an instance of {@link android.text.Spanned} or {@link String}.
     */
    public void setEmptyText(CharSequence text) {
        mEmpty.setText(text);
    }

    public void setDividersEnabled(boolean b) {
        // Zero height hides the dividers; enabling them reads the height from the
        // section_list_view_divider_height dimension.
        mListView.setDividerHeight(b ? getResources().getDimensionPixelSize(R.dimen.section_list_view_divider_height) : 0);
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return mListView.getCheckedItemPositions();
    }

    public boolean isItemChecked(int position) {
        return mListView.isItemChecked(position);
    }

    public int getCheckedItemCount() {
        return mListView.getCheckedItemCount();
    }

    /**
     * Both a change and an invalidation rebuild the list, so the row cap is reapplied against the
     * new item count.
     */
    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            updateState();
        }

        @Override
        public void onInvalidated() {
            updateState();
        }
    }

    private class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {

        ListViewOnItemClickListener() {
        }

        /**
         * Drops the adapter view and row id and passes only the clicked view and position; nothing
         * happens when no listener is set.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, i);
            }
        }
    }

    /**
     * Forwards every call to the caller's adapter except getCount, which applies the row cap;
     * observers registered here end up on the inner adapter.
     */
    private class BaseAdapterWrapper extends BaseAdapter {
        private final ListAdapter mListAdapter;

        BaseAdapterWrapper(ListAdapter adapter) {
            mListAdapter = adapter;
        }

        @Override
        public int getCount() {
            // Returns the cap when one is set and does not exceed the data, otherwise the full
            // count; a cap of 5 gives 5 with 12 items and 3 with 3 items, and COUNT_ALL gives 12.
            int count = mListAdapter.getCount();
            return mItemCount != COUNT_INDEFINITE && mItemCount <= count ? mItemCount : count;
        }

        @Override
        public Object getItem(int position) {
            return mListAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mListAdapter.getItemId(position);
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            return mListAdapter.getView(position, contentView, parent);
        }

        @Override
        public boolean hasStableIds() {
            return mListAdapter.hasStableIds();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mListAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mListAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public void notifyDataSetChanged() {
            // Only BaseAdapter subclasses expose this notification; for any other ListAdapter the
            // call does nothing.
            if (mListAdapter instanceof BaseAdapter) {
                ((BaseAdapter) mListAdapter).notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetInvalidated() {
            if (mListAdapter instanceof BaseAdapter) {
                ((BaseAdapter) mListAdapter).notifyDataSetInvalidated();
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mListAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mListAdapter.isEnabled(position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A non-BaseAdapter has no drop-down view, so the normal row view is used instead.
            return mListAdapter instanceof BaseAdapter ? ((BaseAdapter) mListAdapter).getDropDownView(position, convertView, parent) : getView(position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return mListAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mListAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mListAdapter.isEmpty();
        }

        ListAdapter getListAdapter() {
            return mListAdapter;
        }

    }

    /**
     * Click callback that carries only the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this SectionView has
         * been clicked.
         *
         * @param view     The view within the SectionView that was clicked
         * @param position The position of the view in the adapter.
         */
        void onItemClick(View view, int position);
    }
}
