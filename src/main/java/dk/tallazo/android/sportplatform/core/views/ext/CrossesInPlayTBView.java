/*
 * Shows home and away crossing statistics in eight text fields. Each team has a left-side pair and
 * a right-side pair, and each pair holds a truncated success percentage and a
 * successful-over-total count. Construction inflates the child layout and loads both format
 * strings, and onFinishInflate then looks up the fields and hides them. update writes text without
 * changing visibility, so the fields stay hidden until startAnimation shows them, and
 * resetViewData hides them again.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.CrossesInPlay;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVCrossesInPlay;

import java.util.List;

public class CrossesInPlayTBView extends LinearLayout {

    private TextView mHomePercentDown;
    private TextView mHomeCrossesDown;
    private TextView mHomePercentUp;
    private TextView mHomeCrossesUp;
    private TextView mAwayPercentDown;
    private TextView mAwayCrossesDown;
    private TextView mAwayPercentUp;
    private TextView mAwayCrossesUp;

    private String mSuccessPercentFormat;
    private String mFractionFormat;

    private List<TextView> mUiComponents;

    public CrossesInPlayTBView(final Context context) {
        super(context);

        init();
    }

    public CrossesInPlayTBView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CrossesInPlayTBView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
       // The layout is inflated with a null root and added as the single child, so the ids looked
       // up in onFinishInflate sit one level below this view.
       this.addView(inflate(getContext(), R.layout.view__ed__ext__crosses_in_play_tb, null));

       mSuccessPercentFormat  = this.getContext().getString(R.string.ext_live_pitch_success);
       mFractionFormat  = this.getContext().getString(R.string.ext_live_pitch_fraction);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHomePercentDown = (TextView)findViewById(R.id.homePercentDown);
        mHomeCrossesDown = (TextView)findViewById(R.id.homeCrossesDown);
        mHomePercentUp = (TextView)findViewById(R.id.homePercentUp);
        mHomeCrossesUp = (TextView)findViewById(R.id.homeCrossesUp);
        mAwayPercentDown = (TextView)findViewById(R.id.awayPercentDown);
        mAwayCrossesDown = (TextView)findViewById(R.id.awayCrossesDown);
        mAwayPercentUp = (TextView)findViewById(R.id.awayPercentUp);
        mAwayCrossesUp = (TextView)findViewById(R.id.awayCrossesUp);

        // The order here differs from the field order, but the list is only used to toggle
        // visibility on all eight fields together.
        mUiComponents = Lists.newArrayList(new TextView[]{
            mHomePercentDown,
            mHomeCrossesDown,
            mHomeCrossesUp,
            mHomePercentUp,
            mAwayCrossesDown,
            mAwayPercentDown,
            mAwayCrossesUp,
            mAwayPercentUp
        });

        updateUiComponentsVisibility(false);
    }

    private void updateUiComponentsVisibility(final boolean isVisible) {
        for (View v: mUiComponents) {
            // INVISIBLE rather than GONE keeps each field's space, so showing or hiding them does
            // not shift the surrounding layout.
            v.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
    }

    public void update(PVCrossesInPlay crossesInPlay) {
        // A missing payload or a missing team returns early and leaves the previous text on screen
        // rather than clearing it.
        if (crossesInPlay == null || crossesInPlay.home == null || crossesInPlay.away == null) {
            return;
        }

        CrossesInPlay home = crossesInPlay.home;

        // Left-side figures go to the Down fields and right-side figures to the Up fields, for
        // both teams.
        setPercents(mHomePercentDown, home.leftSuccessfulCrossesPercent);
        setCrosses(mHomeCrossesDown, home.leftSuccessfulCrosses, home.leftCrosses);

        setPercents(mHomePercentUp, home.rightSuccessfulCrossesPercent);
        setCrosses(mHomeCrossesUp, home.rightSuccessfulCrosses, home.rightCrosses);

        CrossesInPlay away = crossesInPlay.away;

        setPercents(mAwayPercentDown, away.leftSuccessfulCrossesPercent);
        setCrosses(mAwayCrossesDown, away.leftSuccessfulCrosses, away.leftCrosses);

        setPercents(mAwayPercentUp, away.rightSuccessfulCrossesPercent);
        setCrosses(mAwayCrossesUp, away.rightSuccessfulCrosses, away.rightCrosses);
    }

    private void setPercents(final TextView view, final float value) {
        // The int cast truncates toward zero, so 67.9 becomes "67", and that number is passed to
        // the format as a string.
        view.setText(String.format(mSuccessPercentFormat, String.valueOf((int)value)));
    }

    private void setCrosses(final TextView view, final int successful, final int all) {
        // The successful count fills the format's first argument and the total its second, e.g. 3
        // then 8.
        view.setText(String.format(mFractionFormat, successful, all));
    }

    public void startAnimation() {
        updateUiComponentsVisibility(true);
    }

    public void resetViewData() {
        updateUiComponentsVisibility(false);
    }
}
