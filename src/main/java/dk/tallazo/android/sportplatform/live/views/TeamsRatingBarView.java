/*
 * Draws three proportional bars for home, away and draw values, each labelled with its value as a
 * percentage. Every constructor inflates the bar layout into this view and binds the three bars.
 * update then sets each bar's LinearLayout weight to its value, so each bar's width follows its
 * share of the sum of the weights.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

import java.text.DecimalFormat;

public class TeamsRatingBarView extends RelativeLayout {

    private final LayoutInflater inflater = LayoutInflater.from(getContext());
    /**
     * Prints at most one decimal and drops a trailing zero; for example, 42.0 gives "42" and 33.33
     * gives "33.3".
     */
    private final DecimalFormat df = new DecimalFormat("###.#");

    private TextView mHomeTeamBar;
    private TextView mAwayTeamBar;
    private TextView mDrawBar;

    public TeamsRatingBarView(Context context) {
        super(context);
        initView();
    }

    public TeamsRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeamsRatingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflater.inflate(R.layout.view__team__rates_bars, this, true);

        mHomeTeamBar = (TextView) findViewById(R.id.ed_match__form__h2h_h_team_bar);
        mAwayTeamBar = (TextView) findViewById(R.id.ed_match__form__h2h_a_team_bar);
        mDrawBar = (TextView) findViewById(R.id.ed_match__form__h2h_draw_bar);
    }

    public void update(float home, float away, float draw) {
        calculateBarSize(mHomeTeamBar, home);
        calculateBarSize(mAwayTeamBar, away);
        calculateBarSize(mDrawBar, draw);
    }

    private void calculateBarSize(TextView view, float weight) {
        view.setText(df.format(weight) + "%");
        // A zero value still gets weight 10 so its bar stays visible, while its label, set just
        // before, still reads "0%". For example, home 60, away 0 and draw 40 give weights 60, 10
        // and 40.
        weight = weight == 0 ? 10 : weight;
        // The cast requires each bar's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParamsHomeTeamBar = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The params are changed in place and set back on the view, so the new width is laid
        // out again.
        layoutParamsHomeTeamBar.weight = weight;
        view.setLayoutParams(layoutParamsHomeTeamBar);
    }
}
