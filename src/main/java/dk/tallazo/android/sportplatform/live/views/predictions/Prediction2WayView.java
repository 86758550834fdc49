package dk.tallazo.android.sportplatform.live.views.predictions;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.ScoreChance;
import dk.tallazo.android.sportplatform.core.views.FormIndicator;

/**
 * A view used to display probability chances about a match through two {@link FormIndicator}.
 */
public class Prediction2WayView extends LinearLayout {

    /**
     * <param name="homeIndicator">FormIndicator showing home probability chances.</param>
     * <param name="homeExplanation">TextView showing an explanatory text on home probability chances</param>
     * <param name="awayIndicator">FormIndicator showing away probability chances.</param>
     * <param name="awayExplanation">TextView showing an explanatory text on away probability chances</param>
     */
    FormIndicator homeIndicator, awayIndicator;
    TextView homeExplanation, awayExplanation, title;

    public Prediction2WayView(Context context) {
        super(context);
    }

    public Prediction2WayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Prediction2WayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are looked up only after inflation; until this runs every field is null and
        // the update methods would throw.
        homeIndicator = (FormIndicator) findViewById(R.id.home_prediction_indicator);
        homeExplanation = (TextView) findViewById(R.id.home_prediction_explanation);
        awayIndicator = (FormIndicator) findViewById(R.id.away_prediction_indicator);
        awayExplanation = (TextView) findViewById(R.id.away_prediction_explanation);
        // The title uses the framework id, so the layout must declare its title view with
        // android:id="@android:id/title".
        title = (TextView) findViewById(android.R.id.title);
    }

    /**
     * Updates UI with next goal chances.
     * <p/>This method uses object's {@link #updateWithDefaultLabelLogic}.
     *
     * @param scoreChance Statistic containing scores.
     * @param item        Event item.
     */
    public void updateNextGoalChances(ScoreChance scoreChance, Event item) {

        String leadingLabel = getContext().getString(R.string.prediction_next_goal_leading);
        String drawLabel = getContext().getString(R.string.prediction_next_goal_draw);
        // The title is set before the explanations, so it stays updated even when formatting fails
        // and the view is hidden.
        title.setText(getContext().getString(R.string.prediction_next_goal_title));
        updateWithDefaultLabelLogic(scoreChance, item, leadingLabel, drawLabel);
    }

    /**
     * Updates UI with total score chances.
     * <p/>This method uses object's {@link #updateWithDefaultLabelLogic}.
     *
     * @param scoreChance Statistic containing scores.
     * @param item        Event item.
     */
    public void updateTotalScoreChances(ScoreChance scoreChance, Event item) {

        String leadingLabel = getContext().getString(R.string.prediction_will_score_leading);
        String drawLabel = getContext().getString(R.string.prediction_will_score_draw);
        updateWithDefaultLabelLogic(scoreChance, item, leadingLabel, drawLabel);
        // The title is set after the explanations; because the catch block does not rethrow, it is
        // still reached after a formatting failure.
        title.setText(getContext().getString(R.string.prediction_will_score_title));
    }

    /**
     * Updates UI with available scoreChance.
     *
     * @param scoreChance  Statistic containing scores.
     * @param item         Event item.
     * @param leadingLabel String format label for leading state.
     * @param drawLabel    String format label for draw state.
     */
    public void updateWithDefaultLabelLogic(ScoreChance scoreChance, Event item, String leadingLabel, String drawLabel) {

        // Update indicators.
        homeIndicator.setProgress(Math.round(scoreChance.getHomeScoreChange())).startIndicatorAnimation();
        // Chances are rounded to whole numbers before being shown, e.g. 62.5 becomes 63 and 62.4
        // becomes 62.
        awayIndicator.setProgress(Math.round(scoreChance.getAwayScoreChange())).startIndicatorAnimation();

        final String UP_LABEL = getContext().getString(R.string.prediction_up);
        final String DOWN_LABEL = getContext().getString(R.string.prediction_down);

        // Update explanations.
        try {

            // A draw label takes name, short name and minute; a leading label also takes the up or
            // down word and the goal difference before the minute.
            if (scoreChance.getScore().isDraw()) {
                homeExplanation.setText(String.format(drawLabel, item.getHomeName(), item.getSHomeName(), scoreChance.getMin()));
                awayExplanation.setText(String.format(drawLabel, item.getAwayName(), item.getSAwayName(), scoreChance.getMin()));
            } else {
                // Both sides get the same absolute difference, e.g. a 2-0 score gives 2 for each,
                // and only the up or down word tells them apart.
                homeExplanation.setText(String.format(leadingLabel, item.getHomeName(), item.getSHomeName(),
                        scoreChance.getScore().isHomeAhed() ? UP_LABEL : DOWN_LABEL,
                        Math.abs(scoreChance.getScore().diff()), scoreChance.getMin()));
                awayExplanation.setText(String.format(leadingLabel, item.getAwayName(), item.getSAwayName(),
                        scoreChance.getScore().isAwayAhed() ? UP_LABEL : DOWN_LABEL,
                        Math.abs(scoreChance.getScore().diff()), scoreChance.getMin()));
            }
        } catch (Exception e) {
            // Any failure building the explanations, such as a format string whose arguments do
            // not match, hides the whole view instead of showing partial text.
            Log.e("test", e.getMessage(),e);
            setVisibility(GONE);
        }
    }
}
