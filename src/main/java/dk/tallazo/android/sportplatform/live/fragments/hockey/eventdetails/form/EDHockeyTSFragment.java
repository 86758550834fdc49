/*
 * Supplies the hockey-specific parts of a small top-scorer widget to its abstract base: the header
 * and row layouts, the row holder, the sort order and the click handlers. The base asks for a
 * holder per inflated row and then hands each TopScorer to onUpdatedListItem, which fills the
 * holder's views. Rows are ordered by points (assists plus goals), highest first. Tapping a row
 * does nothing, and "show all" opens EDHockeyTSListFragment for the current event.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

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
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.Comparator;

public class EDHockeyTSFragment extends AbsTSSmallWidgetFragment<EDHockeyTSFragment.MyHolder> {
    /**
     * Shirt image size in pixels, set in onCreate and read by MyHolder.update, so rows must be
     * bound after onCreate; width and height come from the same dimension, which makes the shirt
     * square.
     */
    private int shirtW;
    private int shirtH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDimension returns a float pixel value, and the cast drops any fraction.
        shirtW = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        shirtH = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
    }

    @Override
    public MyHolder onCreateViewHolder(View view) {
        return new MyHolder(view);
    }

    @Override
    public View onInflateHeader(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.view_hockey_ts_header_with_title, container, false);
    }

    @Override
    public View onInflateListItem(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.view__ed__form__top_scores__list_item, container, false);
    }

    @Override
    protected Comparator<TopScorer> getSortComparator() {
        // Sorts by points in descending order: for A with 3 goals and 2 assists (5) and B with 1
        // and 1 (2), compare(A, B) returns 2 - 5 = -3, so A comes first.
        return new Comparator<TopScorer>() {
            @Override
            public int compare(final TopScorer topScorer, final TopScorer topScorer1) {
                return topScorer1.getAssists() + topScorer1.getGoals() - (topScorer.getAssists() + topScorer.getGoals());
            }
        };
    }

    @Override
    public void onUpdatedListItem(MyHolder holder, TopScorer topScorer) {
        holder.update(topScorer);
    }

    @Override
    public void onItemClick(int i, TopScorer playerVO) {
        //do nothing
    }

    @Override
    public void onShowAllClick(Event e) {
        // The event id is read from the inherited event field, and the full list opens as a
        // details screen.
        OpenDetailsHelper.with(getActivity()).open(EDHockeyTSListFragment.class, event.getEventId());
    }

    /*
    * Holder class
    * */
    protected class MyHolder extends ViewHolder {
        /**
         * Views are looked up once per row so that update only sets values; the class is inner and
         * non-static so that update can read the fragment's shirt size.
         */
        private TextView name, teamName, assists, goals, total;
        private ImageView shirt;

        protected MyHolder(View view) {
            super(view);
            shirt = (ImageView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
            name = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
            teamName = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
            assists = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
            goals = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
            total = (TextView) view.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
        }

        public void update(TopScorer vo) {
            ImageResourceHelper.getInstance().loadTShirt(shirt, vo.getTeamId(), shirtW, shirtH, true);
            name.setText(vo.getName());
            teamName.setText(vo.getTeamName());
            assists.setText(String.valueOf(vo.getAssists()));
            goals.setText(String.valueOf(vo.getGoals()));
            // The total is the same assists-plus-goals sum the comparator sorts by.
            total.setText(String.valueOf(vo.getAssists() + vo.getGoals()));
        }
    }
}
