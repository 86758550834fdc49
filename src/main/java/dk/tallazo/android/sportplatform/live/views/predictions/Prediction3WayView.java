/*
 * Shows a three-way match prediction as three FormIndicator bars (home win, draw, away win) plus
 * one summary sentence. onFinishInflate must run before updateWith, because it binds the child
 * views that updateWith writes to. updateWith sets the bar subtexts and animated progress values.
 * It then compares the WhoWillWin probabilities to pick one outcome and fills a resource format
 * string for the summary. Any exception while building the summary hides the whole view.
 */
package dk.tallazo.android.sportplatform.live.views.predictions;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.WhoWillWin;
import dk.tallazo.android.sportplatform.core.views.FormIndicator;

/**
 * A view used to display probability chances about a match through three {@link FormIndicator}.
 */
public class Prediction3WayView extends LinearLayout {

    /**
     * <p/>
     * <br/>FormIndicator showing home probability chances.
     * <param name="homeIndicator"></>
     * <p/>
     * <br/>FormIndicator showing away probability chances.
     * <param name="awayIndicator"></>
     * <p/>
     * <br/>FormIndicator showing draw probability chances.
     * <param name="drawIndicator"></>
     */
    FormIndicator homeIndicator, awayIndicator, drawIndicator;
    TextView summaryLabel, title;
    /**
     * updateWith assigns drawResult, but it reads upLabel and downLabel from same-named locals
     * that shadow these fields.
     */
    private String upLabel, downLabel, drawResult;

    public Prediction3WayView(Context context) {
        super(context);
    }

    public Prediction3WayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Prediction3WayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The inflated layout must contain these ids; otherwise the fields stay null, and the
     * indicator calls in updateWith, which sit outside its try block, throw NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        homeIndicator = (FormIndicator) findViewById(R.id.home_win);
        drawIndicator = (FormIndicator) findViewById(R.id.draw_win);
        awayIndicator = (FormIndicator) findViewById(R.id.away_win);
        title = (TextView) findViewById(android.R.id.title);
        summaryLabel = (TextView) findViewById(R.id.prediction_title);
    }

    /**
     * Updates UI with the specified data.
     */
    public void updateWith(WhoWillWin whoWillWin, Event item) {

        // Set subtexts.
        homeIndicator.setSubText(item.getSHomeName().toUpperCase());
        // toUpperCase without an argument uses the default locale, so the upper-cased subtexts
        // follow the device language rules.
        drawIndicator.setSubText(getContext().getString(R.string.button_draw).toUpperCase());
        awayIndicator.setSubText(item.getSAwayName().toUpperCase());
        // Update indicators.
        homeIndicator.setProgress(Math.round(whoWillWin.getHomeWin())).startIndicatorAnimation();
        // Math.round rounds halves up, so a probability of 47.5 is shown as 48. The draw bar uses
        // getDrawOverall, while the summary branches below compare getAwayDraw and getHomeDraw.
        drawIndicator.setProgress(Math.round(whoWillWin.getDrawOverall())).startIndicatorAnimation();
        awayIndicator.setProgress(Math.round(whoWillWin.getAwayWin())).startIndicatorAnimation();
        // LEADING_LABEL is filled with six values: name, short name, result word, up/down word,
        // absolute goal difference and minute. DRAW_LABEL takes four: name, short name, result
        // word and minute.
        final String LEADING_LABEL = getContext().getString(R.string.prediction_who_will_win_leading);
        final String DRAW_LABEL = getContext().getString(R.string.prediction_who_will_win_draw);
        String WIN_RESULT = getContext().getString(R.string.prediction_win);
        drawResult = getContext().getString(R.string.prediction_draw);
        String upLabel = getContext().getString(R.string.prediction_up);
        String downLabel = getContext().getString(R.string.prediction_down);
        //Update summary label
        try {
            // case home will win
            if (whoWillWin.getHomeWin() >= whoWillWin.getDrawOverall() && whoWillWin.getHomeWin() >= whoWillWin.getAwayWin()) {
                // Only the absolute goal difference is printed, so the up or down word carries
                // which side leads.
                if (!whoWillWin.getScore().isDraw()) {
                    summaryLabel.setText(String.format(LEADING_LABEL, item.getHomeName(),
                            item.getSHomeName(), WIN_RESULT, (whoWillWin.getScore().isHomeAhed()) ? upLabel : downLabel,
                            Math.abs(whoWillWin.getScore().diff()), whoWillWin.getMin()));
                } else {
                    summaryLabel.setText(String.format(DRAW_LABEL, item.getHomeName(), item.getSHomeName(),
                            WIN_RESULT, whoWillWin.getMin()));
                }
                // case away draw
            } else if (whoWillWin.getAwayDraw() >= whoWillWin.getAwayWin() && whoWillWin.getAwayDraw() >= whoWillWin.getHomeWin()) {

                // This case describes a draw outcome from the away side: away names, drawResult,
                // and up/down from isAwayAhed.
                String resultName, resultShortName;
                resultName = item.getAwayName();
                resultShortName = item.getSAwayName();

                if (whoWillWin.getScore().isDraw()) {
                    summaryLabel.setText(String.format(DRAW_LABEL, resultName, resultShortName,
                            drawResult, whoWillWin.getMin()));
                } else {
                    summaryLabel.setText(String.format(LEADING_LABEL, resultName, resultShortName,
                            drawResult, (whoWillWin.getScore().isAwayAhed()) ? upLabel : downLabel,
                            Math.abs(whoWillWin.getScore().diff()), whoWillWin.getMin()));
                }
                // case home draw
            } else if (whoWillWin.getHomeDraw() >= whoWillWin.getHomeWin() && whoWillWin.getHomeDraw() >= whoWillWin.getAwayWin()) {
                // This mirrors the away-draw case using home names and isHomeAhed.
                String resultName, resultShortName;
                resultName = item.getHomeName();
                resultShortName = item.getSHomeName();

                if (whoWillWin.getScore().isDraw()) {
                    summaryLabel.setText(String.format(DRAW_LABEL, resultName, resultShortName,
                            drawResult, whoWillWin.getMin()));
                } else {
                    summaryLabel.setText(String.format(LEADING_LABEL, resultName, resultShortName,
                            drawResult, (whoWillWin.getScore().isHomeAhed()) ? upLabel : downLabel,
                            Math.abs(whoWillWin.getScore().diff()), whoWillWin.getMin()));
                }
            } else {
                if (!whoWillWin.getScore().isDraw()) {
                    summaryLabel.setText(String.format(LEADING_LABEL, item.getAwayName(),
                            item.getSAwayName(), WIN_RESULT, (whoWillWin.getScore().isAwayAhed()) ?
                            upLabel : downLabel, Math.abs(whoWillWin.getScore().diff()), whoWillWin.getMin()));
                } else {
                    summaryLabel.setText(String.format(DRAW_LABEL, item.getAwayName(), item.getSAwayName(),
                            WIN_RESULT, whoWillWin.getMin()));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a format string whose placeholders do not match its arguments,
            // hides the view. Nothing here makes it visible again on a later call.
            setVisibility(GONE);
            Log.e("test", e.getMessage(),e);
        }

    }
}
