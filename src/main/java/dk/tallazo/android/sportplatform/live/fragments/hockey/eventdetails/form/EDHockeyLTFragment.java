/*
 * Small hockey league-table widget built on AbsLTSmallWidgetFragment. It supplies the header and
 * row layouts, numbers rows per conference in makeSomeCalculations, and binds each row through
 * MyHolder. Row clicks do nothing. The show-all action opens EDHockeyLTListFragment for the
 * current event and logs an analytics event.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.fragments.AbsLTSmallWidgetFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;

import java.util.HashMap;
import java.util.List;

public class EDHockeyLTFragment  extends AbsLTSmallWidgetFragment<EDHockeyLTFragment.MyHolder> {

    @Override
    public View onInflateHeader(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_hockey_lt_header_with_title, container, false);
    }

    @Override
    public View onInflateListItem(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.standing__views__hockeytablelistview__list_item, container, false);
    }

    @Override
    protected void makeSomeCalculations(List<LeagueTableItem> data) {
        // custom rank for each item depends from grouping
        HashMap<String, Integer> conferences = new HashMap<>();
        for (LeagueTableItem item : data) {
            if(conferences.containsKey(item.getConference())) {
                // Unboxing is safe here because containsKey has just confirmed an entry, and only
                // non-null counts are ever stored.
                int current = conferences.get(item.getConference());
                current++;
                item.setCustomRank(current);
                conferences.put(item.getConference(), current);
            } else {
                item.setCustomRank(1);
                conferences.put(item.getConference(), 1);
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(View view) {
        return new MyHolder(view);
    }

    @Override
    public void onUpdatedListItem(MyHolder holder, LeagueTableItem item) {
        holder.update(item);
    }

    @Override
    public void onItemClick(int position, LeagueTableItem topScorer) { }

    @Override
    public void onShowAllClick(Event e) {
        // The full table is opened with the event id taken from the inherited event field.
        OpenDetailsHelper.with(getActivity()).open(EDHockeyLTListFragment.class, event.getEventId());

        // The analytics key is logged exactly as written.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:form:see_league_table");
    }

    /**
     * Binds one table row's six columns; the view ids must exist in the row layout from
     * onInflateListItem.
     */
    protected class MyHolder extends ViewHolder {
        TextView number;
        TextView team;
        TextView matches;
        TextView goals;
        TextView plus_minus;
        TextView points;

        protected MyHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.number);
            team = (TextView) view.findViewById(R.id.team);
            matches = (TextView) view.findViewById(R.id.matches);
            goals = (TextView) view.findViewById(R.id.goals);
            plus_minus = (TextView) view.findViewById(R.id.plus_minus);
            points = (TextView) view.findViewById(R.id.points);
        }

        public void update(LeagueTableItem item) {
            // Shows the per-conference rank set in makeSomeCalculations, not the row position.
            number.setText(String.valueOf(item.getCustomRank()));
            team.setText(item.getTeamName());
            matches.setText(String.valueOf(item.getMatchesPlayed()));
            // Four counts separated by slashes: won, lost, overtime won, overtime lost. For
            // example, 10, 5, 2, 1 shows "10/5/2/1".
            goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost() + "/" + item.getOvertimeWon() + "/"+ item.getOvertimeLost());
            // Goal difference, for example 30 scored and 25 conceded shows "5", and 20 against 23
            // shows "-3".
            plus_minus.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
            points.setText(String.valueOf(item.getPoints()));
        }
    }
}
