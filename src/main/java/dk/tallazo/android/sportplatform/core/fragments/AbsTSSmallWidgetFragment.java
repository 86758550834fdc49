/*
 * Shows a small widget with the top scorer of each of the two teams in a loaded event, delegating
 * row views and clicks to subclass hooks. The calls run in a fixed order: onViewCreated finds the
 * views, onActivityCreated creates the adapter and click listener, and onEventLoaded sets the
 * subtitle and starts the loader. onLoadFinished fills that adapter, so it relies on
 * onActivityCreated having already run. From the loaded list it keeps at most one scorer per team,
 * sorts them with an overridable comparator, and shows them through the inner adapter's
 * view-holder rows.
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
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * @param <C> -- view holder
 */
public abstract class AbsTSSmallWidgetFragment<C extends ViewHolder> extends
    AbsSmallWidgetFragment implements LoaderManager.LoaderCallbacks<List<TopScorer>> {

  private TextView tvSubtitle;
  private ListView lv;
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

    // The adapter field is assigned here and is also read by onLoadFinished and by the click
    // listener below.
    lv.setAdapter(adapter = new Adapter(getActivity()));
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the clicked position and the adapter's item at that position to the subclass
        // hook.
        AbsTSSmallWidgetFragment.this.onItemClick(position, adapter.getItem(position));
      }
    });
  }

  @Override
  public void onEventLoaded(Event e) {
    super.onEventLoaded(e);

    // findViewById returns null when the layout has no subtitle view, so the text is only set when
    // the view exists.
    if (tvSubtitle != null) {
      tvSubtitle.setText(e.getTournamentName());
      tvSubtitle.setVisibility(View.VISIBLE);
    }

    // Loader id 0 is the only loader this fragment uses; LoaderManager reuses an existing loader
    // with that id instead of calling onCreateLoader again.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public Loader<List<TopScorer>> onCreateLoader(int id, Bundle args) {
    return new TopScoresLoader(getActivity(), getEvent());
  }

  @Override
  public void onLoadFinished(Loader<List<TopScorer>> loader, List<TopScorer> data) {
    // The adapter is cleared first, so a repeated delivery replaces the rows rather than adding to
    // them.
    adapter.clear();

    if (data == null || data.size() == 0) {
      hideImmediately();
    } else {
      // firstMatch keeps only the first scorer whose team id equals the event's home id, so each
      // team gives at most one row and the result holds zero to two entries.
      TopScorer home = FluentIterable.from(data).firstMatch(new Predicate<TopScorer>() {
        @Override
        public boolean apply(TopScorer input) {
          return input.getTeamId() == getEvent().getHomeId();
        }
      }).orNull();

      TopScorer away = FluentIterable.from(data).firstMatch(new Predicate<TopScorer>() {
        @Override
        public boolean apply(TopScorer input) {
          return input.getTeamId() == getEvent().getAwayId();
        }
      }).orNull();

      // When neither team matches, hideImmediately runs, yet execution continues: an empty list is
      // added and showShowAllButton still runs.
      if (home == null && away == null) {
        hideImmediately();
      }

      List<TopScorer> result = new ArrayList<>();

      if (home != null) {
        result.add(home);
      }

      if (away != null) {
        result.add(away);
      }

      Collections.sort(result, getSortComparator());
      adapter.addAll(result);

      showShowAllButton();
    }
  }

  protected Comparator<TopScorer> getSortComparator() {
    return new Comparator<TopScorer>() {
      @Override
      public int compare(TopScorer lhs, TopScorer rhs) {
        // Sorts by goals, highest first: lhs with 3 and rhs with 5 gives 2, so the 5-goal scorer
        // comes first.
        return rhs.getGoals() - lhs.getGoals();
      }
    };
  }

  @Override
  public void onLoaderReset(Loader<List<TopScorer>> loader) {
  }

  public abstract C onCreateViewHolder(View view);
  public abstract View onInflateListItem(LayoutInflater inflater, ViewGroup parent);
  public abstract void onUpdatedListItem(C viewHolder, TopScorer topScorers);
  public abstract void onItemClick(int position, TopScorer item);

  private class Adapter extends ArrayAdapter<TopScorer> {

    public Adapter(Context context) {
      // getView below builds every row through onInflateListItem, so this layout resource is not
      // used for the rows.
      super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      C viewHolder;

      // A new row is inflated and gets its view holder stored as the tag. A recycled row reuses
      // the holder already stored on it.
      if (convertView == null) {
        convertView = onInflateListItem(LayoutInflater.from(getContext()), parent);
        viewHolder = onCreateViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        // This cast holds because every row view this adapter creates gets a C holder as its tag
        // at the line above.
        viewHolder = (C) convertView.getTag();
      }

      onUpdatedListItem(viewHolder, getItem(position));
      // The row's view id is set to its list position, for example 1 for the away entry when both
      // teams are present.
      convertView.setId(position);
      return convertView;
    }
  }
}
