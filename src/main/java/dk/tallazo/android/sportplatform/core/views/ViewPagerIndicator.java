package dk.tallazo.android.sportplatform.core.views;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager indicator that also receives the pager's page changes.
 */
public interface ViewPagerIndicator extends android.support.v4.view.ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();

}
