/*
 * Inflates one league-table row into itself and keeps references to its five text fields, which
 * update fills from a LeagueTableItem. The position cell is a CircledTextView. When circles are
 * wanted and the item's rank type maps to a colour resource, the cell gets that colour as a circle
 * with white text. Otherwise the circle is removed and the text colour taken from the layout at
 * creation comes back.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;

/**
 * Generic league table row for sports without a row layout of their own: position, team, matches,
 * goals and points.
 */
public class TableListItemView extends FrameLayout {

    private CircledTextView mNumber;
    private TextView mTeam;
    private TextView mMatches;
    private TextView mGoals;
    private TextView mPoints;
    private int mNumberColor;

    public TableListItemView(Context context) {
        super(context);
        init();
    }

    public TableListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view__standing__table_list_item, this, true);
        mNumber = (CircledTextView) findViewById(R.id.number);
        mTeam = (TextView) findViewById(R.id.team);
        mMatches = (TextView) findViewById(R.id.matches);
        mGoals = (TextView) findViewById(R.id.goals);
        mPoints = (TextView) findViewById(R.id.points);
        // Saves the layout's text colour before any update can turn it white, so a later update
        // can restore it.
        mNumberColor = mNumber.getCurrentTextColor();
    }

    /**
     * Shows the given position (not the item's rank). With circles allowed, a rank type that has
     * a colour is drawn as a circle behind the position.
     */
    public void update(final int position, final LeagueTableItem item, final boolean drawCircles) {
        // With circles off the lookup is skipped and 0 is used, which ResourceHelper also treats
        // as not found. An empty rank type gives 0 as well.
        final int colorId = drawCircles ? ResourceHelper.getColorId(item.getRankType(), getContext()) : 0;
        // Both branches set the circle and the text colour on every call, so a view updated again
        // never keeps the previous item's look.
        if (drawCircles && !ResourceHelper.isNotFound(colorId)) {
            mNumber.drawCircle(getResources().getColor(colorId));
            mNumber.setTextColor(Color.WHITE);
        } else {
            mNumber.unDrawCircle();
            mNumber.setTextColor(mNumberColor);
        }
        mNumber.setText(String.valueOf(position));
        mTeam.setText(item.getTeamName());
        mMatches.setText(String.valueOf(item.getMatchesPlayed()));
        // Shown as scored/conceded: 12 scored and 5 conceded gives "12/5".
        mGoals.setText(item.getGoalsScored() + "/" + item.getGoalsConceded());
        mPoints.setText(String.valueOf(item.getPoints()));
    }
}
