/*
 * Feeds an ExpandableListView with events grouped by day, with one header per day and one row per
 * event. notifyDataSetChanged rebuilds the day groups from the held event list and can keep only
 * live events, so setOnlyLive has effect only after notifyDataSetChanged is called.
 * updateEventInList swaps an event in the flat list and in its day group, then refreshes any
 * attached row whose tag holds the same event id, without regrouping. Row clicks use that same tag
 * to find the event and open its details screen.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.events.LiveEventListItem;
import dk.tallazo.android.sportplatform.live.views.events.SoccerLiveEventListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RoundEventsGroupedAdapter extends EventsLiveListAdapter {

    private final Context mContext;
    private final ExpandableListView mListView;
    /**
     * Day groups derived from mEvents; the constructor leaves this empty, so group and child
     * counts stay zero until notifyDataSetChanged first runs.
     */
    private final List<EventsDay> mEventsDays = new ArrayList<EventsDay>();

    /**
     * The list passed to the constructor is held by reference, not copied; updateEventInList
     * writes into it, and the click handler, hasLiveMatches and hasMatchesToShow read it.
     */
    private final List<Event> mEvents;
    private boolean onlyLive = false;

    public RoundEventsGroupedAdapter(Context context, ExpandableListView listView, List<Event> events) {
        this.mContext = context;
        this.mListView = listView;
        this.mEvents = events;
    }

    /**
     * Buckets events by the key DateUtils.getDateStart returns for their start time, sorts each
     * bucket by start time and returns the buckets ordered by key. Each EventsDay wraps the
     * ArrayList built here, so later set calls through EventsDay change what the adapter shows.
     */
    private static List<EventsDay> transform(List<Event> events) {
        final Map<Date, List<Event>> map = new HashMap<Date, List<Event>>();
        for(Event e : events) {
            Date startDate = e.getStartDate();
            // Events without a start date are logged and skipped, so they never appear in any
            // group.
            if (startDate == null) {
                Log.e("", "event has null date, id: " + e.getEventId());
                continue;
            }
            Date dateStartDay = DateUtils.getDateStart(startDate);
            // Events whose start dates map to an equal key share one list, which is created when
            // the first event for that key arrives.
            if (! map.containsKey(dateStartDay)) {
                map.put(dateStartDay, new ArrayList<Event>());
            }
            map.get(dateStartDay).add(e);
        }

        // This filter keeps every entry; it is used only to sort each bucket in place by start
        // time before the entry is wrapped in an EventsDay.
        return FluentIterable.from(map.entrySet()).filter(new Predicate<Entry<Date, List<Event>>>() {
            @Override
            public boolean apply(Entry<Date, List<Event>> input) {
                Collections.sort(input.getValue(), new Comparator<Event>() {
                    @Override
                    public int compare(Event lhs, Event rhs) {
                        return lhs.getStartDate().compareTo(rhs.getStartDate());
                    }
                });
                return true;
            }
        }).transform(new Function<Entry<Date, List<Event>>, EventsDay>() {
            @Override
            public EventsDay apply(Entry<Date, List<Event>> input) {
                return new EventsDay(input.getKey(), input.getValue());
            }
        }).toSortedList(new Comparator<EventsDay>() {
            @Override
            public int compare(EventsDay lhs, EventsDay rhs) {
                return lhs.getDay().compareTo(rhs.getDay());
            }
        });
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Masking keeps 31 bits, so a negative hash code sign-extended to long cannot reach the
        // marker bits. For example, groupId -1 becomes 0x7FFFFFFF, shifts to 0x7FFFFFFF00000000,
        // and with the marker and childId 5 gives 0x7FFFFFFF00000005.
        groupId = 0x7FFFFFFF & groupId;
        return 0x7000000000000000L | (groupId << 32) | childId;
    }

    @Override
    public void notifyDataSetChanged() {
        mEventsDays.clear();
        // With onlyLive set, only events whose isLive() is true are grouped, from a new filtered
        // list built on each call. Otherwise mEvents itself is grouped, and transform only reads
        // it.
        mEventsDays.addAll(transform(!onlyLive ? mEvents : FluentIterable.from(mEvents).filter(new Predicate<Event>() {
            @Override
            public boolean apply(Event input) {
                return input.isLive();
            }
        }).toList()));
        // The base notification comes after the rebuild, so the list view reads the new groups.
        super.notifyDataSetChanged();
    }

    @Override
    public void setOnlyLive(boolean onlyLive) {
        // Only stores the flag. The shown groups change on the next notifyDataSetChanged.
        this.onlyLive = onlyLive;
    }

    @Override
    public boolean isOnlyLive() {
        return onlyLive;
    }

    @Override
    public int getGroupCount() {
        return mEventsDays.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mEventsDays.get(groupPosition).getEvents().size();
    }

    @Override
    public Date getGroup(int groupPosition) {
        return mEventsDays.get(groupPosition).getDay();
    }

    @Override
    public Event getChild(int groupPosition, int childPosition) {
        return mEventsDays.get(groupPosition).getEvents().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the day Date's hash code, which depends only on its time value, so the
        // same day keeps the same id across rebuilds.
        return getGroup(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Header rows are inflated once and then reused. The holder kept in the tag saves
            // repeated findViewById calls.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view__live__list_header, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }

        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        Date group = getGroup(groupPosition);
        holder.updateWithDate(group);
        return convertView;
    }

    private static class GroupViewHolder {
        final ImageView icon;
        final TextView title;

        GroupViewHolder(View groupView) {
            icon = (ImageView) groupView.findViewById(android.R.id.icon);
            // The header layout's icon is hidden for day headers.
            icon.setVisibility(View.GONE);
            title = (TextView) groupView.findViewById(android.R.id.title);
        }

        void updateWithDate(Date date) {
            // Formats the weekday, the day number with a literal dot and the month name, for
            // example "Sunday 5. March" in an English locale. The default locale decides the
            // language.
            title.setText(new SimpleDateFormat("EEEE d'.' MMMM").format(date));
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated layout's root must be a SoccerLiveEventListItem, because the cast below
            // assumes it for every child row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view__live__soccer_list_item, parent, false);
        }

        SoccerLiveEventListItem holder = (SoccerLiveEventListItem) convertView;
        Event event = getChild(groupPosition, childPosition);
        holder.setOnClickListener(mOnItemClickListener);
        // The event id tag links this row to its event for the click handler and for
        // updateEventInList.
        holder.setTag(R.integer.child_id, event.getEventId());
        holder.updateWithEvent(event);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is looked up by the tagged id in the full mEvents list rather than by
            // position, so the lookup still works after the groups are rebuilt or filtered.
            final int eventId = (Integer) v.getTag(R.integer.child_id);
            Event e = FluentIterable.from(mEvents).firstMatch(new Predicate<Event>() {
                @Override
                public boolean apply(Event input) {
                    return input.getEventId() == eventId;
                }
            }).orNull();

            if (e != null) {
                SportType sport = SportType.fromInt(e.getSportId());
                // Tennis events open details only when the tablet resource flag is false. Other
                // sports open details whenever the event is found.
                if (sport != SportType.TENNIS || !v.getResources().getBoolean(R.bool.tablet)) {
                    mContext.startActivity(EventDetailsActivity.newIntentToStart(mContext, sport, eventId));
                }
            }
        }
    };
    

    @Override
    public boolean hasLiveMatches() {
        return FluentIterable.from(mEvents).anyMatch(new Predicate<Event>() {
            @Override
            public boolean apply(Event input) {
                return input.isLive();
            }
        });
    }

    @Override
    public boolean hasMatchesToShow() {
        // Counts all held events and ignores the onlyLive filter.
        return mEvents.size() > 0;
    }

    @Override
    public void updateEventInList(Event old, Event event) {
        // Replacement relies on indexOf, that is Event.equals, in the flat list and in every day
        // group. Days are not re-sorted, so a changed start time keeps its old place until the
        // next notifyDataSetChanged.
        int index = mEvents.indexOf(old);
        if (index != -1) {
            mEvents.set(index, event);
        }
        for (EventsDay day : mEventsDays) {
            int dayIndex = day.getEvents().indexOf(old);
            if (dayIndex != -1) {
                day.getEvents().set(dayIndex, event);
            }
        }
        // Only rows currently attached to the list view are refreshed here.
        for(int i=0; i<mListView.getChildCount(); ++i) {
            View v = mListView.getChildAt(i);
            if(v instanceof LiveEventListItem && v.getTag(R.integer.child_id) != null) {
                int id = (Integer)v.getTag(R.integer.child_id);
                if(id == event.getEventId()) {
                    Log.i("test", "updateWithEvent in list");
                    ((LiveEventListItem)v).updateWithEvent(event);
                }
            }
        }

    }

    /**
     * Pairs one day key with its event list. The list is not copied, so updateEventInList's set
     * calls change what getChild returns.
     */
    private static class EventsDay {
        private final Date mDay;
        private final List<Event> mEvents;

        EventsDay(Date day, List<Event> events) {
            this.mDay = day;
            this.mEvents = events;
        }


        public Date getDay() {
            return mDay;
        }

        public List<Event> getEvents() {
            return mEvents;
        }
    }
}
