/*
 * Shows a home and away score pair, with the winner in bold in its normal color and the loser in
 * the loose color, or both in bold on a draw. Each score setter stores its value and redraws at
 * once. setLooseColor must come before the scores, because updateState reads that color when it
 * runs.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public
class EventScoreView extends FrameLayout
{
    private ViewGroup mScore;

    private TextView mHome;
    private TextView mAway;

    private int mHomeColor;
    private int mAwayColor;
    /**
     * Stays 0 until setLooseColor is called; as a color int, 0 is fully transparent.
     */
    private int mLooseColor;

    private int mHomeScore;
    private int mAwayScore;


    public
    EventScoreView(Context context)
    {
        super(context);
        init();
    }


    public
    EventScoreView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }


    public
    EventScoreView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }


    private
    void
    init()
    {
        LayoutInflater
            .from(getContext())
            .inflate(R.layout.view__standing__event_item_score, this, true);

        mScore = (ViewGroup) findViewById(R.id.score);
        mHome = (TextView) findViewById(R.id.home_score);
        mAway = (TextView) findViewById(R.id.away_score);

        // Normal colors come from the layout and are restored for the winner, or for both sides on
        // a draw.
        mHomeColor = mHome.getTextColors().getDefaultColor();
        mAwayColor = mAway.getTextColors().getDefaultColor();
    }


    public
    void
    setLooseColor(int color)
    {
        mLooseColor = color;
    }


    public
    void
    setHomeScore(int score)
    {
        mHomeScore = score;

        // The redraw compares against the away score as last set, so styling is only final once
        // both scores have been set.
        updateState();
    }


    public
    void
    setAwayScore(int score)
    {
        mAwayScore = score;

        updateState();
    }


    private
    void
    updateState()
    {
        mHome.setText(String.valueOf(mHomeScore));
        mAway.setText(String.valueOf(mAwayScore));

        // For 3 and 1, home turns bold in its color and away normal in mLooseColor; 2 and 2 makes
        // both bold in their normal colors.
        if (mHomeScore > mAwayScore)
        {
            mHome.setTypeface(Typeface.DEFAULT_BOLD);
            mHome.setTextColor(mHomeColor);
            mAway.setTypeface(Typeface.DEFAULT);
            mAway.setTextColor(mLooseColor);
        }
        else if (mHomeScore < mAwayScore)
        {
            mAway.setTypeface(Typeface.DEFAULT_BOLD);
            mAway.setTextColor(mAwayColor);
            mHome.setTypeface(Typeface.DEFAULT);
            mHome.setTextColor(mLooseColor);
        }
        else
        {
            mHome.setTypeface(Typeface.DEFAULT_BOLD);
            mAway.setTypeface(Typeface.DEFAULT_BOLD);
            mAway.setTextColor(mAwayColor);
            mHome.setTextColor(mHomeColor);
        }
    }
}
