/*
 * Lets a list row be picked up, carried under the finger and dropped on another row, or removed,
 * and reports each change through listener callbacks in adapter positions. The touch listener sees
 * each gesture first. Once it claims a gesture or starts a drag through startDrag, the list's own
 * handling gets a cancel, and later events go to the drag code. During a drag, moveFloatView
 * clamps the float, recomputes the drop row and asks for a redraw, and dispatchDraw paints the
 * float over the rows. The source row stays invisible until stopDrag resets the state and reports
 * the drop.
 */
package dk.tallazo.android.sportplatform.core.views.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place (DropListener) and removed (RemoveListener).
 * A dragged row is drawn as a float view made by the FloatViewManager; the touch listener set on
 * this list (usually a DragSortController) sees every touch first and starts drags and removals.
 */
public class DragSortListView extends ListView {

    /**
     * A row moved from position from to position to (positions of the adapter's items).
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * The row at position which (of the adapter's items) was removed by the user.
     */
    public interface RemoveListener {
        void remove(int which);
    }

    /**
     * Makes the view drawn in place of a dragged row and lets it follow the touch.
     */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point location, Point touch);

        void onDestroyFloatView(View floatView);
    }

    /** Share of the list height at the top and bottom edges where a drag scrolls the list. */
    private static final float SCROLL_REGION = 1f / 6f;
    /**
     * Duration in milliseconds of each edge scroll step; a step is issued only on a move event.
     */
    private static final int SCROLL_DURATION = 50;

    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private FloatViewManager mFloatViewManager;
    private OnTouchListener mTouchListener;
    private boolean mDragEnabled = true;
    /**
     * Set once the touch listener has claimed the current gesture, and cleared only at the next
     * ACTION_DOWN, so the rest of that gesture never reaches the list's own handling.
     */
    private boolean mListenerOwnsGesture;

    private View mFloatView;
    private View mHiddenRow;
    /**
     * List positions with headers included; stopDrag subtracts the header count to get adapter
     * positions.
     */
    private int mSrcPos = INVALID_POSITION;
    private int mDropPos = INVALID_POSITION;
    private int mFloatLeft;
    private int mFloatTop;
    /**
     * Distance from the touched point to the row's top when the drag began, so the float keeps the
     * grabbed spot under the finger.
     */
    private int mTouchOffsetY;
    /**
     * Reused on every move to pass coordinates to the FloatViewManager. Changes the manager makes
     * to it do not move the drawn float, which is placed from mFloatLeft and mFloatTop.
     */
    private final Point mFloatLocation = new Point();
    private final Point mTouchLocation = new Point();

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inside a scrolling parent (no height limit) the list takes the height of all its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
            // largest size that still fits. Under AT_MOST the ListView measures its rows up to
            // that limit and takes their total height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDropListener(DropListener dropListener) {
        mDropListener = dropListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    public void setFloatViewManager(FloatViewManager floatViewManager) {
        mFloatViewManager = floatViewManager;
    }

    public void setDragEnabled(boolean dragEnabled) {
        mDragEnabled = dragEnabled;
        // Turning drag off during a drag ends it without calling the DropListener.
        if (!dragEnabled && isDragging()) {
            stopDrag(false);
        }
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public boolean isDragging() {
        return mFloatView != null;
    }

    /**
     * The listener gets each touch before the list and its rows; when it returns true the list
     * drops the rest of that gesture.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While dragging, the touch listener is not asked, so the float follows the finger to the
        // end of the gesture.
        if (isDragging()) {
            onDragTouchEvent(ev);
            return true;
        }
        // A new gesture starts unowned, so the flag from the last gesture cannot swallow it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mListenerOwnsGesture = false;
        }
        // With drag disabled the listener never sees touches, so it can neither start drags nor
        // claim swipes.
        final boolean handled = mDragEnabled && mTouchListener != null && mTouchListener.onTouch(this, ev);
        // isDragging also catches a listener that called startDrag but returned false.
        if (handled || isDragging()) {
            if (!mListenerOwnsGesture) {
                mListenerOwnsGesture = true;
                // The cancel ends any pressed row or scroll the list began from earlier events of
                // this gesture.
                cancelListGesture(ev);
                // A scrolling parent must not take over a drag or a swipe.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return true;
        }
        // After the listener claims a gesture, events it lets pass are still kept from the list
        // until the next down.
        return !mListenerOwnsGesture ? super.dispatchTouchEvent(ev) : true;
    }

    private void cancelListGesture(MotionEvent ev) {
        final MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Starts dragging the row at list position position, touched at (x, y) in list coordinates.
     */
    public boolean startDrag(int position, int x, int y) {
        // Returns false and changes nothing when drag is off, no manager is set or a drag is
        // already running.
        if (!mDragEnabled || mFloatViewManager == null || isDragging()) {
            return false;
        }
        // Only an on-screen row can be dragged; a position scrolled out of view gives null and no
        // drag.
        final View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        final View floatView = mFloatViewManager.onCreateFloatView(position);
        if (floatView == null) {
            return false;
        }
        // The float is sized exactly to the row, so it draws at the size of the row it stands in
        // for.
        floatView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        floatView.layout(0, 0, row.getWidth(), row.getHeight());

        mFloatView = floatView;
        mSrcPos = position;
        mDropPos = position;
        mFloatLeft = row.getLeft();
        // Example: a row top of 100 and a touch at y 130 give an offset of 30, so a later touch at
        // y 250 puts the float's top at 220.
        mTouchOffsetY = y - row.getTop();
        hideSourceRow();
        moveFloatView(x, y);
        return true;
    }

    private void onDragTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView(x, y);
                scrollNearEdges(y);
                break;
            case MotionEvent.ACTION_UP:
                // Moving first makes the drop row match the point where the finger was lifted.
                moveFloatView(x, y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
    }

    private void moveFloatView(int x, int y) {
        final int height = mFloatView.getHeight();
        // Keeps the float's centre inside the list. Example: a float height of 80 and a list
        // height of 600 clamp the top to between -40 and 560.
        mFloatTop = Math.max(-height / 2, Math.min(y - mTouchOffsetY, getHeight() - height / 2));
        // The drop row is taken from the float's centre, not from the touch point.
        mDropPos = positionAt(mFloatTop + height / 2);

        mFloatLocation.set(mFloatLeft, mFloatTop);
        mTouchLocation.set(x, y);
        mFloatViewManager.onDragFloatView(mFloatView, mFloatLocation, mTouchLocation);
        invalidate();
    }

    /**
     * The item row at height y, kept within the adapter's items (not headers or footers).
     */
    private int positionAt(int y) {
        final int firstItem = getHeaderViewsCount();
        final int lastItem = getCount() - getFooterViewsCount() - 1;
        int position = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // A y inside a row or the divider below it picks that row. The last visible child also
            // takes any y below all rows.
            if (y < child.getBottom() + getDividerHeight() || i == getChildCount() - 1) {
                position = getFirstVisiblePosition() + i;
                break;
            }
        }
        if (position == INVALID_POSITION) {
            position = mSrcPos;
        }
        // Example: one header, one footer and a count of 12 clamp the result to 1 through 10, so
        // no drop lands on a header or footer.
        return Math.max(firstItem, Math.min(position, lastItem));
    }

    private void scrollNearEdges(int y) {
        // Example: a height of 600 gives a region of 100. A y of 40 scrolls by -30 and a y of 580
        // scrolls by 40, so the step grows the deeper the finger is in the region.
        final int region = (int) (getHeight() * SCROLL_REGION);
        if (y < region) {
            smoothScrollBy(-(region - y) / 2, SCROLL_DURATION);
        } else if (y > getHeight() - region) {
            smoothScrollBy((y - getHeight() + region) / 2, SCROLL_DURATION);
        }
    }

    private void stopDrag(boolean drop) {
        final View floatView = mFloatView;
        // Adapter positions are taken before the state is reset below.
        final int from = mSrcPos - getHeaderViewsCount();
        final int to = mDropPos - getHeaderViewsCount();

        // State is cleared before the listener runs, so isDragging is false inside drop.
        mFloatView = null;
        mSrcPos = INVALID_POSITION;
        mDropPos = INVALID_POSITION;
        showSourceRow();
        mFloatViewManager.onDestroyFloatView(floatView);
        invalidate();

        // drop is called even when from equals to.
        if (drop && mDropListener != null && from >= 0 && to >= 0) {
            mDropListener.drop(from, to);
        }
    }

    /**
     * Removes the row at list position position through the RemoveListener.
     */
    public void removeItem(int position) {
        if (mRemoveListener != null) {
            // Subtracting the headers turns the list position into an adapter position.
            mRemoveListener.remove(position - getHeaderViewsCount());
        }
    }

    private void hideSourceRow() {
        // Any row hidden earlier is shown first, because after recycling that view may hold a
        // different item.
        showSourceRow();
        final View row = getChildAt(mSrcPos - getFirstVisiblePosition());
        // If the source row is scrolled off, no row is hidden until layoutChildren finds it again.
        if (row != null) {
            row.setVisibility(View.INVISIBLE);
            mHiddenRow = row;
        }
    }

    private void showSourceRow() {
        if (mHiddenRow != null) {
            mHiddenRow.setVisibility(View.VISIBLE);
            mHiddenRow = null;
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows are recycled while the list scrolls under a drag, so the hidden row is found again.
        if (isDragging()) {
            hideSourceRow();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The float is drawn after the rows, so it lies over them.
        if (mFloatView != null) {
            canvas.save();
            canvas.translate(mFloatLeft, mFloatTop);
            mFloatView.draw(canvas);
            canvas.restore();
        }
    }
}
