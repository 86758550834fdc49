/*
 * Gesture side of one DragSortListView, as its touch listener and float view manager. ACTION_DOWN
 * records the touched item row and gives a touch on its handle to startDrag; later events decide
 * between swipe, scroll or nothing. Per-gesture fields are reset by endGesture, and the float
 * bitmap lives from onCreateFloatView until onDestroyFloatView.
 */
package dk.tallazo.android.sportplatform.core.views.list;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.views.animation.SimpleAnimationListener;

/**
 * Touch handling for a DragSortListView: a touch on a row's drag handle starts a drag (sort), and
 * a sideways swipe or fling of a row removes it. Also makes the float view: a picture of the row.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    private static final int ANIMATION_DURATION = 200;

    private final DragSortListView mListView;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    private int mDragHandleId;
    private boolean mRemoveEnabled;
    private boolean mSortEnabled = true;

    private int mDownX;
    private int mDownY;
    private int mTouchedPosition = AdapterView.INVALID_POSITION;
    private View mTouchedRow;
    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;
    private Bitmap mFloatBitmap;

    public DragSortController(DragSortListView listView) {
        mListView = listView;
        final ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system's minimum fling speed, in pixels per second like the tracker's
        // values after computeCurrentVelocity(1000).
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * Id of the view in a row that starts a drag; 0 lets the whole row start it.
     */
    public void setDragHandleId(int dragHandleId) {
        mDragHandleId = dragHandleId;
    }

    public void setRemoveEnabled(boolean removeEnabled) {
        mRemoveEnabled = removeEnabled;
    }

    public void setSortEnabled(boolean sortEnabled) {
        mSortEnabled = sortEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        // The tracker is made on the first event of a gesture and released by endGesture, so each
        // gesture measures only its own movement.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSwiping = false;
                mTouchedPosition = itemPositionAt(x, y);
                mTouchedRow = mTouchedPosition == AdapterView.INVALID_POSITION ? null
                        : mListView.getChildAt(mTouchedPosition - mListView.getFirstVisiblePosition());
                if (mSortEnabled && mTouchedRow != null && isOnDragHandle(mTouchedRow, x, y)) {
                    final boolean dragging = mListView.startDrag(mTouchedPosition, x, y);
                    // Once the list owns the drag, this gesture needs no swipe state, so it is
                    // dropped at once.
                    if (dragging) {
                        endGesture();
                    }
                    return dragging;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mRemoveEnabled && mTouchedRow != null) {
                    final int dx = Math.abs(x - mDownX);
                    final int dy = Math.abs(y - mDownY);
                    // A swipe needs more than the slop sideways and more sideways than vertical,
                    // e.g. with a slop of 16, dx 20 and dy 5 swipes, while dx 20 and dy 25 does
                    // not and drops the row.
                    mSwiping = dx > mTouchSlop && dx > dy;
                    if (!mSwiping && dy > mTouchSlop) {
                        // The list scrolls under this gesture, so it is no swipe.
                        mTouchedRow = null;
                    }
                }
                if (mSwiping) {
                    final float shift = x - mDownX;
                    mTouchedRow.setTranslationX(shift);
                    // Alpha falls linearly with the shift, e.g. a 540 px row moved 270 px shows at
                    // 0.5, and a shift of a full width or more shows at 0.
                    mTouchedRow.setAlpha(1f - Math.min(1f, Math.abs(shift) / mTouchedRow.getWidth()));
                }
                return mSwiping;

            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float vx = mVelocityTracker.getXVelocity();
                    final float vy = mVelocityTracker.getYVelocity();
                    final float shift = x - mDownX;
                    // A fling must beat the speed limit, be more horizontal than vertical and
                    // point the same way as the finger's shift, so flicking back toward the start
                    // keeps the row.
                    final boolean flung = Math.abs(vx) > mMinFlingVelocity && Math.abs(vx) > Math.abs(vy)
                            && Math.signum(vx) == Math.signum(shift);
                    // Without a fling, the row is removed only when dragged past half its width.
                    if (flung || Math.abs(shift) > mTouchedRow.getWidth() / 2) {
                        slideOutAndRemove(mTouchedRow, mTouchedPosition, shift);
                    } else {
                        slideBack(mTouchedRow);
                    }
                    endGesture();
                    return true;
                }
                endGesture();
                return false;

            case MotionEvent.ACTION_CANCEL:
                // Read before endGesture clears the flag, so a cancel counts as consumed exactly
                // when a swipe was running.
                final boolean wasSwiping = mSwiping;
                if (mSwiping) {
                    slideBack(mTouchedRow);
                }
                endGesture();
                return wasSwiping;

            default:
                return mSwiping;
        }
    }

    private void endGesture() {
        mSwiping = false;
        mTouchedRow = null;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Adapter item row at (x, y), or INVALID_POSITION on headers, footers or outside the rows.
     */
    private int itemPositionAt(int x, int y) {
        // pointToPosition counts headers too, and INVALID_POSITION (-1) is below any header count;
        // e.g. with 1 header, 10 items and 1 footer, getCount is 12 and only 1 to 10 pass.
        final int position = mListView.pointToPosition(x, y);
        if (position < mListView.getHeaderViewsCount()
                || position >= mListView.getCount() - mListView.getFooterViewsCount()) {
            return AdapterView.INVALID_POSITION;
        }
        return position;
    }

    private boolean isOnDragHandle(View row, int x, int y) {
        final View handle = mDragHandleId == 0 ? row : row.findViewById(mDragHandleId);
        // A handle that is missing from the row or not visible never starts a drag.
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        final Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // Moves the handle's bounds into list coordinates, the same ones pointToPosition used for
        // the touch point.
        mListView.offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }

    private void slideOutAndRemove(final View row, final int position, float shift) {
        // Slides a full row width toward the side of the shift, e.g. a shift of -80 on a 540 px
        // row ends at -540.
        final float target = Math.signum(shift) * row.getWidth();
        row.animate().translationX(target).alpha(0f).setDuration(ANIMATION_DURATION)
                .setListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        row.animate().setListener(null);
                        // The row view is reused by the list, so it is put back before removal.
                        row.setTranslationX(0f);
                        row.setAlpha(1f);
                        mListView.removeItem(position);
                    }
                }).start();
    }

    private void slideBack(final View row) {
        row.animate().translationX(0f).alpha(1f).setDuration(ANIMATION_DURATION).setListener(null).start();
    }

    @Override
    public View onCreateFloatView(int position) {
        final View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        // A row that is off screen or not laid out gives no float view, since a bitmap of zero
        // size can't be made.
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return null;
        }
        // Clears the pressed state so the picture shows the row's normal look rather than its
        // highlight.
        row.setPressed(false);
        mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mFloatBitmap));

        final ImageView floatView = new ImageView(mListView.getContext());
        floatView.setBackgroundColor(mListView.getResources().getColor(R.color.drag_sort_float_bgr));
        floatView.setImageBitmap(mFloatBitmap);
        return floatView;
    }

    @Override
    public void onDragFloatView(View floatView, Point location, Point touch) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        // The image is detached first so the view never draws a recycled bitmap; recycling then
        // frees its memory at once.
        if (mFloatBitmap != null) {
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
    }
}
