/*
 * Shows one statistic as a title between a left value and a right value, inflated from
 * view_team_statistic into this FrameLayout. All three constructors chain to the three-argument
 * one, which also reads the title from index 0 of the TeamStatisticView styleable. The two side
 * values are set from code, either as text or as string resources.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class TeamStatisticView extends FrameLayout {

    private final TextView mLeftStat;
    private final TextView mTitle;
    private final TextView mRightStat;

    public TeamStatisticView(Context context) {
        this(context, null);
    }

    public TeamStatisticView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamStatisticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_team_statistic, this, true);

        mLeftStat = (TextView) findViewById(R.id.leftStat);
        mTitle = (TextView) findViewById(R.id.title);
        mRightStat = (TextView) findViewById(R.id.rightStat);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TeamStatisticView, 0, 0);
        try {
            // An unset attribute makes getString return null, so the title starts empty.
            setTitleText(a.getString(0));
        } finally {
            // The finally block recycles the TypedArray even if setTitleText throws.
            a.recycle();
        }
    }

    public void setLeftStatText(CharSequence text) {
        mLeftStat.setText(text);
    }

    /**
     * The resource overloads resolve the string once, at the time of the call.
     */
    public void setLeftStatText(int textResourceId) {
        setLeftStatText(getResources().getString(textResourceId));
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setTitleText(int textResourceId) {
        setTitleText(getResources().getString(textResourceId));
    }

    public void setRightStatText(CharSequence text) {
        mRightStat.setText(text);
    }

    public void setRightStatText(int textResourceId) {
        setRightStatText(getResources().getString(textResourceId));
    }
}
