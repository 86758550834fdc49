/*
 * Small league-table widget for a basketball event, built on the shared small-widget base class,
 * which drives the calls while this class fills the hooks. It supplies the header and row layouts,
 * a holder that binds one LeagueTableItem per row, and a pass over the loaded rows that numbers
 * teams within each conference. Tapping a row does nothing, while the show-all action opens the
 * full list fragment for the event and logs an analytics event.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed.form;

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

public class EDBasketLTFragment extends AbsLTSmallWidgetFragment<EDBasketLTFragment.MyHolder> {
    @Override
    public View onInflateHeader(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_basket_lt_header_with_title, container, false);
    }

    @Override
    public View onInflateListItem(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.standing__views__baskettablelistview__list_item, container, false);
    }

    @Override
    protected void makeSomeCalculations(List<LeagueTableItem> data) {
        HashMap<String, Integer> conferences = new HashMap<>();
        for (LeagueTableItem item : data) {
            if (conferences.containsKey(item.getConference())) {
                int current = conferences.get(item.getConference()) + 1;
                item.setCustomRank(current);
                conferences.put(item.getConference(), current);
                continue;
            }
            item.setCustomRank(1);
            conferences.put(item.getConference(), 1);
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
    public void onItemClick(int position, LeagueTableItem item) {

    }

    @Override
    public void onShowAllClick(Event e) {
        OpenDetailsHelper.with(getActivity()).open(EDBasketLTListFragment.class, event.getEventId());
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:form:see_league_table");
    }

    protected class MyHolder extends ViewHolder {
        TextView number, team, matches, goals, plusMinus, points;
        protected MyHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.number);
            team = (TextView) view.findViewById(R.id.team);
            matches = (TextView) view.findViewById(R.id.matches);
            goals = (TextView) view.findViewById(R.id.goals);
            plusMinus = (TextView) view.findViewById(R.id.plus_minus);
            points = (TextView) view.findViewById(R.id.points);
        }

        public void update(LeagueTableItem item) {
            // The rank shown is the per-conference one computed in makeSomeCalculations, not the
            // item's own rank.
            number.setText(String.valueOf(item.getCustomRank()));
            team.setText(item.getTeamName());
            matches.setText(String.valueOf(item.getMatchesPlayed()));
            goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());
            plusMinus.setText(String.valueOf(item.getPointsScored() - item.getPointsConceded()));
            // A non-zero percent replaces the points value: percent 0 with 40 points shows 40,
            // while a percent of 75 shows 75.
            points.setText(item.getPercent() == 0 ? String.valueOf(item.getPoints()) : String.valueOf(item.getPercent()));
        }
    }
}
