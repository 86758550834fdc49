/*
 * Shows one top-scorer row. Every constructor inflates the layout into this view and looks up its
 * child views through init. update then fills in the player name, team name, first-scorer count,
 * penalties and total goals, and loads the team's shirt icon at a square size taken from a
 * dimension resource.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

public class TopScoresListItemView extends FrameLayout {

    private TextView mPlayer;
    private TextView mTeam;
    private TextView mFirst;
    private TextView mPenalty;
    private TextView mTotal;
    private ImageView mShirtView;

    public TopScoresListItemView(Context context) {
        super(context);
        init();
    }

    public TopScoresListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopScoresListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so all fields are set before update can be called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view__ed__form__top_scores__list_item, this, true);
        mPlayer = (TextView) findViewById(R.id.ed_match__form__top_scores__lit_item_player);
        mTeam = (TextView) findViewById(R.id.ed_match__form__top_scores__lit_item_team);
        mFirst = (TextView) findViewById(R.id.ed_match__form__top_scores__lit_item_first);
        mPenalty = (TextView) findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
        mTotal = (TextView) findViewById(R.id.ed_match__form__top_scores__lit_item_total);
        mShirtView = (ImageView) findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
    }

    public void update(TopScorer topScorer) {
        // The same dimension is used for width and height, so the icon is square. getDimension
        // returns pixels as a float, and the cast truncates them.
        int w = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        int h = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        TeamIconProvider.loadTeamIcon(mShirtView, topScorer.getTeamId(), w, h, true);
        mPlayer.setText(topScorer.getName());
        mTeam.setText(topScorer.getTeamName());
        // The counts are converted to strings, because setText(int) would treat the number as a
        // string resource id.
        mFirst.setText(String.valueOf(topScorer.getFirstScorer()));
        mPenalty.setText(String.valueOf(topScorer.getPenalties()));
        mTotal.setText(String.valueOf(topScorer.getGoals()));
    }
}
