/*
 * Base fragment for top-scorer lists. Subclasses supply the header, the row view, the view holder,
 * the row binding and click handling, while this class owns the ListView, its title and its
 * adapter. The order follows the lifecycle: onCreateView inflates the layout and adds the header,
 * onViewCreated finds the title and list, and onActivityCreated sets the title and builds the
 * adapter. onUpdate uses that adapter, so data must not arrive before onActivityCreated.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;

import java.util.List;

public abstract class AbsTopScorerListFragment<C extends ViewHolder> extends TopScorerFragment {

	private ListView lv;
	private TextView tvTitle;
	private TopScoreListAdapter adapter;

	public AbsTopScorerListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment__standing__abs_top_scorer_list, container, false);
		ViewGroup header = (ViewGroup) view.findViewById(R.id.header);
		// The subclass's header goes into the layout's header container; it must be returned
		// unattached, because addView rejects a view that already has a parent.
		header.addView(onInflateHeader(inflater, header));
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.tvTitle = (TextView) view.findViewById(R.id.title);
		this.lv = (ListView) view.findViewById(R.id.list);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(getString(R.string.label_top_scores));

		// The adapter is kept in a field, so the click listener and onUpdate work on this same
		// instance.
		lv.setAdapter(adapter = new TopScoreListAdapter(getActivity()));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AbsTopScorerListFragment.this.onItemClick(position, adapter.getItem(position));
			}
		});

	}

	public abstract View onInflateHeader(LayoutInflater inflater, ViewGroup parent);

	/**
	 * Called once per newly inflated row; the holder it returns is cached on the row as its tag.
	 */
	public abstract C onCreateViewHolder(View view);

	public abstract View onInflateListItem(LayoutInflater inflater, ViewGroup parent);

	public abstract void onUpdatedListItem(C viewHolder, TopScorer item);

	public abstract void onItemClick(int position, TopScorer item);

	@Override
	public boolean onUpdate(List<TopScorer> data) {
		// An empty list returns false and keeps the current rows. For example, after 3 scorers an
		// empty update still shows the 3. A non-empty list replaces all rows.
		if (data.isEmpty()) return false;
		adapter.clear();
		adapter.addAll(data);
		return true;
	}

	public void setTitle(String title) {
		this.tvTitle.setText(title);
	}

	private class TopScoreListAdapter extends ArrayAdapter<TopScorer> {

		public TopScoreListAdapter(Context context) {
			// The built-in layout is never inflated, because getView always supplies rows from
			// onInflateListItem.
			super(context, android.R.layout.simple_list_item_1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			C viewHolder;
			// View-holder pattern: a new row gets a holder stored as its tag, and a reused row
			// reads that holder back. The unchecked cast holds because every row here is made by
			// onCreateViewHolder.
			if (null == convertView) {
				convertView = onInflateListItem(LayoutInflater.from(getContext()), parent);
				viewHolder = onCreateViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (C) convertView.getTag();
			}
			onUpdatedListItem(viewHolder, getItem(position));
			// Each row's id is rewritten to its current position on every bind, since rows move
			// between positions when they are recycled.
			convertView.setId(position);
			return convertView;
		}

	}

}
