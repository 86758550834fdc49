/*
 * Expandable list adapter that shows events grouped under their tournaments. groupEvents rebuilds
 * all grouping state: it clears each tournament's event list, filters the full event list (live
 * only when that flag is set), keeps the events whose tournament is available and appends each to
 * that tournament as a side effect. It then orders tournaments that have events, with user-top or
 * top tournaments first in stored order and the rest by name. notifyDataSetChanged regroups before
 * notifying, so the group and child getters reflect the last notify. updateEventInList swaps one
 * event in place and refreshes its visible row without regrouping.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.adapters.vo.ViewHolder;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.events.LiveEventListItem;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Multiple views adapter, group by tournaments
 *
 */
public class EventsGroupedAdapter extends EventsLiveListAdapter {

	private static final String LOG_TAG = EventsGroupedAdapter.class
			.getSimpleName();

	/**
	 * Filled by the injection call in the constructor; groupEvents needs it for the top ids and
	 * the tournament order.
	 */
	@Inject
	DataProvider dataProvider;
	/**
	 * The caller's list is stored as is, so changes the caller makes to it show at the next
	 * groupEvents.
	 */
	protected List<Event> mEventsList;
	/**
	 * Events that passed both filters; hasLiveMatches and hasMatchesToShow read this list, so they
	 * reflect the last groupEvents.
	 */
	protected List<Event> mEventsToDisplayList = new ArrayList<Event>();
	/**
	 * Tournaments shown as groups, in display order; each one's getEvents list holds its children.
	 */
	protected List<Tournament> mGroups = new ArrayList<Tournament>();
	protected List<Tournament> mAvailableTournament;
	/**
	 * Used only to walk the rows on screen when one event changes.
	 */
	protected ListView mListView;
	protected boolean onlyLive = false;
	private final LayoutInflater mInflater;
	private final Context mContext;

	public EventsGroupedAdapter(ListView listView, Context context,
			List<Event> events, List<Tournament> tournaments) {
		// Injection runs first so dataProvider is set before any grouping.
		SportServiceModule.getObjectGraph().inject(this);	
		mListView = listView;
		mContext = context;
		mAvailableTournament = tournaments;
		mEventsList = events;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void setOnlyLive(boolean onlyLive) {
		this.onlyLive = onlyLive;
	}

	@Override
	public boolean isOnlyLive() {
		return onlyLive;
	}

	@Override
	public boolean hasLiveMatches() {
		return FluentIterable.from(mEventsToDisplayList).anyMatch(
				new Predicate<Event>() {
					@Override
					public boolean apply(Event event) {
						return event.isLive();
					}
				});
	}

	@Override
	public boolean hasMatchesToShow() {
		return (mEventsToDisplayList.size() > 0);
	}

	/**
	 * Tournament lists must be cleared first, because the filter below appends to them; without
	 * this step events would pile up again on every regroup.
	 */
	public synchronized void groupEvents() {
		if (mAvailableTournament != null) {
			for (Tournament t : mAvailableTournament) {
				t.getEvents().clear();
			}
		}
		mEventsToDisplayList.clear();

		// FluentIterable filters are lazy, and toList forces them to run; that is when events are
		// added to their tournaments. The second filter sees only events that passed the first, so
		// in live-only mode non-live events never reach any tournament list.
		mEventsToDisplayList.addAll(FluentIterable
				.from(mEventsList)
				.filter(new Predicate<Event>() {
					@Override
					public boolean apply(Event event) {
						return isOnlyLive() ? event.isLive() : true;
					}
				})
				.filter(new Predicate<Event>() {
					@Override
					public boolean apply(final Event event) {
						Tournament tournament = FluentIterable.from(
								mAvailableTournament)
								.firstMatch(
										new TournamentById(event
												.getTournamentTemplateId()))
								.orNull();
						if (tournament != null) {
							tournament.getEvents().add(event);
							return true;
						}
						return false;
					}
				}).toList());

		// list of tournaments with matches
		List<Tournament> validTournaments = Lists.newArrayList(FluentIterable
				.from(mAvailableTournament)
				.filter(new Predicate<Tournament>() {
					@Override
					public boolean apply(Tournament input) {
						return (input.getEvents().size() > 0);
					}
				}).toList());

        // User-chosen top tournament ids, kept in a set for fast contains checks during the
        // filter.
        Set<Integer> topIds = new HashSet<Integer>();
        topIds.addAll(dataProvider.getTournamentsIdsInUserTop(SportType.SOCCER));

		final List<Integer> orderList = dataProvider.getTournamentsOrder(SportType.SOCCER);

		// top tournaments first, in the stored order; the rest after, by name
		mGroups.clear();
		// First pass: only top tournaments, sorted by their position in orderList.
		mGroups.addAll(FluentIterable.from(validTournaments)
                .filter(new Predicate<Tournament>() {
                    @Override
                    public boolean apply(Tournament input) {
                        return topIds.contains(input.getId()) || input.isTop();
                    }
                })
                .toSortedList(new Comparator<Tournament>() {
                    @Override
                    public int compare(Tournament lhs, Tournament rhs) {
                        // Ids missing from orderList sort last. With orderList [7, 3], tournament
                        // 7 (position 0) comes before 3 (position 1), and an absent id 9 gets
                        // MAX_VALUE and goes after both.
                        int posL = orderList.indexOf(lhs.getId());
                        int posR = orderList.indexOf(rhs.getId());
                        posL = posL == -1 ? Integer.MAX_VALUE :posL;
                        posR = posR == -1 ? Integer.MAX_VALUE :posR;

                        // A plain three-way compare of the two positions, with no subtraction that
                        // could overflow at MAX_VALUE.
                        return posL >= posR? ((posL > posR) ? 1 : 0) : -1;
                    }
                }));

        // Removes the tournaments already placed, so the name-sorted tail holds only the rest.
        validTournaments.removeAll(mGroups);
        mGroups.addAll(FluentIterable.from(validTournaments).toSortedList(new Comparator<Tournament>() {
            @Override
            public int compare(Tournament tournament, Tournament tournament2) {
                // String.compareTo is case-sensitive, so uppercase names sort before lowercase
                // ones.
                return tournament.getName().compareTo(tournament2.getName());
            }
        }));
	}

	/**
	 * Predicate that matches a tournament by id, used both for grouping and for finding an event's
	 * tournament in updateEventInList.
	 */
	public static class TournamentById implements Predicate<Tournament> {
		int id;

		public TournamentById(int id) {
			this.id = id;
		}

		@Override
		public boolean apply(Tournament tournament) {
			return tournament.getId() == id;
		}

        @Override
        public boolean equals(Object object) {
           return false;
        }
    }

	/**
	 * Regrouping before the base notification means the list's next calls to the getters see the
	 * new groups.
	 */
	@Override
	public void notifyDataSetChanged() {
		groupEvents();
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Tournament tournament = getGroup(groupPosition);
		return tournament != null ? tournament.getEvents().size() : 0;
	}

	@Override
	public Tournament getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Event getChild(int groupPosition, int childPosition) {
		Tournament tournament = getGroup(groupPosition);
		return tournament != null ? tournament.getEvents().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return getGroup(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).getEventId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The sport id doubles as the child view type, because each sport uses its own layout.
		Event event = getChild(groupPosition, childPosition);
		final int childType = event.getSportId();
		int currentViewChildType = -1;
		// The tag is null on a view that has never been bound, and then the type stays -1 so a new
		// view is inflated.
		if (convertView != null && convertView.getTag(R.integer.child_type) != null) {
			currentViewChildType = (Integer) convertView
					.getTag(R.integer.child_type);

		}
		// A recycled row is reused only when it was built for the same sport.
		View v = (convertView != null && childType == currentViewChildType) ? convertView
				: newChildView(childType, parent);
		bindView(v, getChild(groupPosition, childPosition));
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// The holder is bound once per new header view and stored under view_holder_tag; reused
		// headers only need update.
		if (convertView == null) {
			convertView = newGroupView(parent);
			new GVH().bind(convertView);
		}
		((GVH) convertView.getTag(R.integer.view_holder_tag))
				.update(getGroup(groupPosition));
		return convertView;
	}

	public View newGroupView(ViewGroup parent) {
		return mInflater.inflate(R.layout.view__live__list_header, parent,
				false);
	}

	/**
	 * @return a new child view of the list, inflated for the given sport type
	 */
	public View newChildView(int childType, ViewGroup parent) {
		int res = 0;
		if (childType == SportType.SOCCER.getId()) {
			res = R.layout.view__live__soccer_list_item;
		} else if (childType == SportType.TENNIS.getId()) {
			res = R.layout.view__live__tennis_list_item;
		} else if (childType == SportType.HANDBALL.getId()) {
			res = R.layout.view__live__handball_list_item;
		} else if (childType == SportType.HOCKEY.getId()) {
			res = R.layout.view__live__hockey_list_item;
		}else if(childType == SportType.BASKET.getId()){
			res = R.layout.view__live__basket_list_item;
		}

		View v = mInflater.inflate(res, parent, false);
		// All child rows share one listener, which finds the event through the child_id tag set in
		// bindView.
		v.setOnClickListener(onItemClickListener);
		return v;
	}

	private void bindView(View view, Event event) {
		// Every child layout's root must be a LiveEventListItem for this cast to work.
		LiveEventListItem eventListItem = (LiveEventListItem) view;
		eventListItem.updateWithEvent(event);
		// Tags keyed by resource ids carry the event id for clicks and in-place updates, and the
		// sport id for recycling checks.
		view.setTag(R.integer.child_id, event.getEventId());
		view.setTag(R.integer.child_type, event.getSportId());
	}

	/**
	 * @see dk.tallazo.android.sportplatform.live.views.adapters.EventsLiveListAdapter#updateEventInList(dk.tallazo.android.sportplatform.core.model.entities.Event, dk.tallazo.android.sportplatform.core.model.entities.Event)
	 */
	@Override
	public void updateEventInList(Event old, Event event) {
		// The event is replaced in all three places that hold it: the full list, the display list
		// and its tournament's list; indexOf matches with Event.equals.
		int index = mEventsList.indexOf(old);
		if (index != -1) {
			mEventsList.set(index, event);
		}
		index = mEventsToDisplayList.indexOf(old);
		if (index != -1) {
			mEventsToDisplayList.set(index, event);
		}

		Tournament tournament = FluentIterable.from(mAvailableTournament)
				.firstMatch(new TournamentById(event.getTournamentTemplateId()))
				.orNull();
		if (tournament != null) {
			index = tournament.getEvents().indexOf(old);
			if (index != -1) {
				tournament.getEvents().set(index, event);
				Log.i("test", "replaced in tournaments");
			}
		}

		// Walks only the rows currently attached; header rows and rows without an id tag are
		// skipped, and a matching row is refreshed in place without a full notifyDataSetChanged.
		for (int i = 0; i < mListView.getChildCount(); i++) {
			View v = mListView.getChildAt(i);
			if(! (v instanceof LiveEventListItem) || v.getTag(R.integer.child_id) ==null){
				continue;
			}
			int id = (Integer)v.getTag(R.integer.child_id);
			if(id == event.getEventId()){
				Log.i("test", "updateWithEvent in list");
				((LiveEventListItem)v).updateWithEvent(event);
			}
		}
	}

	/**
	 * Header holder caching the title and flag views.
	 */
	class GVH implements ViewHolder<Tournament> {

		TextView title;
		ImageView img;

		@Override
		public ViewHolder<Tournament> bind(View v) {
			title = (TextView) v.findViewById(android.R.id.title);
			img = (ImageView) v.findViewById(android.R.id.icon);
			v.setTag(R.integer.view_holder_tag, this);
			return this;
		}

		@Override
		public ViewHolder<Tournament> update(Tournament val) {
			title.setText(val.getName());
			ImageResourceHelper.getInstance().bindFlag(val.getCountryId(), img);
			return this;
		}
	}

	View.OnClickListener onItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The event id was set as a tag in bindView.
			int eventId = (Integer) v.getTag(R.integer.child_id);
			// The lookup uses the full list, so it finds the current object even after
			// updateEventInList replaced it.
			Event e = FluentIterable.from(mEventsList).firstMatch(new Predicate<Event>() {
				@Override
				public boolean apply(Event input) {
					return input.getEventId() == eventId;
				}
			}).orNull();
			if (e != null) {
				SportType sport = SportType.fromInt(e.getSportId());
				if (sport == SportType.TENNIS && v.getResources().getBoolean(R.bool.tablet)) {
					// tennis events on tablets do not open the details screen
				} else {
					mContext.startActivity(EventDetailsActivity
							.newIntentToStart(mContext, sport, e.getEventId()));
				}

			}
		}
	};
}
