/*
 * Section layout whose body is a drag-and-drop sortable list with an empty-text view, inflated in
 * place of the inherited body content. Its methods forward list settings, selection, saved state
 * and drag, drop and remove callbacks to the inner DragSortListView. Item clicks reach the caller
 * through the narrower OnItemClickListener interface. The body cannot be replaced after
 * construction.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.views.list.DragSortListView;

public class DragSortListSectionLayout extends SectionLayout {

    private final DragSortListView mDragSortListView;
    private TextView mEmptyTextView;

    private OnItemClickListener mOnItemClickListener;

    /**
     * These have the same values as the AbsListView CHOICE_MODE constants, so setChoiceMode passes
     * them straight to the list.
     */
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;
    public static final int CHOICE_MODE_MULTIPLE_MODAL = 3;

    public DragSortListSectionLayout(Context context) {
        this(context, null);
    }

    public DragSortListSectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clears whatever the superclass placed in the body container and inflates the list layout
     * attached to it, so the inflated root becomes the container's only child, which getBodyView
     * relies on. The empty text is the list's empty view from the start, and item clicks are
     * routed through ListViewOnItemClickListener.
     */
    public DragSortListSectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBodyContainer.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_drag_sort_list_body_section_layout, mBodyContainer, true);
        mDragSortListView = (DragSortListView) findViewById(R.id.listView);
        mEmptyTextView = (TextView) findViewById(R.id.empty);
        mDragSortListView.setEmptyView(mEmptyTextView);
        mDragSortListView.setOnItemClickListener(new ListViewOnItemClickListener());
    }

    @Override
    public View getBodyView() {
        // Child 0 is the root inflated by the constructor, since setBodyView and inflateBodyView
        // cannot add another.
        return mBodyContainer.getChildAt(0);
    }

    /**
     * The body is fixed to the list layout inflated in the constructor, so both replacement
     * methods throw.
     */
    @Override
    public void setBodyView(View body) {
        throw new UnsupportedOperationException();
    }

    @Override
    public View inflateBodyView(int layoutId) {
        throw new UnsupportedOperationException();
    }

    public DragSortListView getDragSortListView() {
        return mDragSortListView;
    }

    /**
     * Disabling both detaches the empty view from the list and hides the text, so nothing shows
     * for an empty adapter. Enabling restores mEmptyTextView even after setEmptyView has installed
     * another view.
     */
    public void setEmptyTextEnabled(boolean enableEmptyText) {
        mDragSortListView.setEmptyView(enableEmptyText ? mEmptyTextView : null);
        mEmptyTextView.setVisibility(enableEmptyText ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyTextView.setText(text);
    }

    public void setEmptyText(int textResId) {
        setEmptyText(getContext().getString(textResId));
    }

    public void setDivider(Drawable divider) {
        mDragSortListView.setDivider(divider);
    }

    public void setListBackground(Drawable drawable) {
        setViewBackgroundSafely(mDragSortListView, drawable);
    }

    /**
     * Expects one of the CHOICE_MODE constants above.
     */
    public void setChoiceMode(int choiceMode) {
        mDragSortListView.setChoiceMode(choiceMode);
    }

    /**
     * Uses ListView.setSelection, which positions the list at the given index; in touch mode the
     * row is shown but not selected.
     */
    public void setItemSelected(int itemIndex) {
        mDragSortListView.setSelection(itemIndex);
    }

    public Object getSelectedItem() {
        return mDragSortListView.getSelectedItem();
    }

    public void onRestoreListInstanceState(Parcelable listInstanceState) {
        mDragSortListView.onRestoreInstanceState(listInstanceState);
    }

    public int getSelectedItemPosition() {
        return mDragSortListView.getSelectedItemPosition();
    }

    public View getSelectedView() {
        return mDragSortListView.getSelectedView();
    }

    /**
     * Paired with onRestoreListInstanceState to carry the inner list's own saved state across
     * recreation.
     */
    public Parcelable onSaveListInstanceState() {
        return mDragSortListView.onSaveInstanceState();
    }

    public ListAdapter getAdapter() {
        return mDragSortListView.getAdapter();
    }

    public void setAdapter(ListAdapter adapter) {
        mDragSortListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setEmptyView(View emptyView) {
        mDragSortListView.setEmptyView(emptyView);
    }

    public void setDividersEnabled(boolean enableDividers) {
        // When enabled, divider height comes from the section_list_view_divider_height dimension.
        // A height of 0 hides dividers without removing the divider drawable.
        mDragSortListView.setDividerHeight(enableDividers ? getResources().getDimensionPixelSize(R.dimen.section_list_view_divider_height) : 0);
    }

    public void setDropListener(DragSortListView.DropListener dropListener) {
        mDragSortListView.setDropListener(dropListener);
    }

    public void setRemoveListener(DragSortListView.RemoveListener removeListener) {
        mDragSortListView.setRemoveListener(removeListener);
    }

    public void setFloatViewManager(DragSortListView.FloatViewManager floatViewManager) {
        mDragSortListView.setFloatViewManager(floatViewManager);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        mDragSortListView.setOnTouchListener(onTouchListener);
    }

    public void setDragEnabled(boolean dragEnabled) {
        mDragSortListView.setDragEnabled(dragEnabled);
    }

    /**
     * Adapts the list's click callback to OnItemClickListener, dropping the parent and row id.
     * Clicks are ignored while no listener is set. The field is read on each click, so a listener
     * set later takes effect on the next click.
     */
    private class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
