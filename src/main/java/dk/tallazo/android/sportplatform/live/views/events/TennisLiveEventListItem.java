/*
 * Renders one tennis match as a row of the live event list. It uses a grid of up to five set
 * columns, a serve marker per side and a status label. onFinishInflate collects the set views by
 * tag into a map. updateScore then fills them through fillScore and hideScore, which look cells up
 * with the same tag scheme. Doubles matches use full player names instead of the base class's team
 * names.
 */
package dk.tallazo.android.sportplatform.live.views.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.DetailedScore;
import dk.tallazo.android.sportplatform.core.model.entities.Score;

import java.util.HashMap;

public class TennisLiveEventListItem extends LiveEventListItem {

    View scoreBlock;
    /**
     * Maps tags such as "set2_h" to their cells. It is filled in onFinishInflate, so score methods
     * need inflation to have finished first.
     */
    HashMap<String, TextView> setsGrid = new HashMap<String, TextView>();
    View serveHome;
    View serveAway;

    public TennisLiveEventListItem(Context context) {
        super(context);
    }

    public TennisLiveEventListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TennisLiveEventListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        scoreBlock = findViewById(R.id.live__list_item__score_block);
        serveHome = findViewById(R.id.serve_home);
        serveAway = findViewById(R.id.serve_away);
        // The layout must hold tagged views for sets 1 to 5 on both sides. A missing one makes
        // findSetView return null, and the getTag call then fails.
        for (int i = 1; i <= 5; i++) {
            TextView home = findSetView(i, true);
            TextView away = findSetView(i, false);
            // Each view's own tag is the key, so lookups built with getSetTag find it as long as
            // the layout tags follow that pattern.
            setsGrid.put(home.getTag().toString(), home);
            setsGrid.put(away.getTag().toString(), away);
        }
    }

    @Override
    protected void updateTeamNames() {
        if (event.isTennisDouble()) {
            homeName.setText(event.getFullHomeNameForTennis());
            awayName.setText(event.getFullAwayNameForTennis());
        } else {
            super.updateTeamNames();
        }
    }

    private TextView findSetView(int setId, boolean isHome) {
        return (TextView) findViewWithTag(getSetTag(setId, isHome));
    }

    private String getSetTag(int setId, boolean isHome) {
        // For example, set 3 for the away side gives "set3_a".
        return "set" + setId + "_" + (isHome ? "h" : "a");
    }

    @Override
    protected void updateScore() {
        DetailedScore ds = event.getDetailedScore();

        // The server is derived from the total number of games played, and a marker is shown only
        // while the match is live.
        boolean isHomeServe = event.getProperties().isServingHome(ds.getGamesCount());
        serveHome.setVisibility((event.isLive() && isHomeServe) ? View.VISIBLE : View.INVISIBLE);
        serveAway.setVisibility((event.isLive() && !isHomeServe) ? View.VISIBLE : View.INVISIBLE);

        // While live, unplayed sets show "-". Otherwise the default is null, which makes fillScore
        // hide sets that have no score.
        String defVal = event.isLive() ? "-" : null;
        fillScore(1, ds.getSet1(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 1);
        fillScore(2, ds.getSet2(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 2);
        fillScore(3, ds.getSet3(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 3);
        // Columns 4 and 5 appear only for five-set matches; in other matches they are always
        // hidden, whatever their scores.
        if (event.getProperties().getSetsConut() == 5) {
            fillScore(4, ds.getSet4(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 4);
            fillScore(5, ds.getSet5(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 5);
        } else {
            hideScore(4);
            hideScore(5);
        }
    }

    /**
     * The active set's cells are marked selected. Text comes from the set score if present, else
     * from defVal. With neither, the column is hidden.
     */
    public void fillScore(int setNumber, Score set, String defVal, boolean isActiveSet) {
        TextView home = setsGrid.get(getSetTag(setNumber, true));
        TextView away = setsGrid.get(getSetTag(setNumber, false));
        home.setSelected(isActiveSet);
        away.setSelected(isActiveSet);
        if (set != null) {
            home.setText(set.getHome() + "");
            away.setText(set.getAway() + "");
            home.setVisibility(View.VISIBLE);
            away.setVisibility(View.VISIBLE);
        } else if (defVal != null) {
            home.setText(defVal);
            away.setText(defVal);
            home.setVisibility(View.VISIBLE);
            away.setVisibility(View.VISIBLE);
        } else {
            hideScore(setNumber);
        }
    }

    public void hideScore(int setNumber) {
        setsGrid.get(getSetTag(setNumber, true)).setVisibility(View.GONE);
        setsGrid.get(getSetTag(setNumber, false)).setVisibility(View.GONE);
    }

    @Override
    protected void updateCellState() {
        removeTeamHighlight();
        if (event.isFinished()) {
            if (event.getScore().isAwayAhed()) {
                awayName.setSelected(false);
            } else {
                homeName.setSelected(false);
            }
            latestIncident.setVisibility(View.GONE);
        }

        // The incident icon shows only while live, and the alerts button only for upcoming or live
        // matches.
        latestIncident.setVisibility(event.isLive() ? View.VISIBLE : View.GONE);

        alertsButton.setVisibility((event.isComming() || event.isLive()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTimeLabel() {

        // States not matched below leave both labels as they were.
        if (event.isComming()) {

            timeLabel.setText(event.getFormattedStartTime());
            status.setVisibility(View.INVISIBLE);
            timeLabel.setVisibility(View.VISIBLE);
        } else if (event.isLive()) {

            // The status label shows the current set number inserted into a string resource
            // format.
            status.setText(String.format(getContext().getString(R.string.tennis_current_set_no_br), event.getDetailedScore().getCurrentSet()));
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        } else if (event.isFinished()) {

            status.setText(getContext().getString(R.string.tennis_finished));
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        } else if (event.isInterrupted()) {

            status.setText(getContext().getString(R.string.tennis_interrupted));
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        } else if (event.isCancelled()) {

            status.setText(getContext().getString(R.string.tennis_cancelled));
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        }
    }

    private void removeTeamHighlight() {
        homeName.setSelected(false);
        awayName.setSelected(false);
    }

    /**
     * Tennis rows always return true here, whatever the event state.
     */
    @Override
    public boolean isBlockedSubscription() {
        return true;
    }
}
