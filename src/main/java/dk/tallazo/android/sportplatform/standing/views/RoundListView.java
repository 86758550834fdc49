/*
 * Shows a stage's events grouped by round, with one toggle tab per round and a list of the
 * selected round's events. update merges the upcoming and finished events and groups them by
 * round, newest first. updateTabs then rebuilds the tabs, giving each one a listener that marks
 * its tab selected through ToggleButtonSelector and loads that round into the adapter. Finally
 * update calls the first tab's listener, so the round with the newest event is shown at once. Taps
 * on event rows go to an optional OnEventClickListener.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multimap;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.stage.StageEvents;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.standing.utils.ToggleButtonSelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RoundListView extends FrameLayout {

	private TextView mTitle;
	private ViewGroup mTabs;
	private FullHeightListView mList;

	private InnerAdapter mAdapter = new InnerAdapter();
	private ToggleButtonSelector mSelector = new ToggleButtonSelector();
	private OnEventClickListener mOnEventClickListener;

	public RoundListView(Context context) {
		super(context);
		init();
	}

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view__standing__playoff_rounds, this, true);

		mTitle = (TextView)findViewById(R.id.title);
		mTabs = (ViewGroup)findViewById(R.id.tabs);
		mList = (FullHeightListView)findViewById(R.id.list);
		mList.setAdapter(mAdapter);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitle(int stringId) {
		setTitle(getContext().getString(stringId));
	}

	public void update(StageEvents events) {
		// ArrayListMultimap keeps insertion order within each key, so each round's events stay in
		// the date order that fill produces.
		Multimap<String, Event> map = ArrayListMultimap.create();
		List<String> rounds = new ArrayList<String>();

		fill(events, map, rounds);

		List<OnClickListener> listeners = updateTabs(map, rounds);
		// The listeners and the selector's buttons are filled in the same loop, so index 0 in both
		// refers to the same round. When there are no events, no tab is selected and the adapter
		// is not touched.
		if (!listeners.isEmpty()) {
			View tab = mSelector.getToggleButtons().get(0);
			listeners.get(0).onClick(tab);
		}
	}

	public void setOnEventClickListener(OnEventClickListener listener) {
		mOnEventClickListener = listener;
	}

	/**
	 * Fills {@code map} with all {@code events}, newest first, grouped by the round of their properties.
	 * {@code rounds} is populated with the round names.
	 */
	private void fill(StageEvents events, Multimap<String, Event> map, List<String> rounds) {

		List<Event> allEvents = new ArrayList<Event>();
		allEvents.addAll(events.getUpcoming());
		allEvents.addAll(events.getFinished());

		rounds.clear();
		map.clear();

		// The comparator compares rhs to lhs, which reverses the order so that later start dates
		// come first.
		List<Event> sortedEvents = FluentIterable.from(allEvents)
				.toSortedList(new Comparator<Event>() {
					@Override
					public int compare(Event lhs, Event rhs) {
						return rhs.getStartDate().compareTo(lhs.getStartDate());
					}
				});

		// Rounds are listed in the order of their newest event, and each round name appears once.
		for (Event event : sortedEvents) {
			String round = event.getProperties().getRound();
			if (!rounds.contains(round)) {
				rounds.add(event.getProperties().getRound());
			}

			map.put(round, event);
		}
	}

	private List<OnClickListener> updateTabs(final Multimap<String, Event> map, List<String> rounds) {
		mTabs.removeAllViews();
		mSelector.removeAll();

		final List<OnClickListener> listeners = new ArrayList<OnClickListener>();
		for (final String round : rounds) {
			// mTabs is passed only for layout params. The button is attached explicitly at the end
			// of this loop.
			final ToggleButton toggleButton = (ToggleButton)LayoutInflater.from(getContext()).inflate(R.layout.view__standing__playoff_rounds_tab, mTabs, false);
			// The same text is used for the on and off states, so the label stays the same when
			// the tab is toggled.
			toggleButton.setTextOn(round);
			toggleButton.setTextOff(round);

			// The listener captures its own round and the shared map, so clicking a tab always
			// reloads that round's events from the grouping built by this update.
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelector.select(toggleButton);
					mAdapter.update(map.get(round));
				}
			};

			listeners.add(listener);

			toggleButton.setOnClickListener(listener);
			mSelector.add(toggleButton);
			mTabs.addView(toggleButton);
		}

		return listeners;
	}

	private class InnerAdapter extends BaseAdapter {

		private final List<Event> mEvents = new ArrayList<Event>();

		void update(Collection<Event> events) {
			mEvents.clear();
			// A null collection just empties the list.
			if (events != null) {
				mEvents.addAll(events);
			}

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mEvents.size();
		}

		@Override
		public Event getItem(int position) {
			return mEvents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mEvents.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as EventItemView. The click listener is replaced on every
			// bind, so a reused row reports its current event, not the one it showed before.
			EventItemView view = (EventItemView)convertView;

			if (view == null) {
				view = new EventItemView(getContext());
			}

			final Event event = RoundListView.this.mAdapter.getItem(position);
			view.update(event);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is optional and stays null until setOnEventClickListener is
					// called.
					if (mOnEventClickListener != null) {
						mOnEventClickListener.onEventClicked(event);
					}
				}
			});

			return view;
		}
	}
}
