/*
 * Shows four action-area percentages across a pitch and fades the sections in one after another,
 * largest first. updateWithData stores the data, hides every section, and writes each percentage
 * into its value label and into the section's tag. startAnimation then sorts the sections by those
 * tags and staggers the fades. Because the sort depends on the tags, startAnimation only does
 * anything after updateWithData has received non-null data.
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
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.ActionAreas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActionAreasTBView extends LinearLayout {

    /**
     * Used both as each section's fade length and as the gap between the start times of
     * consecutive sections.
     */
    private final static long ANIMATION_DURATION = 300;

    private ActionAreas mData;

    private View mLeft;
    private TextView mLeftVal;
    private TextView mLeftPerc;
    private View mCenterLeft;
    private TextView mCenterLeftVal;
    private TextView mCenterLeftPerc;
    private View mCenterRight;
    private TextView mCenterRightVal;
    private TextView mCenterRightPerc;
    private View mRight;
    private TextView mRightVal;
    private TextView mRightPerc;

    private List<View> mSectionList;

    /**
     * Sorts by tag in descending order by comparing b against a. Tags are unboxed, so a section
     * without an Integer tag would throw. Sorting only runs when mData is set, and in that case
     * updateViews has tagged all four sections.
     */
    private Comparator<? super View> mComparator = new Comparator<View>() {
        @Override
        public int compare(final View a, final View b) {
            int ia = (Integer)a.getTag();
            int ib = (Integer)b.getTag();
            return Integer.valueOf(ib).compareTo(ia);
        }
    };


    public MainActionAreasTBView(final Context context) {
        super(context);

        inflateLayout();
    }

    public MainActionAreasTBView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    public MainActionAreasTBView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflateLayout();
    }

    /**
     * All four sections are faded out.
     */
    public void resetViewData() {
        resetView(mLeft, mCenterLeft, mCenterRight, mRight);
    }

    private void inflateLayout() {
        this.addView(inflate(getContext(), R.layout.view__ed__ext__main_actions_areas_tb, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Sections
        mLeft = findViewById(R.id.main_actions_areas_left);
        mLeftVal = (TextView)findViewById(R.id.main_actions_areas_left_val);
        mLeftPerc = (TextView)findViewById(R.id.main_actions_areas_left_perc);

        mCenterLeft = findViewById(R.id.main_actions_areas_center_left);
        mCenterLeftVal = (TextView)findViewById(R.id.main_actions_areas_center_left_val);
        mCenterLeftPerc = (TextView)findViewById(R.id.main_actions_areas_center_left_perc);

        mCenterRight = findViewById(R.id.main_actions_areas_center_right);
        mCenterRightVal = (TextView)findViewById(R.id.main_actions_areas_center_right_val);
        mCenterRightPerc = (TextView)findViewById(R.id.main_actions_areas_center_right_perc);

        mRight = findViewById(R.id.main_actions_areas_right);
        mRightVal = (TextView)findViewById(R.id.main_actions_areas_right_val);
        mRightPerc = (TextView)findViewById(R.id.main_actions_areas_right_perc);

        // All four sections are in this list, so each is sorted and faded in.
        mSectionList = new ArrayList<View>();
        mSectionList.add(mLeft);
        mSectionList.add(mCenterLeft);
        mSectionList.add(mCenterRight);
        mSectionList.add(mRight);
    }

    private void updateSection(final int perc, final View sectionView, final TextView valView, final TextView percView) {
        valView.setText(perc + "%");
        // The tag is the sort key the comparator reads in animateSections.
        sectionView.setTag(perc);
    }

    private void animateSections() {
        if (mData != null) {

            int startDelay = 0;
            Collections.sort(mSectionList, mComparator); // Sort the sections so that the biggest value gets animation first

            // For example, left 10, centre-left 40, centre-right 30 and right 20 fade in the order
            // centre-left, centre-right, right, left, starting at 0, 300, 600 and 900 ms. The list
            // is sorted in place and Collections.sort is stable, so equal values keep the order
            // left by the previous sort.
            for (View section : mSectionList) {
                // Alpha is zeroed again here so each run starts fully transparent, even when
                // startAnimation is called without a reset first.
                section.setAlpha(0);
                // Each section starts 300 ms after the previous one, so four sections finish
                // after 1200 ms.
                section.animate().setStartDelay(startDelay).setDuration(ANIMATION_DURATION).setInterpolator(new AccelerateDecelerateInterpolator()).alpha(1).start();

                startDelay += ANIMATION_DURATION;
            }
        }
    }

    private void resetView(final View... views) {
        for (View view : views) {
            view.setAlpha(0);
        }
    }

    private int getSectionColor(final int val) {
        float newAlpha = val / 100f;
        Paint pp = new Paint();
        pp.setColor(getResources().getColor(R.color.pitchOverlayColor));
        pp.setAlpha((int) (255 * newAlpha));
        return pp.getColor();
    }

    public void updateWithData(final ActionAreas data) {
        // Null data is stored too. The sections are then hidden but neither updated nor animated,
        // so the old text stays in place.
        this.mData = data;

        // -- Reset all -- //
        resetViewData();

        // -- Update view with data -- //
        updateViews();

    }

    /**
     * Scales only the alpha channel, rounding, and keeps red, green and blue unchanged; for
     * example, alpha 200 with factor 0.5 gives 100.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    private void updateViews() {
        if (mData != null) {

            updateSection(mData.getLeft(), mLeft, mLeftVal, mLeftPerc);
            updateSection(mData.getCenterLeft(), mCenterLeft, mCenterLeftVal, mCenterLeftPerc);
            updateSection(mData.getCenterRight(), mCenterRight, mCenterRightVal, mCenterRightPerc);
            // Sections are filled in a fixed left-to-right order; any sort from an earlier
            // startAnimation does not affect which data goes to which section.
            updateSection(mData.getRight(), mRight, mRightVal, mRightPerc);
        }
    }

    public void startAnimation() {
        animateSections();
    }
}
