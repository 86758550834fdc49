/*
 * Shows a hockey top-scorer table for one tournament as a list section. The tournament id and
 * sport type id arrive as fragment arguments, and the parent starts TopScoresStandingLoader. Each
 * finished load goes to onUpdate, which refills the adapter, and an empty list makes the parent
 * show its empty state. One class serves both the short section and, through its button, the full
 * detail view; the two differ only in the item limit packed into the arguments.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.standing.loaders.TopScoresStandingLoader;

import java.util.List;

public class TopScorerHockeyFragment extends TournamentListSectionFragment<List<TopScorer>> {
    private TopScoreListAdapter mAdapter;

    public TopScorerHockeyFragment() {
        // Only the comparison with LOADER_ID_NONE uses this id, and it differs from it, so the
        // parent initialises the loader in onActivityCreated.
        super(R.id.standing_top_scorer_hockey_loader_id);
    }

    public static TopScorerHockeyFragment newInstance(int tournamentId, SportType sportType, int maxItemCount) {
        TopScorerHockeyFragment fragment = new TopScorerHockeyFragment();
        // The sport type travels as its int id, and maxItemCount is packed with the tournament
        // data so getMaxItemCount can read it back.
        Bundle bundle = packArguments(tournamentId, sportType.getId(), maxItemCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.label_top_scores);
        // INDEFINITE is what onButtonClick passes when opening the detail view, so only that full
        // view gets the column header.
        if (getMaxItemCount() == INDEFINITE) {
            layout.inflateAndAddHeaderView(R.layout.view_hockey_ts_header);
        }
        // The adapter is created here, and onUpdate relies on it, so the layout must have been
        // created before any load result arrives.
        mAdapter = new TopScoreListAdapter(getActivity());
        layout.setAdapter(mAdapter);
    }

    @Override
    protected Loader<List<TopScorer>> onCreateLoader() {
        // The application context is passed so the loader, which can outlive the activity, keeps
        // no reference to it.
        return new TopScoresStandingLoader(getActivity().getApplicationContext(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(List<TopScorer> data) {
        // Null never reaches here because onLoadFinished handles it first; returning false makes
        // the parent show the empty state.
        if (data.isEmpty()) return false;

        // Clearing first replaces rows instead of appending, so reloading 10 scorers over 10
        // leaves 10 rows, not 20.
        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();

        return true;
    }

    @Override
    protected void onButtonClick() {
        // Opens this same fragment again with no item limit, which is the full list with the
        // header.
        OpenDetailsHelper.with(getActivity()).open(TopScorerHockeyFragment.class, packArguments(getTournamentId(), getSportTypeId(), INDEFINITE));
    }


    /**
     * Read-only adapter over one row layout; every row reports disabled, so rows take no taps.
     */
    public static class TopScoreListAdapter extends ArrayAdapter<TopScorer> {
        private int shirtW, shirtH;

        public TopScoreListAdapter(Context context) {
            super(context, R.layout.view__ed__form__top_scores__list_item);
            // Width and height come from the same dimension, so the shirt image is square, in
            // pixels truncated to int.
            shirtW = (int) getContext().getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
            shirtH = (int) getContext().getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so the findViewById
            // lookups run once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__ed__form__top_scores__list_item, parent, false);
                holder = new ViewHolder();
                holder.shirt = (ImageView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
                holder.name = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
                holder.teamName = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
                // Assists and goals are shown in the layout's first-scorer and penalty columns.
                holder.assists = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
                holder.goals = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
                holder.total = (TextView) convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TopScorer item = getItem(position);
            ImageResourceHelper.getInstance().loadTShirt(holder.shirt, item.getTeamId(), shirtW, shirtH, true);
            holder.name.setText(item.getName());
            holder.teamName.setText(item.getTeamName());
            holder.assists.setText(String.valueOf(item.getAssists()));
            holder.goals.setText(String.valueOf(item.getGoals()));
            // The total is computed, not read: 3 assists and 5 goals show 8.
            holder.total.setText(String.valueOf(item.getAssists() + item.getGoals()));


            // The row's view id becomes its position, so it changes whenever the row is recycled.
            convertView.setId(position);
            // Always false, matching isEnabled.
            convertView.setEnabled(isEnabled(position));

            return convertView;
        }


        static class ViewHolder {
            ImageView shirt;
            TextView name;
            TextView teamName;
            TextView assists;
            TextView goals;
            TextView total;
        }
    }
}
