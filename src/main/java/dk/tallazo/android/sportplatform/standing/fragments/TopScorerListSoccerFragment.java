/*
 * Soccer variant of the top-scorer list, plugging a header, a row layout, a holder binding and a
 * row binder into the base list fragment. Each row shows the team icon, player, team, first-scorer
 * count, penalty count and goals. Unlike the hockey list, tapping a row opens that player's
 * profile for this tournament through OpenDetailsHelper. The icon size is read once in onCreate,
 * before rows are bound.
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
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

public class TopScorerListSoccerFragment extends AbsTopScorerListFragment<TopScorerListSoccerFragment.MyHolder> {

    private int shirtW, shirtH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same dimension serves as width and height, so the icon is square, in pixels
        // truncated to int.
        shirtW = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        shirtH = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
    }

    @Override
    public View onInflateHeader(LayoutInflater inflater, ViewGroup container) {
        // Soccer has its own header, while the row layout is shared with the hockey list.
        return inflater.inflate(R.layout.view__standing__top_scores_header, container, false);
    }

    @Override
    public View onInflateListItem(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view__ed__form__top_scores__list_item, container, false);
    }

    @Override
    public MyHolder onCreateViewHolder(View itemView) {
        MyHolder holder = new MyHolder(itemView);
        holder.shirt = (ImageView) itemView.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
        holder.player = (TextView) itemView.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
        holder.team = (TextView) itemView.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
        // These are the columns the hockey list fills with assists and goals.
        holder.first = (TextView) itemView.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
        holder.penalty = (TextView) itemView.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
        holder.total = (TextView) itemView.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
        return holder;
    }

    @Override
    public void onUpdatedListItem(MyHolder holder, TopScorer item) {
        // The icon comes from TeamIconProvider, not from the shirt helper the hockey list uses.
        TeamIconProvider.loadTeamIcon(holder.shirt, item.getTeamId(), shirtW, shirtH, true);
        holder.player.setText(item.getName());
        holder.team.setText(item.getTeamName());
        holder.first.setText(String.valueOf(item.getFirstScorer()));
        holder.penalty.setText(String.valueOf(item.getPenalties()));
        // The total shows the goal count as read, with no arithmetic on the other columns.
        holder.total.setText(String.valueOf(item.getGoals()));
    }

    @Override
    public void onItemClick(int position, TopScorer player) {
        // mTournamentId is the base fragment's tournament, so the profile opens in this
        // tournament's context; position is not used.
        Bundle arguments = PlayerProfileMainFragment.createArguments(player.getId(), player.getTeamId(), mTournamentId, false);
        OpenDetailsHelper.with(getActivity()).open(PlayerProfileMainFragment.class, arguments);
    }

    public static AbsTopScorerListFragment createInstance(int tournamentId) {
        AbsTopScorerListFragment<MyHolder> fragment = new TopScorerListSoccerFragment();
        fragment.setArguments(packArguments(tournamentId));
        return fragment;
    }

    public static Bundle packArguments(int tournamentId) {
        // Fixes the sport id to soccer by calling the two-argument overload.
        return packArguments(tournamentId, SportType.SOCCER.getId());
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its fragment.
     */
    public class MyHolder extends ViewHolder {
        ImageView shirt;
        TextView player;
        TextView team;
        TextView total;
        TextView first;
        TextView penalty;

        protected MyHolder(View itemView) {
            super(itemView);
        }
    }


}
