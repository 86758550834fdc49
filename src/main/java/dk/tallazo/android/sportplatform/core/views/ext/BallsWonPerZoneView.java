/*
 * Shows balls-won statistics for one team at a time on a single grid of six pitch zones, with home
 * and away buttons to switch teams. The constructors add the zone layout as a child, and
 * onFinishInflate caches the buttons, the zones and their labels and registers this view as the
 * click listener of both buttons. updateWithData sets the button texts to the team names, stores
 * the data, hides the zones and fills them for the current state; startAnimation then fades them
 * in, highest percentage first. A button click changes the state, refills the same six zones with
 * the other team's numbers and animates at once.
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

public class BallsWonPerZoneView extends LinearLayout implements View.OnClickListener {

    /**
     * Selects which team's numbers the grid shows; it starts as HOME and only onClick changes it,
     * so updateWithData keeps the current selection.
     */
    public enum State {
        HOME,
        AWAY
    }

    /**
     * Fade duration in milliseconds and the step between zone start delays.
     */
    private static final long ANIMATION_DURATION = 300;

    private View mTopLeft;
    private TextView mTopLeftVal;
    private TextView mTopLeftPerc;
    
    private View mTopCenter;
    private TextView mTopCenterVal;
    private TextView mTopCenterPerc;
    
    private View mTopRight;
    private TextView mTopRightVal;
    private TextView mTopRightPerc;

    private View mBottomLeft;
    private TextView mBottomLeftVal;
    private TextView mBottomLeftPerc;

    private View mBottomCenter;
    private TextView mBottomCenterVal;
    private TextView mBottomCenterPerc;

    private View mBottomRight;
    private TextView mBottomRightVal;
    private TextView mBottomRightPerc;


    private BallPerSectionPitchStat mData;
    private State mState = State.HOME;

    /**
     * The six zones in animation order; the list is sorted in place on every animation.
     */
    private List<View> mSectionList;
    private TextView mHomeButton;
    private TextView mAwayButton;
    /**
     * Orders zones by their Integer percentage tag, highest first; the tags are written by
     * updateSection.
     */
    private Comparator<? super View> mComparator = new Comparator<View>() {

        @Override
        public int compare(View lhs, View rhs) {
            int i1 = (Integer) lhs.getTag();
            int i2 = (Integer) rhs.getTag();
            return Integer.valueOf(i2).compareTo(Integer.valueOf(i1));
        }
    };

    public BallsWonPerZoneView(Context context) {
        super(context);
        inflateLayout();

    }

    public BallsWonPerZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BallsWonPerZoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    /**
     * Hides the six zones by setting alpha to 0; labels and tags keep their values.
     */
    public void resetViewData() {
        resetView(mTopLeft, mTopCenter, mTopRight, mBottomLeft, mBottomCenter, mBottomRight);
    }

    private void inflateLayout() {
        addView(inflate(getContext(), R.layout.view__ed__ext__balls_won_per_zone, null));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHomeButton = (TextView) findViewById(R.id.balls_per_zone_home_button);
        mAwayButton = (TextView) findViewById(R.id.balls_per_zone_away_button);
        // Both buttons share this view as their listener, and onClick tells them apart by ID.
        mHomeButton.setOnClickListener(this);
        mAwayButton.setOnClickListener(this);

        mTopLeft = findViewById(R.id.ball_won_per_zone_top_left);
        mTopLeftVal = (TextView) findViewById(R.id.ball_won_per_zone_top_left_val);
        mTopLeftPerc = (TextView) findViewById(R.id.ball_won_per_zone_top_left_perc);

        mTopCenter = findViewById(R.id.ball_won_per_zone_top_center);
        mTopCenterVal = (TextView) findViewById(R.id.ball_won_per_zone_top_center_val);
        mTopCenterPerc = (TextView) findViewById(R.id.ball_won_per_zone_top_center_perc);


        mTopRight = findViewById(R.id.ball_won_per_zone_top_right);
        mTopRightVal = (TextView) findViewById(R.id.ball_won_per_zone_top_right_val);
        mTopRightPerc = (TextView) findViewById(R.id.ball_won_per_zone_top_right_perc);


        mBottomLeft = findViewById(R.id.ball_won_per_zone_bottom_left);
        mBottomLeftVal = (TextView) findViewById(R.id.ball_won_per_zone_bottom_left_val);
        mBottomLeftPerc = (TextView) findViewById(R.id.ball_won_per_zone_bottom_left_perc);

        mBottomCenter = findViewById(R.id.ball_won_per_zone_bottom_center);
        mBottomCenterVal = (TextView) findViewById(R.id.ball_won_per_zone_bottom_center_val);
        mBottomCenterPerc = (TextView) findViewById(R.id.ball_won_per_zone_bottom_center_perc);

        mBottomRight = findViewById(R.id.ball_won_per_zone_bottom_right);
        mBottomRightVal = (TextView) findViewById(R.id.ball_won_per_zone_bottom_right_val);
        mBottomRightPerc = (TextView) findViewById(R.id.ball_won_per_zone_bottom_right_perc);

        mSectionList = new ArrayList<View>();
        mSectionList.add(mTopLeft);
        mSectionList.add(mTopCenter);
        mSectionList.add(mTopRight);
        mSectionList.add(mBottomLeft);
        mSectionList.add(mBottomCenter);
        mSectionList.add(mBottomRight);

    }

    /**
     * Writes the count and a percent-suffixed label, tints the zone and keeps the percentage as
     * the tag the sort reads.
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
            // Stable sort, so equal percentages keep their order from the previous run.
            Collections.sort(mSectionList, mComparator);
            for (View view : mSectionList) {
                view.setAlpha(0);
                // Fades start right away, without posting or a visibility check. Each later zone
                // waits 300 ms more, so for six zones the delays run from 0 to 1500 ms.
                view.animate()
                        .setStartDelay(delay)
                        .setDuration(ANIMATION_DURATION)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .alpha(1)
                        .start();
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
     * Alpha is the percentage scaled to 0 to 255 and truncated: 60 gives 0.6 × 255 = 153.
     */
    private int getSectionColor(int opacity) {
        float newAlpha = ((float) opacity / 100.0f);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.pitchOverlayColor));
        paint.setAlpha((int) (newAlpha * 255));

        return paint.getColor();
    }

    /**
     * Team names go straight onto the buttons. The state is not reset, so a grid showing away
     * stays on away with the new data.
     */
    public void updateWithData(String homeTeamName, String awayTeamName, BallPerSectionPitchStat data) {
        mHomeButton.setText(homeTeamName);
        mAwayButton.setText(awayTeamName);
        mData = data;

        resetViewData();
        updateViews();
    }

    /**
     * Scales only the alpha channel: alpha 255 with factor 0.3 gives 76.5, rounded to 77, while
     * red, green and blue are kept.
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
            // Home selected: each home zone goes to the cell of the same name, and the home button
            // gets the enabled color.
            if (mState == State.HOME) {
                BallPositionStat home = mData.getHome();

                updateSection(home.getBallsWonTopLeft(), home.getBallsWonTopLeftPercent(), mTopLeft, mTopLeftVal, mTopLeftPerc);
                updateSection(home.getBallsWonTopCenter(), home.getBallsWonTopCenterPercent(), mTopCenter, mTopCenterVal, mTopCenterPerc);
                updateSection(home.getBallsWonTopRight(), home.getBallsWonTopRightPercent(), mTopRight, mTopRightVal, mTopRightPerc);

                updateSection(home.getBallsWonBottomLeft(), home.getBallsWonBottomLeftPercent(), mBottomLeft, mBottomLeftVal, mBottomLeftPerc);
                updateSection(home.getBallsWonBottomCenter(), home.getBallsWonBottomCenterPercent(), mBottomCenter, mBottomCenterVal, mBottomCenterPerc);
                updateSection(home.getBallsWonBottomRight(), home.getBallsWonBottomRightPercent(), mBottomRight, mBottomRightVal, mBottomRightPerc);
                mHomeButton.setTextColor(getResources().getColor(R.color.pitch_home_team_enabled));
                mAwayButton.setTextColor(getResources().getColor(R.color.pitch_away_team));
            } else {
                // Away numbers are mirrored left to right: away top-right fills the top-left cell
                // and away top-left fills the top-right cell, likewise for the bottom row, while
                // the center cells keep their position.
                BallPositionStat away = mData.getAway();
                updateSection(away.getBallsWonTopRight(), away.getBallsWonTopRightPercent(), mTopLeft, mTopLeftVal, mTopLeftPerc);
                updateSection(away.getBallsWonTopCenter(), away.getBallsWonTopCenterPercent(), mTopCenter, mTopCenterVal, mTopCenterPerc);
                updateSection(away.getBallsWonTopLeft(), away.getBallsWonTopLeftPercent(), mTopRight, mTopRightVal, mTopRightPerc);

                updateSection(away.getBallsWonBottomRight(), away.getBallsWonBottomRightPercent(), mBottomLeft, mBottomLeftVal, mBottomLeftPerc);
                updateSection(away.getBallsWonBottomCenter(), away.getBallsWonBottomCenterPercent(), mBottomCenter, mBottomCenterVal, mBottomCenterPerc);
                updateSection(away.getBallsWonBottomLeft(), away.getBallsWonBottomLeftPercent(), mBottomRight, mBottomRightVal, mBottomRightPerc);
                // Button colors swap so that the away button shows as the selected one.
                mHomeButton.setTextColor(getResources().getColor(R.color.pitch_home_team));
                mAwayButton.setTextColor(getResources().getColor(R.color.pitch_away_team_enabled));
            }
        }

    }

    /**
     * Does nothing until data has been set; otherwise fades in the zones of the currently selected
     * team.
     */
    public void startAnimation() {
        animateSections();

    }

    @Override
    public void onClick(View v) {
        // Clicking either button refills and re-animates even when that team is already selected.
        // With no data, both calls do nothing and only the state changes.
        switch (v.getId()) {
            case R.id.balls_per_zone_home_button:
                mState = State.HOME;
                updateViews();
                animateSections();
                break;
            case R.id.balls_per_zone_away_button:
                mState = State.AWAY;
                updateViews();
                animateSections();
                break;
        }
    }
}
