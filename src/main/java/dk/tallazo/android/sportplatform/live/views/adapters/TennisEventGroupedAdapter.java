/*
 * Groups tennis events into tournament sections for a ListView, reusing EventsGroupedAdapter's
 * mEventsList, mEventsToDisplayList and mGroups. groupEvents fills the display list by tournament
 * template, live state and gender, then builds one Tournament per stage id and adds its events.
 * updateEventInList swaps an event in place in the source list, the display list and its
 * tournament group, then refreshes matching attached rows without regrouping.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import dk.tallazo.android.sportplatform.R;

import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.live.views.events.LiveEventListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TennisEventGroupedAdapter extends EventsGroupedAdapter {

    protected Gender gender;
    /**
     * An empty list means there is no template filter.
     */
    protected List<Integer> tournamentTemplateIds;

    public TennisEventGroupedAdapter(ListView listView, Context context, List<Event> allEvents, List<Tournament> tournamentsList, ArrayList<Integer> templates, Gender gender) {
        super(listView, context, allEvents, tournamentsList);
        this.gender = gender;
        this.tournamentTemplateIds = templates;
    }

    @Override
    public void groupEvents() {

        mGroups.clear();
        mEventsToDisplayList.clear();

        mEventsToDisplayList.addAll(FluentIterable.from(mEventsList).filter(new Predicate<Event>() {
            @Override
            public boolean apply(Event input) {
                // Passes when the template list is empty or contains the event's template id. For
                // example, templates [12, 40] keep an event with template 40 and drop one with
                // template 7.
                boolean isInTournament = !(tournamentTemplateIds.size() != 0 && tournamentTemplateIds.indexOf(input.getTournamentTemplateId()) == -1);
                // Reduces to: pass unless onlyLive is on and the event is not live.
                boolean liveFilterPassed = !(isOnlyLive() && (!isOnlyLive() || !input.isLive()));
                return isInTournament && liveFilterPassed && input.getProperties().isMatchGender(gender);
            }
        }).toList());


        // Stage ids key the groups, and the first event of each stage supplies the tournament's
        // name and country.
        HashMap<Integer, Tournament> tmap = new HashMap<Integer, Tournament>();

        for (Event event : mEventsToDisplayList) {
            Tournament t = tmap.get(event.getTournamentStageId());
            if (t == null) {
                t = new Tournament();
                t.setName(event.getTournamentName());
                t.setId(event.getTournamentStageId());
                t.setCountryId(event.getCountryId());
                t.setCountryName(event.getCountry());
                tmap.put(t.getId(), t);
            }
            t.getEvents().add(event);
        }

        // The group order follows HashMap iteration; no sort is applied here.
        mGroups.addAll(tmap.values());
    }

    @Override
    public void updateEventInList(Event old, Event event) {
        int index = mEventsList.indexOf(old);
        if (index != -1) {
            mEventsList.set(index, event);
        }
        index = mEventsToDisplayList.indexOf(old);
        if (index != -1) {
            mEventsToDisplayList.set(index, event);
        }
        // Groups are keyed by stage id, so this lookup matches the event's stage id.
        Tournament tournament = FluentIterable.from(mGroups).firstMatch(new TournamentById(event.getTournamentStageId())).orNull();
        // If no group has this stage id, for example because the event was filtered out, only the
        // flat lists are updated.
        if (tournament != null) {
            index = tournament.getEvents().indexOf(old);
            if (index != -1) {
                tournament.getEvents().set(index, event);
            }
        }
        // Only rows currently attached to the list view are refreshed here.
        for(int i=0; i<mListView.getChildCount(); ++i) {
            View v = mListView.getChildAt(i);
            // Rows are matched by the child_id tag that EventsGroupedAdapter sets on them.
            if(v instanceof LiveEventListItem && v.getTag(R.integer.child_id) != null) {
                int id = (Integer)v.getTag(R.integer.child_id);
                if(id == event.getEventId()) {
                    ((LiveEventListItem)v).updateWithEvent(event);
                }
            }
        }
    }
}
