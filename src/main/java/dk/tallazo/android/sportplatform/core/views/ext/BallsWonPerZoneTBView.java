/*
 * Shows balls-won statistics as two grids of six pitch zones, one for the home team and one for
 * the away team. Each zone shows a count and a percentage, and its background is tinted in
 * proportion to that percentage. Each constructor adds the inflated layout as a child, and
 * onFinishInflate then caches the twelve zone views with their two labels each and gathers the
 * zones into a home list and an away list. Callers pass data through updateWithData, which hides
 * every zone and fills in texts, colors and tags, and then call startAnimation to fade the zones
 * back in one at a time. The tag that updateSection gives each zone is the state the pre-animation
 * sort reads, so data has to be set before the zones can be ordered.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.BallPerSectionPitchStat;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.BallPositionStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BallsWonPerZoneTBView extends LinearLayout {


    /**
     * Length of each zone's fade-in in milliseconds. It is also the step between start delays, so
     * each fade begins as the previous one ends.
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * Each zone has a container view whose alpha and background carry the fade and the tint, plus
     * one label for the raw count and one for the percentage; all of them are assigned in
     * onFinishInflate.
     */
    private View mHomeTopLeft;
    private TextView mHomeTopLeftVal;
    private TextView mHomeTopLeftPerc;

    private View mHomeTopCenter;
    private TextView mHomeTopCenterVal;
    private TextView mHomeTopCenterPerc;

    private View mHomeTopRight;
    private TextView mHomeTopRightVal;
    private TextView mHomeTopRightPerc;

    private View mHomeBottomLeft;
    private TextView mHomeBottomLeftVal;
    private TextView mHomeBottomLeftPerc;

    private View mHomeBottomCenter;
    private TextView mHomeBottomCenterVal;
    private TextView mHomeBottomCenterPerc;

    private View mHomeBottomRight;
    private TextView mHomeBottomRightVal;
    private TextView mHomeBottomRightPerc;


    private View mAwayTopLeft;
    private TextView mAwayTopLeftVal;
    private TextView mAwayTopLeftPerc;

    private View mAwayTopCenter;
    private TextView mAwayTopCenterVal;
    private TextView mAwayTopCenterPerc;

    private View mAwayTopRight;
    private TextView mAwayTopRightVal;
    private TextView mAwayTopRightPerc;

    private View mAwayBottomLeft;
    private TextView mAwayBottomLeftVal;
    private TextView mAwayBottomLeftPerc;

    private View mAwayBottomCenter;
    private TextView mAwayBottomCenterVal;
    private TextView mAwayBottomCenterPerc;

    private View mAwayBottomRight;
    private TextView mAwayBottomRightVal;
    private TextView mAwayBottomRightPerc;

    /**
     * Last data given to updateWithData; while it is null, updateViews and animateSections do
     * nothing.
     */
    private BallPerSectionPitchStat mData;

    /**
     * Zones of each team in animation order. The lists are sorted in place before every animation,
     * so after the first sort their positions no longer follow the top-left to bottom-right order
     * they were built in; nothing else reads those positions.
     */
    private List<View> mHomeSectionList;
    private List<View> mAwaySectionList;
    /**
     * Orders zones by their Integer tag, highest first, by comparing the second argument with the
     * first: for tags 12 and 40, the zone tagged 40 comes first. Tags are written in
     * updateSection, and the cast to int expects every zone in the list to carry one.
     */
    private Comparator<? super View> mComparator = new Comparator<View>() {

        @Override
        public int compare(View lhs, View rhs) {
            int i1 = (Integer) lhs.getTag();
            int i2 = (Integer) rhs.getTag();
            return Integer.valueOf(i2).compareTo(Integer.valueOf(i1));
        }
    };

    /**
     * All three constructors add the zone layout as a child right away, so the lookups in
     * onFinishInflate can find its views.
     */
    public BallsWonPerZoneTBView(Context context) {
        super(context);
        inflateLayout();

    }

    public BallsWonPerZoneTBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BallsWonPerZoneTBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    /**
     * Sets alpha to 0 on all twelve zones so they stay hidden until startAnimation fades them in;
     * texts, colors and tags are left as they are.
     */
    public void resetViewData() {
        resetView(mHomeTopLeft, mHomeTopCenter, mHomeTopRight, mHomeBottomLeft, mHomeBottomCenter, mHomeBottomRight, mAwayTopLeft, mAwayTopCenter, mAwayTopRight, mAwayBottomLeft, mAwayBottomCenter, mAwayBottomRight);
    }

    private void inflateLayout() {
        // Passing null as root inflates the layout without attaching it, and addView then makes it
        // a child of this view.
        addView(inflate(getContext(), R.layout.view__ed__ext__balls_won_per_zone_tb, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Lookups search the child added in the constructor, which already exists when this runs.
        mHomeTopLeft = findViewById(R.id.homeTopLeft);
        mHomeTopLeftVal = (TextView) findViewById(R.id.homeTopLeftValue);
        mHomeTopLeftPerc = (TextView) findViewById(R.id.homeTopLeftPercentage);

        mHomeTopCenter = findViewById(R.id.homeTopCenter);
        mHomeTopCenterVal = (TextView) findViewById(R.id.homeTopCenterValue);
        mHomeTopCenterPerc = (TextView) findViewById(R.id.homeTopCenterPercentage);

        mHomeTopRight = findViewById(R.id.homeTopRight);
        mHomeTopRightVal = (TextView) findViewById(R.id.homeTopRightValue);
        mHomeTopRightPerc = (TextView) findViewById(R.id.homeTopRightPercentage);

        mHomeBottomLeft = findViewById(R.id.homeBottomLeft);
        mHomeBottomLeftVal = (TextView) findViewById(R.id.homeBottomLeftValue);
        mHomeBottomLeftPerc = (TextView) findViewById(R.id.homeBottomLeftPercentage);

        mHomeBottomCenter = findViewById(R.id.homeBottomCenter);
        mHomeBottomCenterVal = (TextView) findViewById(R.id.homeBottomCenterValue);
        mHomeBottomCenterPerc = (TextView) findViewById(R.id.homeBottomCenterPercentage);

        mHomeBottomRight = findViewById(R.id.homeBottomRight);
        mHomeBottomRightVal = (TextView) findViewById(R.id.homeBottomRightValue);
        mHomeBottomRightPerc = (TextView) findViewById(R.id.homeBottomRightPercentage);


        mAwayTopLeft = findViewById(R.id.awayTopLeft);
        mAwayTopLeftVal = (TextView) findViewById(R.id.awayTopLeftValue);
        mAwayTopLeftPerc = (TextView) findViewById(R.id.awayTopLeftPercentage);

        mAwayTopCenter = findViewById(R.id.awayTopCenter);
        mAwayTopCenterVal = (TextView) findViewById(R.id.awayTopCenterValue);
        mAwayTopCenterPerc = (TextView) findViewById(R.id.awayTopCenterPercentage);

        mAwayTopRight = findViewById(R.id.awayTopRight);
        mAwayTopRightVal = (TextView) findViewById(R.id.awayTopRightValue);
        mAwayTopRightPerc = (TextView) findViewById(R.id.awayTopRightPercentage);

        mAwayBottomLeft = findViewById(R.id.awayBottomLeft);
        mAwayBottomLeftVal = (TextView) findViewById(R.id.awayBottomLeftValue);
        mAwayBottomLeftPerc = (TextView) findViewById(R.id.awayBottomLeftPercentage);

        mAwayBottomCenter = findViewById(R.id.awayBottomCenter);
        mAwayBottomCenterVal = (TextView) findViewById(R.id.awayBottomCenterValue);
        mAwayBottomCenterPerc = (TextView) findViewById(R.id.awayBottomCenterPercentage);

        mAwayBottomRight = findViewById(R.id.awayBottomRight);
        mAwayBottomRightVal = (TextView) findViewById(R.id.awayBottomRightValue);
        mAwayBottomRightPerc = (TextView) findViewById(R.id.awayBottomRightPercentage);

        // Lists start in top-left to bottom-right order; that order only matters until the first
        // sort.
        mHomeSectionList = new ArrayList<View>();
        mHomeSectionList.add(mHomeTopLeft);
        mHomeSectionList.add(mHomeTopCenter);
        mHomeSectionList.add(mHomeTopRight);
        mHomeSectionList.add(mHomeBottomLeft);
        mHomeSectionList.add(mHomeBottomCenter);
        mHomeSectionList.add(mHomeBottomRight);

        mAwaySectionList = new ArrayList<View>();
        mAwaySectionList.add(mAwayTopLeft);
        mAwaySectionList.add(mAwayTopCenter);
        mAwaySectionList.add(mAwayTopRight);
        mAwaySectionList.add(mAwayBottomLeft);
        mAwaySectionList.add(mAwayBottomCenter);
        mAwaySectionList.add(mAwayBottomRight);

    }

    /**
     * Writes the count and the percentage with a percent sign, tints the zone from the percentage
     * and stores the percentage as the tag that orders the animation. For val 7 and perc 35 the
     * labels read 7 and 35%.
     */
    private void updateSection(int val, int perc, View sectionView, TextView valView, TextView percView) {
        valView.setText(String.valueOf(val));
        percView.setText(String.valueOf(perc) + "%");
        sectionView.setBackgroundColor(getSectionColor(perc));
        sectionView.setTag(perc);
    }

    /**
     * Animate all sections one after the other depending on the displayed values
     */
    private void animateSections() {
        if (mData != null) {
            int delay = 0;
            // Collections.sort is stable, so zones with equal percentages keep their relative
            // order from the list.
            Collections.sort(mHomeSectionList, mComparator);
            for (final View view : mHomeSectionList) {
                final int finalDelay = delay;
                // Hiding before posting means a zone that is not shown when the runnable runs
                // stays at alpha 0.
                view.setAlpha(0);
                // The fade is started from a posted runnable, so it runs from the view's message
                // queue after the current work. isShown then skips zones that are not attached or
                // that sit under a hidden ancestor.
                view.post(new Runnable() {
                    public void run() {
                        if (view.isShown()) {
                            view.animate()
                                    .setStartDelay(finalDelay)
                                    .setDuration(ANIMATION_DURATION)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .alpha(1)
                                    .start();
                        }
                    }
                });
                // Delays grow by one duration per zone: for six zones they are 0, 300, 600, 900,
                // 1200 and 1500 ms, so the highest percentage appears first.
                delay += ANIMATION_DURATION;
            }
            // Restarting at 0 makes the away zones fade in alongside the home zones instead of
            // after them.
            delay = 0;
            for (final View view : mAwaySectionList) {
                final int finalDelay = delay;
                view.setAlpha(0);
                view.post(new Runnable() {
                    public void run() {
                        if (view.isShown()) {
                            view.animate()
                                    .setStartDelay(finalDelay)
                                    .setDuration(ANIMATION_DURATION)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .alpha(1)
                                    .start();
                        }
                    }
                });
                delay += ANIMATION_DURATION;
            }
        }
    }

    /**
     * Make sections invisible.
     */
    private void resetView(View... views) {
        for (View view : views) {
            view.setAlpha(0);
        }
    }

    /**
     * Builds the overlay color with an alpha scaled from a 0 to 100 percentage. An input of 40
     * gives 0.4 × 255 = 102, 100 gives 255, and 33 gives 84.15, truncated to 84. Paint only serves
     * to combine the resource color with the new alpha.
     */
    private int getSectionColor(int opacity) {
        float newAlpha = ((float) opacity / 100.0f);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.pitchOverlayColor));
        paint.setAlpha((int) (newAlpha * 255));

        return paint.getColor();
    }

    /**
     * Replaces the data, hides all zones and refills them; the zones stay hidden until
     * startAnimation is called.
     */
    public void updateWithData(BallPerSectionPitchStat data) {
        mData = data;

        resetViewData();
        updateViews();
    }

    /**
     * Scales only the alpha channel of an ARGB color and rounds it, keeping red, green and blue:
     * alpha 200 with factor 0.5 gives 100.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Each cell is filled from the stat getter with the same position name. Every getter pair
     * supplies the count and the percentage for one of the six zones.
     */
    private void updateViews() {
        if (mData != null) {
            BallPositionStat home = mData.getHome();

            updateSection(home.getBallsWonTopLeft(), home.getBallsWonTopLeftPercent(), mHomeTopLeft, mHomeTopLeftVal, mHomeTopLeftPerc);
            updateSection(home.getBallsWonTopCenter(), home.getBallsWonTopCenterPercent(), mHomeTopCenter, mHomeTopCenterVal, mHomeTopCenterPerc);
            updateSection(home.getBallsWonTopRight(), home.getBallsWonTopRightPercent(), mHomeTopRight, mHomeTopRightVal, mHomeTopRightPerc);

            updateSection(home.getBallsWonBottomLeft(), home.getBallsWonBottomLeftPercent(), mHomeBottomLeft, mHomeBottomLeftVal, mHomeBottomLeftPerc);
            updateSection(home.getBallsWonBottomCenter(), home.getBallsWonBottomCenterPercent(), mHomeBottomCenter, mHomeBottomCenterVal, mHomeBottomCenterPerc);
            updateSection(home.getBallsWonBottomRight(), home.getBallsWonBottomRightPercent(), mHomeBottomRight, mHomeBottomRightVal, mHomeBottomRightPerc);


            BallPositionStat away = mData.getAway();
            updateSection(away.getBallsWonTopLeft(), away.getBallsWonTopLeftPercent(), mAwayTopLeft, mAwayTopLeftVal, mAwayTopLeftPerc);
            updateSection(away.getBallsWonTopCenter(), away.getBallsWonTopCenterPercent(), mAwayTopCenter, mAwayTopCenterVal, mAwayTopCenterPerc);
            updateSection(away.getBallsWonTopRight(), away.getBallsWonTopRightPercent(), mAwayTopRight, mAwayTopRightVal, mAwayTopRightPerc);

            updateSection(away.getBallsWonBottomLeft(), away.getBallsWonBottomLeftPercent(), mAwayBottomLeft, mAwayBottomLeftVal, mAwayBottomLeftPerc);
            updateSection(away.getBallsWonBottomCenter(), away.getBallsWonBottomCenterPercent(), mAwayBottomCenter, mAwayBottomCenterVal, mAwayBottomCenterPerc);
            updateSection(away.getBallsWonBottomRight(), away.getBallsWonBottomRightPercent(), mAwayBottomRight, mAwayBottomRightVal, mAwayBottomRightPerc);
        }

    }

    /**
     * Fades the zones in using the tags from the last updateViews; does nothing until data has
     * been set.
     */
    public void startAnimation() {
        animateSections();

    }
}
