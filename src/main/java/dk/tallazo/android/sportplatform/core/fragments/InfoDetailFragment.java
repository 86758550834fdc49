/*
 * Runs a two-panel screen: an info panel fills the top, and a detail panel rests low enough that
 * only its top tabsHeight pixels show, ready to slide up under a collapsed header. Touches on the
 * root view go to a GestureDetector. onScroll moves both containers by hand and records
 * scrollingPercentDone; onFling and the release check in onTouch then start animations that settle
 * into INFO or DETAILED. Subclasses supply the tab descriptors, the info fragment and an optional
 * delegate that follows the transition on the info content. Settled states are posted on the
 * injected Bus, and the active tab and state are kept across recreation in the saved Bundle.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.PrimitiveTabsView;
import dk.tallazo.android.sportplatform.core.views.animation.SimpleAnimationListener;
import dk.tallazo.android.sportplatform.live.views.EDScrollView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class InfoDetailFragment extends Fragment implements GestureDetector.OnGestureListener, PrimitiveTabsView.OnTabClickListener, View.OnTouchListener {
    private static final String LOG_TAG = InfoDetailFragment.class.getSimpleName();
    public static Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    /**
     * Length in ms of every container animation here; the vel arguments of the animate methods
     * only reach the log.
     */
    public static int ANIMATION_DURATION = 300;

    private static final String EXTRA_CURRENT_SCREEN_VIEW = "EXTRA_CURRENT_SCREEN_VIEW";
    private static final String EXTRA_CURRENT_TAB = "EXTRA_CURRENT_TAB";

    public static String LOG_TAG_ANIM = "ANIM";

    protected PrimitiveTabsView tabsView;


    public enum ScreenState {
        INFO,
        DETAILED,
        SCROLLING_TO_INFO,
        SCROLLING_TO_DETAILED
    }

    /**
     * Filled in onCreate from getTabsConfiguration and must hold at least one entry, because a
     * first launch inflates index 0.
     */
    protected List<VPBFragmentDescriptor> descriptors = new ArrayList<VPBFragmentDescriptor>();
    /**
     * INFO and DETAILED are resting states; the SCROLLING_ states mark a drag in progress and are
     * left only when an animation ends or a moveImmediate method runs.
     */
    private ScreenState screenState = ScreenState.INFO;
    private GestureDetectorCompat gestureDetector;
    private View detailedContainer;
    private View infoContainer;
    private EDScrollView edScrollView;

    /**
     * Share of the screen height dragged in the current gesture, e.g. 480 px of 1920 gives 0.25;
     * onTouch compares it with 0.15 and onFling with 0.3, and it is reset to 0 whenever an
     * animation starts.
     */
    private float scrollingPercentDone = 0f;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Y at which the detail panel rests in DETAILED; touches that start above it count as touches
     * on the collapsed header.
     */
    int headerCollapsedHeight;
    int tabsHeight;

    @Inject Bus eventBus;

    protected abstract List<VPBFragmentDescriptor> getTabsConfiguration();
    public abstract Fragment createInfoFragment();
    public abstract IInfoViewAnimationDelegate getInfoViewAnimationDelegate();

    /**
     * Stays 0 when the platform has no status_bar_height dimension.
     */
    private int statusBarHeight = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before register, which would otherwise meet a null eventBus.
        SportServiceModule.getObjectGraph().inject(this);
        descriptors.addAll(getTabsConfiguration());
        eventBus.register(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These values size and place the containers in onViewCreated, which runs after onAttach.
        obtainStatusBarHeight();
        obtainHeaderCollapsedHeight();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common__info_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
        detailedContainer = view.findViewById(R.id.detailed_container);
        infoContainer = view.findViewById(R.id.info_container);
        tabsView = (PrimitiveTabsView)view.findViewById(R.id.id_tabs);
        tabsView.setOnTabClickListener(this);
        tabsView.setDescriptors(descriptors);
        tabsView.notifyDescriptorsChanged();

        // With heightPixels 1920, status bar 75 and tabs 150, the detail panel starts at y 1695
        // and is 1845 tall, and the info panel is 1695 tall.
        detailedContainer.setY(metrics.heightPixels - getStatusBarHeight() - getTabsHeight());
        detailedContainer.getLayoutParams().height = metrics.heightPixels - getStatusBarHeight();
        infoContainer.getLayoutParams().height = metrics.heightPixels - getStatusBarHeight() - getTabsHeight();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gestureDetector = new GestureDetectorCompat(getActivity(), this);


        // A fresh start adds the info fragment and shows the first tab; on restore the info
        // fragment is not added again and only the saved tab is inflated.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.info_container, createInfoFragment()).commit();
            inflateFragmentToDetail(descriptors.get(0));
            tabsView.activateTabIndex(0);
        } else {
            int activeTabIndex = savedInstanceState.getInt(EXTRA_CURRENT_TAB, 0);
            // An out-of-range saved index inflates no detail fragment and activates no tab.
            if (activeTabIndex < descriptors.size()) {
                inflateFragmentToDetail(descriptors.get(activeTabIndex));
                tabsView.activateTabIndex(activeTabIndex);
            }
            // restore the detailed state if it was active before
            ScreenState prevScreenState = (ScreenState)savedInstanceState.getSerializable(EXTRA_CURRENT_SCREEN_VIEW);
            Log.i(LOG_TAG, "restore state to " + prevScreenState);
            // Only DETAILED is reapplied; a state saved mid-drag keeps the INFO layout set in
            // onViewCreated.
            if (prevScreenState.equals(ScreenState.DETAILED)) {
                moveImmediateToDetailedState();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_TAB, tabsView.getActiveTab());
        outState.putSerializable(EXTRA_CURRENT_SCREEN_VIEW, screenState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onTabClick(View v, VPBFragmentDescriptor descriptor) {
        inflateFragmentToDetail(descriptor);

        // Only layouts that contain a scroll_view are scrolled back to the top.
        ScrollView scrollView = (ScrollView)detailedContainer.findViewById(R.id.scroll_view);
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
        // Returns at once if the panel is already DETAILED, so a tab click there only swaps the
        // content.
        animateToDetailedState(3000);
    }

    /**
     * Builds the descriptor's fragment through its public no-argument constructor and puts it into
     * detail_fragments_container. Pending transactions are flushed first, so earlier commits such
     * as the info fragment are applied before this replace. Any failure, such as a missing
     * constructor, is only printed, and the previous detail fragment stays in place.
     */
    private void inflateFragmentToDetail(VPBFragmentDescriptor descriptor) {
        try {
            // move fragment to the container
            Constructor<?> ctor = descriptor.getFragmentClass().getConstructor((Class[])null);
            Fragment fragment = (Fragment)ctor.newInstance();
            getChildFragmentManager().executePendingTransactions();
            getChildFragmentManager().beginTransaction().replace(R.id.detail_fragments_container, fragment).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void obtainStatusBarHeight() {
        // getIdentifier returns 0 when the named platform dimension does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    public int getHeaderCollapsedHeight() {
        return headerCollapsedHeight;
    }

    public int getTabsHeight() {
        // Lazy cache, where 0 means the dimension has not been read yet.
        if (tabsHeight == 0) {
            tabsHeight = getResources().getDimensionPixelOffset(R.dimen.info_detail_tabs_height);
        }
        return tabsHeight;
    }

    public  void obtainHeaderCollapsedHeight() {
        headerCollapsedHeight = getResources().getDimensionPixelOffset(R.dimen.info_detail_collapsed_height);
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_UP the detector's result comes from its tap or fling callbacks, so the snap
        // below runs only when neither of them claimed the release.
        boolean res = gestureDetector.onTouchEvent(event);
        if (!res) {
            // A drag shorter than 0.15 of the screen goes back to where it started and a longer
            // one completes, e.g. 0.1 returns to the start and 0.2 goes on.
            if (event.getAction() == MotionEvent.ACTION_UP && screenState == ScreenState.SCROLLING_TO_INFO) {
                if (scrollingPercentDone < 0.15) {
                    animateToDetailedState(3000);
                } else {
                    animateToInfoState(3000);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && screenState == ScreenState.SCROLLING_TO_DETAILED) {
                if (scrollingPercentDone < 0.15) {
                    animateToInfoState(3000);

                } else {
                    animateToDetailedState(3000);
                }
            }
        }
        return res;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean res = true;
        // In DETAILED, a touch on the collapsed header animates to INFO at once and returns false;
        // every other touch returns true.
        if (screenState == ScreenState.DETAILED && e.getY() <= getHeaderCollapsedHeight()) {
            animateToInfoState(3000f);
            res = false;
        }
        return res;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i(LOG_TAG_ANIM, screenState + " " +  e1.getY() + " " + distanceY);
        // distanceY is the last step's upward movement; a mostly sideways step in a resting state
        // is ignored.
        if (Math.abs(distanceY) <= Math.abs(distanceX) &&
                (screenState == ScreenState.INFO || screenState == ScreenState.DETAILED)) {
            Log.i(LOG_TAG_ANIM, "horizontal");
        } else if (screenState == ScreenState.INFO && distanceY < 0) {
            // scrolling down in info state: nothing to move
        } else if ((screenState == ScreenState.INFO || screenState == ScreenState.SCROLLING_TO_DETAILED)) {
            screenState = ScreenState.SCROLLING_TO_DETAILED;
            // dy is the total upward travel since the down event. With heightPixels 1920, status
            // 75, tabs 150 and dy 480, the share is 0.25, the info panel goes to -480, the detail
            // panel to 1215, and the delegate gets 0.75. Dragging back below the start makes dy
            // negative, which pins the info panel at 0.
            float dy = e1.getY() - e2.getY();
            float infoY = Math.min(-dy, 0);

            scrollingPercentDone = dy/metrics.heightPixels;

            float detailY = metrics.heightPixels- dy - getStatusBarHeight() - getTabsHeight();
            // The detail panel never rises above the collapsed header.
            detailY = Math.max(detailY, getHeaderCollapsedHeight());

            if (getInfoViewAnimationDelegate() != null) {
                getInfoViewAnimationDelegate().animateProgress(1-scrollingPercentDone);
            }
            infoContainer.setY(infoY);
            detailedContainer.setY(detailY);
        } else if ((screenState == ScreenState.DETAILED || screenState == ScreenState.SCROLLING_TO_INFO) && e1.getY() < getHeaderCollapsedHeight()) {
            screenState = ScreenState.SCROLLING_TO_INFO;
            float dy = e1.getY() - e2.getY();
            // Downward travel makes dy negative. With header 200 and dy -480, the share is 0.25,
            // the detail panel goes to 680, and the info panel to -1920+200+480+75-150 = -1315,
            // above its clamp of -1720.
            scrollingPercentDone = -dy/metrics.heightPixels;

            float infoY = - metrics.heightPixels + getHeaderCollapsedHeight() - dy  + statusBarHeight - getTabsHeight();
            infoY = Math.max(infoY, -metrics.heightPixels + getHeaderCollapsedHeight());
            float detailY = getHeaderCollapsedHeight() - dy;
            detailY = Math.max(detailY, getHeaderCollapsedHeight());

            if (getInfoViewAnimationDelegate() != null) {
                getInfoViewAnimationDelegate().animateProgress(scrollingPercentDone);
            }
            infoContainer.setY(infoY);
            detailedContainer.setY(detailY);
        }
        // Always false, so scroll steps are never reported as consumed.
        return false;
    }

    private void getContainerHeight() {
    }

    /**
     * Jumps to DETAILED without animation, as on restore, and shortens the detail panel to fit
     * below the header, e.g. 1920-200-75 = 1645.
     */
    public void moveImmediateToDetailedState() {
        screenState = ScreenState.DETAILED;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)detailedContainer.getLayoutParams();
        lp.height = metrics.heightPixels - getHeaderCollapsedHeight() - getStatusBarHeight();
        detailedContainer.setLayoutParams(lp);
        detailedContainer.setY(getHeaderCollapsedHeight());
        infoContainer.setY(-metrics.heightPixels + getHeaderCollapsedHeight() + getStatusBarHeight() + getTabsHeight());
        // The delegate update and the Bus post wait 1000 ms and are skipped if the view is gone or
        // hidden by then.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getInfoViewAnimationDelegate() != null && getView() != null && isVisible()) {
                    getInfoViewAnimationDelegate().animateToCompactView();
                    eventBus.post(screenState);
                }
            }
        }, 1000);
    }

    public void moveImmediateToInfoState() {
        screenState = ScreenState.INFO;
        infoContainer.setY(0);
        detailedContainer.setY(metrics.heightPixels - getStatusBarHeight() - getTabsHeight());
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getInfoViewAnimationDelegate() != null && getView() != null && isVisible()) {
                    getInfoViewAnimationDelegate().animateToFullView();
                    eventBus.post(screenState);
                }
            }
        }, 1000);
    }

    /**
     * Set while a transition runs and cleared only by the detail container's end listener; both
     * animate methods return early while it is true.
     */
    boolean animating = false;

    public void animateToDetailedState(float vel) {

        if (animating == true) {
            return;
        }
        if (screenState == ScreenState.DETAILED) {
            Log.i(LOG_TAG_ANIM, "skip animateToInfoState ");
            return;
        }
        animating = true;

        if (getInfoViewAnimationDelegate() != null) {
            getInfoViewAnimationDelegate().animateToCompactView();
        }
        Log.i(LOG_TAG_ANIM, "animateToDetailedState " + vel);
        // The end listener sets DETAILED and shortens the panel to fit below the header before
        // posting the state.
        detailedContainer.animate().y(getHeaderCollapsedHeight()).setInterpolator(ANIMATION_INTERPOLATOR).setListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                screenState = ScreenState.DETAILED;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)detailedContainer.getLayoutParams();
                lp.height = metrics.heightPixels - getHeaderCollapsedHeight() - getStatusBarHeight();
                detailedContainer.setLayoutParams(lp);
                eventBus.post(screenState);
            }
        }).setDuration(ANIMATION_DURATION).start();;
        // The info panel slides up until its bottom meets the header, e.g. -1920+200+75+150 =
        // -1495.
        infoContainer.animate().y(- metrics.heightPixels + getHeaderCollapsedHeight() + getStatusBarHeight() + getTabsHeight()).setInterpolator(ANIMATION_INTERPOLATOR).setDuration(ANIMATION_DURATION).start();
        // Reset when the animation starts, not when it ends.
        scrollingPercentDone = 0;
    }

    public void animateToInfoState(float vel) {
        if (animating == true) {
            return;
        }
        if (screenState == ScreenState.INFO) {
            Log.i(LOG_TAG_ANIM, "skip animateToInfoState ");
            return;
        }
        Log.i(LOG_TAG_ANIM, "animateToInfoState " + screenState);
        // In the drag states the delegate already follows the finger through animateProgress, so
        // the full-view call is made only from the resting DETAILED state.
        if (getInfoViewAnimationDelegate() != null && !screenState.equals(ScreenState.SCROLLING_TO_DETAILED) && !screenState.equals(ScreenState.SCROLLING_TO_INFO)) {
            getInfoViewAnimationDelegate().animateToFullView();
        }
        animating = true;

        // Returns to the resting y set in onViewCreated; the end listener sets INFO and posts it.
        detailedContainer.animate().y(metrics.heightPixels- getStatusBarHeight() - getTabsHeight()).setInterpolator(ANIMATION_INTERPOLATOR).setDuration(ANIMATION_DURATION).setListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                screenState = ScreenState.INFO;
                eventBus.post(screenState);
            }
        }).start();
        infoContainer.animate().y(0).setInterpolator(ANIMATION_INTERPOLATOR).setDuration(ANIMATION_DURATION).start();
        scrollingPercentDone = 0;
    }


    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean res = true;
            // velocityY is in px/s and positive when the finger moves down. A sideways fling, or a
            // drag already past 0.3 of the screen, is left to the release snap in onTouch.
            if ((scrollingPercentDone > 0.3) ||  Math.abs(velocityX) > Math.abs(velocityY)) {
                // horizontal fling or scroll already past the threshold: not handled here
                res = false;
            } else if (velocityY > 0 && Math.abs(velocityY) > 2000) {
                // A fast downward fling opens the info panel only if it began on the collapsed
                // header.
                if (e1.getY() < getHeaderCollapsedHeight()) {
                    Log.i(LOG_TAG_ANIM, " ani,ate down flong");
                    animateToInfoState(velocityY);
                } else {
                    res = false;
                }
            } else if (Math.abs(velocityY) > 2000) {
                Log.i(LOG_TAG_ANIM, " ani,ate up fling " + velocityY);

                animateToDetailedState(velocityY);
            } else {
                res = false;
            }
            return res;
    }


    /**
     * Implemented by subclasses for the info content. During drags animateProgress gets a
     * fraction, which is 1 minus the dragged share when moving toward detail. The other two
     * methods mark the ends of a transition.
     */
    public interface IInfoViewAnimationDelegate {
        void animateProgress(float progress);

        void animateToCompactView();
        void animateToFullView();
    }
}
