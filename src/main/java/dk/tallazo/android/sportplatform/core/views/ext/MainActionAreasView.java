/*
 * Shows home and away names plus four action-area percentages. Each section is tinted with an
 * overlay colour whose opacity follows its percentage. updateWithData sets the names, stores the
 * data, hides all sections, and writes each section's text, tint and sort tag. startAnimation then
 * fades the sections in one by one, largest first. Sorting reads the tags set during the update,
 * so startAnimation only animates once updateWithData has received non-null data.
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

public class MainActionAreasView extends LinearLayout {

    /**
     * Serves both as each section's fade length and as the stagger between consecutive sections.
     */
    private final static long ANIMATION_DURATION = 300;

    private ActionAreas mData;

    private TextView mHomeButton;
    private TextView mAwayButton;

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
     * Sorts by tag in descending order. Tags are unboxed, which throws for a section with no
     * Integer tag, but sorting only runs when mData is set and updateViews has tagged all four
     * sections.
     */
    private Comparator<? super View> mComparator = new Comparator<View>() {
        @Override
        public int compare(final View a, final View b) {
            int ia = (Integer)a.getTag();
            int ib = (Integer)b.getTag();
            return Integer.valueOf(ib).compareTo(ia);
        }
    };


    public MainActionAreasView(final Context context) {
        super(context);

        inflateLayout();
    }

    public MainActionAreasView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    public MainActionAreasView(final Context context, final AttributeSet attrs, final int defStyle) {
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
        this.addView(inflate(getContext(), R.layout.view__ed__ext__main_actions_areas, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHomeButton = (TextView)findViewById(R.id.main_actions_areas_home_button);
        mAwayButton = (TextView)findViewById(R.id.main_actions_areas_away_button);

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

        // All four sections are listed, so each is sorted and animated.
        mSectionList = new ArrayList<View>();
        mSectionList.add(mLeft);
        mSectionList.add(mCenterLeft);
        mSectionList.add(mCenterRight);
        mSectionList.add(mRight);
    }

    private void updateSection(final int perc, final View sectionView, final TextView valView, final TextView percView) {
        valView.setText(perc + "%");
        // The tint comes from getSectionColor, so a larger percentage gives a more opaque overlay;
        // the section's own alpha is animated separately.
        sectionView.setBackgroundColor(getSectionColor(perc));
        sectionView.setTag(perc);
    }

    private void animateSections() {
        if (mData != null) {

            int startDelay = 0;
            Collections.sort(mSectionList, mComparator); // Sort the sections so that the biggest value gets animation first

            // With left 10, centre-left 40, centre-right 30 and right 20, the fades start in the
            // order centre-left, centre-right, right, left. The sort is stable and in place, so
            // equal values keep the order from the previous call.
            for (View section : mSectionList) {
                // Zeroing alpha here means each run starts transparent, even without an earlier
                // reset.
                section.setAlpha(0);
                // Start delays grow by 300 ms per section, so the last of four starts at 900 ms.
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

    /**
     * Keeps the overlay colour's red, green and blue and replaces its alpha with the percentage
     * scaled to 0 to 255, truncating: 50 gives 127 and 100 gives 255.
     */
    private int getSectionColor(final int val) {
        float newAlpha = val / 100f;
        Paint pp = new Paint();
        pp.setColor(getResources().getColor(R.color.pitchOverlayColor));
        pp.setAlpha((int) (255 * newAlpha));
        return pp.getColor();
    }

    public void updateWithData(final String home, final String away, final ActionAreas data) {
        // Null data still updates the names and hides the sections, but text, tint and tags keep
        // their previous values and nothing animates.
        this.mData = data;

        // -- Set up buttons -- //
        mHomeButton.setText(home);
        mAwayButton.setText(away);

        // -- Reset all -- //
        resetViewData();

        // -- Update view with data -- //
        updateViews();

    }

    /**
     * Multiplies only the alpha channel and rounds the result; alpha 200 with factor 0.25 gives
     * 50, with the colour channels unchanged.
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
            updateSection(mData.getRight(), mRight, mRightVal, mRightPerc);
        }
    }

    public void startAnimation() {
        animateSections();
    }
}
