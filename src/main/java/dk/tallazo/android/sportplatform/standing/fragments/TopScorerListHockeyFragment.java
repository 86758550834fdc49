/*
 * Hockey variant of the top-scorer list: it gives the base list fragment a header, a row layout, a
 * holder binding and a row binder. The binder fills in shirt, player, team, assists, goals and
 * their sum. The shirt size is read once in onCreate and used for every row, so rows must be bound
 * only after onCreate has run. Tapping a row does nothing, and createInstance tags the arguments
 * with the hockey sport id.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

public class TopScorerListHockeyFragment extends AbsTopScorerListFragment<TopScorerListHockeyFragment.MyHolder> {

    private int shirtW, shirtH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same dimension serves as width and height, giving a square shirt image in whole
        // pixels.
        shirtW = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        shirtH = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
    }

    @Override
    public View onInflateHeader(LayoutInflater inflater, ViewGroup container) {
        // The same hockey header that the section fragment shows in its full view.
        return inflater.inflate(R.layout.view_hockey_ts_header, container, false);
    }

    @Override
    public View onInflateListItem(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view__ed__form__top_scores__list_item, container, false);
    }

    @Override
    public MyHolder onCreateViewHolder(View view) {
        // Looks up ids in the layout from onInflateListItem; an id absent from that layout would
        // leave its field null.
        MyHolder holder = new MyHolder(view);
        holder.shirt = (ImageView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
        holder.name = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
        holder.teamName = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
        // Assists and goals go into the layout's first-scorer and penalty columns.
        holder.assists = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
        holder.goals = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
        holder.total = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
        return holder;
    }

    @Override
    public void onUpdatedListItem(MyHolder holder, TopScorer item) {
        ImageResourceHelper.getInstance().loadTShirt(holder.shirt, item.getTeamId(), shirtW, shirtH, true);
        holder.name.setText(item.getName());
        holder.teamName.setText(item.getTeamName());
        holder.assists.setText(String.valueOf(item.getAssists()));
        holder.goals.setText(String.valueOf(item.getGoals()));
        // The total is the sum: 2 assists and 4 goals show 6.
        holder.total.setText(String.valueOf(item.getAssists() + item.getGoals()));
    }

    @Override
    public void onItemClick(int position, TopScorer topScorer) {
    }

    public static AbsTopScorerListFragment createInstance(int tournamentId) {
        AbsTopScorerListFragment<MyHolder> fragment = new TopScorerListHockeyFragment();
        fragment.setArguments(packArguments(tournamentId));
        return fragment;
    }

    public static Bundle packArguments(int tournamentId) {
        // Fixes the sport id to hockey by calling the two-argument overload.
        return packArguments(tournamentId, SportType.HOCKEY.getId());
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its fragment.
     */
    public class MyHolder extends ViewHolder {
        ImageView shirt;
        TextView name;
        TextView teamName;
        TextView assists;
        TextView goals;
        TextView total;

        protected MyHolder(View itemView) {
            super(itemView);
        }
    }

}
