/*
 * Shows pass counts and percentages for both teams in three directions. The constructors inflate
 * the layout and load the two format patterns. onFinishInflate then looks up the twelve text
 * views, groups them in one list and hides them. update fills every view from a PVPlayDirection
 * and shows them, and resetViewData hides them again without clearing their text.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVPlayDirection;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PlayDirection;

import java.util.List;

/**
 * Extended live play direction view
 * 
 */
public class PlayDirectionTBView extends LinearLayout {

    /**
     * In the home row the left column holds backward passes and the right column forward passes;
     * update mirrors this for the away row.
     */
    private TextView mHomeLeftPasses;
    private TextView mHomeLeftPassesPercent;

    private TextView mHomeSidewayPasses;
    private TextView mHomeSidewayPassesPercent;

    private TextView mHomeRightPasses;
    private TextView mHomeRightPassesPercent;

    private TextView mAwayLeftPasses;
    private TextView mAwayLeftPassesPercent;

    private TextView mAwaySidewayPasses;
    private TextView mAwaySidewayPassesPercent;

    private TextView mAwayRightPasses;
    private TextView mAwayRightPassesPercent;

    /**
     * Holds all twelve value views so their visibility can be switched in one loop; it is null
     * until onFinishInflate runs.
     */
    private List<TextView> mUiComponents;

    /**
     * Both patterns are loaded once in init: setPercents formats a float into mPercentFormat and
     * setPasses formats an int into mTranslatedPassesString.
     */
    private String mPercentFormat;

    private String mTranslatedPassesString;

    public PlayDirectionTBView(final Context context) {
        super(context);
        init();
    }

    public PlayDirectionTBView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayDirectionTBView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added as the only child, so the lookups
        // in onFinishInflate search inside it.
        addView(inflate(getContext(), R.layout.view__ed__ext__play_direction_tb, null));

        mPercentFormat = getContext().getString(R.string.ext_live_pitch_percents);
        mTranslatedPassesString = getContext().getString(R.string.ext_live_pitch_passes);
    }

    @Override
    protected void onFinishInflate() {
        // update and resetViewData use the fields set here, so they must not be called before the
        // framework has run this method.
        super.onFinishInflate();

        mHomeLeftPasses = (TextView) findViewById(R.id.homeLeftPasses);
        mHomeLeftPassesPercent = (TextView) findViewById(R.id.homeLeftPassesPercent);

        mHomeSidewayPasses = (TextView) findViewById(R.id.homeSidewaysPasses);
        mHomeSidewayPassesPercent = (TextView) findViewById(R.id.homeSidewaysPassesPercent);

        mHomeRightPasses = (TextView) findViewById(R.id.homeRightPasses);
        mHomeRightPassesPercent = (TextView) findViewById(R.id.homeRightPassesPercent);

        mAwayLeftPasses = (TextView) findViewById(R.id.awayLeftPasses);
        mAwayLeftPassesPercent = (TextView) findViewById(R.id.awayLeftPassesPercent);

        mAwaySidewayPasses = (TextView) findViewById(R.id.awaySidewaysPasses);
        mAwaySidewayPassesPercent = (TextView) findViewById(R.id.awaySidewaysPassesPercent);

        mAwayRightPasses = (TextView) findViewById(R.id.awayRightPasses);
        mAwayRightPassesPercent = (TextView) findViewById(R.id.awayRightPassesPercent);

        mUiComponents = Lists.newArrayList(mHomeLeftPasses, mHomeLeftPassesPercent, mHomeSidewayPasses,
                mHomeSidewayPassesPercent, mHomeRightPasses, mHomeRightPassesPercent, mAwayLeftPasses,
                mAwayLeftPassesPercent, mAwaySidewayPasses, mAwaySidewayPassesPercent, mAwayRightPasses,
                mAwayRightPassesPercent);

        // Views start hidden and appear only after the first complete update; INVISIBLE keeps
        // their space, so showing them does not move the surrounding layout.
        updateUiComponentsVisibility(false);
    }

    private void updateUiComponentsVisibility(final boolean isVisible) {
        for (final View v : mUiComponents) {
            v.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Update values
     * 
     * @param playDirection
     */
    public void update(final PVPlayDirection playDirection) {
        // All three must be non-null, or nothing is written. For example, a call with away null
        // after an earlier full update leaves the old figures and visibility as they were.
        if (playDirection != null && playDirection.home != null && playDirection.away != null) {
            final PlayDirection home = playDirection.home;

            setPasses(mHomeLeftPasses, home.backwardPasses);
            setPercents(mHomeLeftPassesPercent, home.backwardPassesPercent);

            setPasses(mHomeSidewayPasses, home.sidewardPasses);
            setPercents(mHomeSidewayPassesPercent, home.sidewardPassesPercent);

            setPasses(mHomeRightPasses, home.forwardPasses);
            setPercents(mHomeRightPassesPercent, home.forwardPassesPercent);

            final PlayDirection away = playDirection.away;

            // The away row is mirrored: its forward passes fill the left column and its backward
            // passes the right, the opposite of the home row.
            setPasses(mAwayLeftPasses, away.forwardPasses);
            setPercents(mAwayLeftPassesPercent, away.forwardPassesPercent);

            setPasses(mAwaySidewayPasses, away.sidewardPasses);
            setPercents(mAwaySidewayPassesPercent, away.sidewardPassesPercent);

            setPasses(mAwayRightPasses, away.backwardPasses);
            setPercents(mAwayRightPassesPercent, away.backwardPassesPercent);

            // Views are shown only after all twelve texts are set, so a half-filled state never
            // appears.
            updateUiComponentsVisibility(true);
        }
    }

    private void setPasses(final TextView view, final int passes) {
        view.setText(String.format(mTranslatedPassesString, passes));
    }

    private void setPercents(final TextView view, final float percents) {
        view.setText(String.format(mPercentFormat, percents));
    }

    /**
     * Reset view data to defaults
     */
    public void resetViewData() {
        // Only hides the views; the old text stays and is overwritten by the next update before
        // the views are shown again.
        updateUiComponentsVisibility(false);
    }

}
