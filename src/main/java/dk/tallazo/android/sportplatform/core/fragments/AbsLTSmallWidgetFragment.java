/*
 * Base for a small event-detail widget that lists the league-table rows of the event's two teams.
 * Once an event loads, it shows the tournament name as subtitle and starts a LeagueLoader. When
 * the rows arrive it picks the home and away team rows, sorts them by the comparator and fills the
 * list. If either row is missing or the data is empty, it hides the widget instead. Subclasses
 * inflate and bind the row views through a view holder of type C and handle row clicks.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.live.loaders.LeagueLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbsLTSmallWidgetFragment<C extends ViewHolder> extends AbsSmallWidgetFragment implements LoaderManager.LoaderCallbacks<List<LeagueTableItem>> {

    private ListView lv;
    private TextView tvSubtitle;
    private Adapter adapter;

    @Override
    public View onInflateBody(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.simple_full_height_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSubtitle = (TextView) view.findViewById(R.id.subtitle);
        lv = (ListView) view.findViewById(android.R.id.list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here, after onViewCreated has found the list, and it must exist
        // before any load result arrives because onLoadFinished uses it.
        lv.setAdapter(adapter = new Adapter(getActivity()));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbsLTSmallWidgetFragment.this.onItemClick(position, adapter.getItem(position));
            }
        });
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        if (tvSubtitle != null) {
            tvSubtitle.setText(e.getTournamentName());
            tvSubtitle.setVisibility(View.VISIBLE);
        }

        // The loader id is always 0, so later event loads reuse the existing loader rather than
        // creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader<List<LeagueTableItem>> loader) {
    }

    @Override
    public Loader<List<LeagueTableItem>> onCreateLoader(int id, Bundle args) {
        return new LeagueLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<List<LeagueTableItem>> loader, List<LeagueTableItem> data) {
        // Old rows are cleared first so no stale rows remain on either the hide path or the fill
        // path.
        adapter.clear();

        if (null == data || data.size() == 0) {
            hideImmediately();
        } else {

            // Subclasses get the full table here, before the two teams' rows are picked out.
            makeSomeCalculations(data);

            LeagueTableItem home = FluentIterable.from(data).firstMatch(new Predicate<LeagueTableItem>() {
                @Override
                public boolean apply(LeagueTableItem input) {
                    // If several rows share a team id, only the first one is used.
                    return input.getTeamId() == getEvent().getHomeId();
                }
            }).orNull();

            LeagueTableItem away = FluentIterable.from(data).firstMatch(new Predicate<LeagueTableItem>() {
                @Override
                public boolean apply(LeagueTableItem input) {
                    return input.getTeamId() == getEvent().getAwayId();
                }
            }).orNull();

            // Both teams must have a row; if only one does, the widget is hidden rather than
            // showing a single row.
            if (null != home && null != away) {
                List<LeagueTableItem> result = new ArrayList<>();
                result.add(home);
                result.add(away);
                // With the default comparator, a home row ranked 5 and an away row ranked 2 give 5
                // - 2 = 3, so the away row is listed first.
                Collections.sort(result, getSortComparator());

                adapter.addAll(result);

                showShowAllButton();

            } else {
                hideImmediately();
            }
        }
    }

    protected void makeSomeCalculations(List<LeagueTableItem> data) {

    }

    protected Comparator<LeagueTableItem> getSortComparator() {
        return new Comparator<LeagueTableItem>() {
            @Override
            public int compare(LeagueTableItem lhs, LeagueTableItem rhs) {
                // Ascending rank order is obtained by subtracting the two ranks.
                return lhs.getRank() - rhs.getRank();
            }
        };
    }

    public abstract void onUpdatedListItem(C holder, LeagueTableItem item);

    public abstract C onCreateViewHolder(View view);

    public abstract View onInflateListItem(LayoutInflater inflater, ViewGroup container);

    public abstract void onItemClick(int position, LeagueTableItem lti);

    /**
     * Builds rows through the subclass hooks rather than the layout given to the super
     * constructor.
     */
    private class Adapter extends ArrayAdapter<LeagueTableItem> {

        public Adapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            C holder;

            // A new view gets a holder stored as its tag, and a recycled view reuses that tag, so
            // each view is bound to one holder.
            if (convertView == null) {
                convertView = onInflateListItem(LayoutInflater.from(getContext()), parent);
                holder = onCreateViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (C) convertView.getTag();
            }

            onUpdatedListItem(holder, getItem(position));
            // The row's id is set to its position, and it changes whenever the view is recycled
            // for another row.
            convertView.setId(position);
            return convertView;
        }
    }
}
