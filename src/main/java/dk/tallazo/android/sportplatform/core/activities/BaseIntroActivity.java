/*
 * Shows a swipeable sequence of intro screens, given by a subclass as an ordered list of fragment
 * classes, and the inner adapter creates each screen on demand. Selecting a page decides whether
 * the action bar shows and logs an analytics event for the first four positions. onCreate hides
 * the action bar, so the first page starts without it, and later pages decide through
 * onPageSelected. nextScreen moves forward one page. finishIntro stores a skip flag in the
 * application preferences, starts MainActivity and closes the intro.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.WindowManager;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.fragments.intro.PopularTeamsFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.TopLeaguesFragment;

import java.util.List;

public abstract class BaseIntroActivity extends BaseSportActivity implements ViewPager.OnPageChangeListener {

    private static final String LOG_TAG = BaseIntroActivity.class.getSimpleName();
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is turned off on the support action bar before the layout is set, so no title
        // flashes while the bar is still visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setContentView(R.layout.activity__intro);

        // Must run before initPager, which uses mPager.
        obtainViews();
        initPager();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setActionBarVisible(false);

    }

    private void obtainViews() {
        mPager = (ViewPager) findViewById(R.id.intro__viewpager);
    }

    private void initPager() {
        mPager.setOnPageChangeListener(this);
        // The limit equals the number of screens, so every intro page stays alive while swiping.
        // For example, three screens give a limit of 3, and none are destroyed and rebuilt.
        mPager.setOffscreenPageLimit(getIntroScreens().size());
        mPager.setAdapter(new IntroPageAdapter(getSupportFragmentManager(), this, getIntroScreens()));
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The bar is shown only on a page that needs it, and is hidden again on every other page.
        setActionBarVisible(requireActionBar(i));

        // Positions 0 to 3 log startupflow:1 to startupflow:4 (position + 1); any later position
        // logs nothing.
        switch (i) {
            case 0:
                AnalyticLogEvents.getInstance(this).logEvent("startupflow:1");
                break;
            case 1:
                AnalyticLogEvents.getInstance(this).logEvent("startupflow:2");
                break;
            case 2:
                AnalyticLogEvents.getInstance(this).logEvent("startupflow:3");
                break;
            case 3:
                AnalyticLogEvents.getInstance(this).logEvent("startupflow:4");
                break;
            default:
                break;
        }

    }

    private boolean requireActionBar(int fragmentId) {
        // fragmentId is a pager position, so it must be within the list returned by
        // getIntroScreens.
        Class<Fragment> currentPage = getIntroScreens().get(fragmentId);
        boolean isRequired = currentPage.equals(PopularTeamsFragment.class) ||
                currentPage.equals(TopLeaguesFragment.class);

        // The bar is required only for the popular-teams or top-leagues page, and never when the
        // tablet resource flag is true.
        return isRequired && !getResources().getBoolean(R.bool.tablet);
    }

    private void setActionBarVisible(boolean isVisible) {
        if (isVisible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.ab_search).getActionView();
        searchView.setIconifiedByDefault(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called by the intro screens; the stored flag is what lets later launches skip the intro.
     */
    public void finishIntro() {
        BaseApplication application = (BaseApplication) getApplication();

        application.getApplicationPreferences().skipIntro(true);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        startActivity(intent);
        finish();
    }

    /**
     * There is no bounds check here; on the last page the pager keeps its last item.
     */
    public void nextScreen() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }

    /**
     * The list order is the page order, and this is called several times, so it should return the
     * same contents each time.
     */
    protected abstract List<Class<Fragment>> getIntroScreens();

    private class IntroPageAdapter extends FragmentStatePagerAdapter {

        private final Context mContext;
        private final List<Class<Fragment>> mList;

        public IntroPageAdapter(FragmentManager fm, Context context, List<Class<Fragment>> fragments) {
            super(fm);
            this.mContext = context;
            this.mList = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new instance from the class name, so every listed class needs a
            // public no-argument constructor.
            return Fragment.instantiate(mContext, mList.get(i).getCanonicalName());
        }

        @Override
        public int getCount() {
            return mList.size();
        }

    }
}
