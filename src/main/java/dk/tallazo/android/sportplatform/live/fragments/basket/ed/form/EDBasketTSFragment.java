/*
 * Small top-scorers widget for a basketball event, built on the shared small-widget base class. It
 * supplies the header and row layouts, builds a holder whose views are looked up in
 * onCreateViewHolder, and binds one TopScorer per row with a team shirt image, names and counts.
 * The shirt size is read in onCreate, before any row is bound. Tapping a row does nothing, and
 * show-all opens the hockey top-scorers list fragment for the event.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.fragments.AbsTSSmallWidgetFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyTSListFragment;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

public class EDBasketTSFragment extends AbsTSSmallWidgetFragment<EDBasketTSFragment.MyHolder> {
    private int shirtW, shirtH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same dimension feeds both width and height, so the shirt is square. getDimension
        // returns pixels as a float and the cast drops the fraction, so 24.6 becomes 24.
        shirtW = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        shirtH = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
    }

    @Override
    public MyHolder onCreateViewHolder(View view) {
        // The holder's constructor sets none of its fields, so every field is filled here; a
        // holder built any other way would have null views.
        MyHolder holder = new MyHolder(view);
        holder.shirt = (ImageView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
        holder.name = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
        holder.teamName = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
        holder.assists = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
        // Assists are bound to the view with the _first id and goals to the view with the _penalty
        // id.
        holder.goals = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
        holder.total = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
        return holder;
    }

    @Override
    public View onInflateHeader(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_basket_ts_header_with_title, container, false);
    }

    @Override
    public View onInflateListItem(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view__ed__form__top_scores__list_item, container, false);
    }

    @Override
    public void onUpdatedListItem(MyHolder holder, TopScorer item) {

        ImageResourceHelper.getInstance().loadTShirt(holder.shirt, item.getTeamId(), shirtW, shirtH, true);
        holder.name.setText(item.getName());
        holder.teamName.setText(item.getTeamName());
        holder.assists.setText(String.valueOf(item.getAssists()));
        holder.goals.setText(String.valueOf(item.getGoals()));
        // Total is assists plus goals, so 3 assists and 7 goals show 10.
        holder.total.setText(String.valueOf(item.getAssists() + item.getGoals()));
    }

    @Override
    public void onItemClick(int position, TopScorer topScorer) {

    }

    @Override
    public void onShowAllClick(Event e) {
        OpenDetailsHelper.with(getActivity()).open(EDHockeyTSListFragment.class, event.getEventId());
    }

    protected class MyHolder extends ViewHolder {
        ImageView shirt;
        TextView name, teamName, assists, goals, total;

        protected MyHolder(View view) {
            super(view);
        }
    }
}
