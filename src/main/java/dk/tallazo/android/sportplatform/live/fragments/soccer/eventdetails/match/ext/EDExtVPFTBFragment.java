/*
 * Shows a tabbed pager of child fragments above two buttons that switch the pages between
 * full-time and last-minutes statistics, and remembers the choice for each concrete subclass.
 * onCreate reads the saved choice from a private preferences file named after the runtime class.
 * onViewCreated builds the pager, gives each child page the current choice in its arguments as the
 * page is created, and activates the matching button. A click updates the choice, posts a
 * FeedTimeEvent on the event bus with the subclass's filter key, highlights the clicked button and
 * stores the choice. Subclasses fill descriptors, which the pager adapter receives, and supply the
 * filter key.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.android.common.view.SlidingTabLayout;
import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.adapters.VPBFragmentAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Common logic for fragments that contain Viewpager/Slidingtabs and time buttons
 */
public abstract class EDExtVPFTBFragment extends EDBaseFragment
        implements View.OnClickListener {

    /**
     * Immutable message posted on each button click, pairing the posting fragment's filter key
     * with the newly selected feed time.
     */
    public static class FeedTimeEvent {
        private final FeedTime mFeedTime;
        private final String mFilterKey;

        public static FeedTimeEvent of(String filterKey, FeedTime feedTime) {
            return new FeedTimeEvent(filterKey, feedTime);
        }

        private FeedTimeEvent(String filterKey, FeedTime feedTime) {
            mFeedTime = feedTime;
            mFilterKey = filterKey;
        }

        public FeedTime getFeedTime() {
            return mFeedTime;
        }

        public String getFilterKey() {
            return mFilterKey;
        }
    }

    /**
     * Holds FULL_TIME only until onCreate replaces it with the stored choice.
     */
    private FeedTime mFeedTime = FeedTime.FULL_TIME;
    protected List<VPBFragmentDescriptor> descriptors = new ArrayList<>();
    private final List<Button> mButtons = Lists.newArrayList();
    protected ViewPager mViewPager;
    private SharedPreferences mPreferences;
    /**
     * The preference file name is the runtime class's canonical name, so each concrete subclass
     * keeps its own stored choice.
     */
    private final String mPreferenceName = getClass().getCanonicalName();
    /**
     * For example, a subclass a.b.Sub stores its choice under "a.b.Sub.FEED_TIME".
     */
    private final String mFeedTimePrefKey = mPreferenceName + ".FEED_TIME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = getActivity().getSharedPreferences(mPreferenceName, Context.MODE_PRIVATE);
        // When nothing is stored yet, the default is FULL_TIME's id 0. byId throws
        // IllegalStateException for any stored id other than 0 or 1.
        mFeedTime = FeedTime.byId(mPreferences.getInt(mFeedTimePrefKey, FeedTime.FULL_TIME.getId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__viewpager_tb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is recreated. Without this clear, buttons from
        // the old view would stay in the list and still be toggled on every click.
        mButtons.clear();
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        // mFeedTime is read when each page is created, so a page created after a click gets the
        // new value in its arguments.
        mViewPager.setAdapter(new VPBFragmentAdapter(getActivity(), getChildFragmentManager(), descriptors) {
            @Override
            protected void onFragmentCreated(Fragment fragment, VPBFragmentDescriptor descriptor, int position) {
                fragment.setArguments(EDExtTBFragment.withArgs(mFeedTime));
            }
        });

        tabs.setCustomTabView(R.layout.common__live_stat_tabs, android.R.id.title);
        tabs.setViewPager(mViewPager);

        // Both colours are resolved once when the colorizer is built, and every tab position gets
        // the same pair.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            int indicatorColor = getResources().getColor(R.color.live_stat_indicator);
            int dividerColor = getResources().getColor(android.R.color.transparent);

            @Override
            public int getIndicatorColor(int position) {
                return indicatorColor;
            }

            @Override
            public int getDividerColor(int position) {
                return dividerColor;
            }

        });

        Button showFullTime = (Button) view.findViewById(R.id.showFullTime);
        showFullTime.setOnClickListener(this);

        Button showPartTime = (Button) view.findViewById(R.id.showPartTime);
        showPartTime.setOnClickListener(this);

        mButtons.add(showFullTime);
        mButtons.add(showPartTime);

        // Only the button that matches the restored choice is activated here. The other button
        // keeps its layout default.
        switch (mFeedTime) {
            case FULL_TIME:
                showFullTime.setActivated(true);
                break;
            case LAST_MINUTES:
                showPartTime.setActivated(true);
                break;
        }
    }

    /**
     * Filter key that subclasses return; it is carried in every FeedTimeEvent this fragment posts.
     */
    protected abstract String getFilterKey();

    @Override
    public void onClick(View view) {
        // A click from any other view id leaves mFeedTime unchanged, but the current value is
        // still posted and stored.
        switch (view.getId()) {
            case R.id.showFullTime:
                mFeedTime = FeedTime.FULL_TIME;
                break;
            case R.id.showPartTime:
                mFeedTime = FeedTime.LAST_MINUTES;
                break;
        }

        eventBus.post(FeedTimeEvent.of(getFilterKey(), mFeedTime));

        // Exactly the clicked button ends up activated and every other button is deactivated. For
        // Views, equals is identity.
        for (Button b : mButtons) {
            b.setActivated(b.equals(view));
        }

        // apply() writes in the background, so the choice made on the next onCreate comes from
        // this stored id.
        mPreferences.edit().putInt(mFeedTimePrefKey, mFeedTime.getId()).apply();
    }

    /**
     * The ids are what gets stored in preferences, so byId must stay the inverse of getId for
     * every constant.
     */
    public enum FeedTime {
        FULL_TIME(0), LAST_MINUTES(1);

        private final int mId;

        FeedTime(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }

        /**
         * For example, byId(1) returns LAST_MINUTES, and byId(2) throws.
         */
        public static FeedTime byId(int id) {
            FeedTime time;
            switch (id) {
                case 0:
                    time = FULL_TIME;
                    break;
                case 1:
                    time = LAST_MINUTES;
                    break;
                default:
                    throw new IllegalStateException("No such FeedTime by id: " + id);
            }
            return time;
        }
    }
}
