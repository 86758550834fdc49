/*
 * Shows one season statistic as a title, a value text and a bar whose width reflects points out of
 * a maximum. The child views are looked up in onFinishInflate, so update only works after this
 * layout has been inflated with stats_value, stats_title and stats_line children.
 */
package dk.tallazo.android.sportplatform.playerprofile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class SeasonStatView extends LinearLayout {

    private View mLineView;
    private TextView mTitleView;
    private TextView mValueView;

    public SeasonStatView(Context context) {
        super(context);
    }

    public SeasonStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonStatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mValueView = (TextView) findViewById(R.id.stats_value);
        mTitleView = (TextView) findViewById(R.id.stats_title);
        mLineView = findViewById(R.id.stats_line);
    }

    /**
     * The bar width comes from layout weights: the bar's parent gets a weight sum of maxPoints and
     * the bar gets a weight of points, so 3 of 10 fills 30% of the parent. The bar's parent must
     * be a LinearLayout for the cast to succeed.
     */
    public void update(String title, String titleVal, int points, int maxPoints) {

        ((LinearLayout)mLineView.getParent()).setWeightSum(maxPoints);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLineView.getLayoutParams();
        lp.weight = points;
        mLineView.setLayoutParams(lp);
        mLineView.setVisibility(VISIBLE);
        mTitleView.setText(title);
        mValueView.setText(titleVal);

    }

}
