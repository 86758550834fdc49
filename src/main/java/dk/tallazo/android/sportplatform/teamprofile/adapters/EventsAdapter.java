/*
 * Binds Event objects to list rows. Each row shows either the final score or the start time, then
 * the start date, both team names and both team shirt icons. Every row keeps its Event as the view
 * tag and uses this adapter as its click listener. onClick reads the event back from the tag and
 * opens the event details screen, except for tennis events on tablet layouts.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class EventsAdapter extends ArrayAdapter<Event> implements View.OnClickListener {
    /**
     * One formatter serves every row bound by this adapter, and its pattern is used as written.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy");

    /**
     * Starts with no items, which are added later through the ArrayAdapter methods; the layout
     * resource is 0 because getView inflates its own row layout.
     */
    public EventsAdapter(Context context) {
        super(context, 0);
    }

    public EventsAdapter(Context context, List<Event> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; otherwise it inflates with
        // attachToRoot false, so the parent list attaches the row itself.
        final View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.view__team_profile__upcoming_list_item, parent, false);
        } else {
            view = convertView;
        }

        final Event item = getItem(position);

        // The tag and listener are set again on every bind, because a recycled row may still hold
        // the event it showed before.
        view.setTag(item);
        view.setOnClickListener(this);

        // Finished events show "home:away" in the time field, so scores 2 and 1 become "2:1";
        // events that are not finished show the formatted start time in the same TextView.
        if (item.isFinished()) {
            ((TextView) view.findViewById(R.id.team_profile__upcoming_events__time))
                    .setText(item.getHomeScore() + ":" + item.getAwayScore());//set score
        } else {
            ((TextView) view.findViewById(R.id.team_profile__upcoming_events__time))
                    .setText(item.getFormattedStartTime());//set time of the game
        }

        ((TextView) view.findViewById(R.id.team_profile__upcoming_events__date))
                .setText(dateFormat.format(item.getStartDate()));//set game date

        ((TextView) view.findViewById(R.id.team_profile__upcoming_events__home_team_name))
                .setText(item.getSHomeName());//home team name

        ((TextView) view.findViewById(R.id.team_profile__upcoming_events__away_team_name))
                .setText(item.getSAwayName());//away team name

        // The int casts below cut the dimension pixel values to whole pixels, so 31.7 becomes 31.
        final Resources resources = view.getContext().getResources();
        final int h = (int) resources.getDimension(R.dimen.view__team_profile__upcoming_events__shirt_w);
        final int w = (int) resources.getDimension(R.dimen.view__team_profile__upcoming_events__shirt_h);

        ImageView homeTs = (ImageView) view.findViewById(R.id.team_profile__upcoming_events__home_team_shirt);
        ImageView awayTs = (ImageView) view.findViewById(R.id.team_profile__upcoming_events__away_team_shirt);

        // Both shirt icons are requested with the same size and the same true flag, keyed by each
        // team's id.
        TeamIconProvider.loadTeamIcon(homeTs, item.getHomeId(), w, h, true);
        TeamIconProvider.loadTeamIcon(awayTs, item.getAwayId(), w, h, true);

        return view;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();

        Event event = (Event) v.getTag();
        SportType sportType = SportType.fromInt(event.getSportId());
        // Details open unless the sport is tennis and the tablet boolean resource is true, so on
        // phone layouts every sport, tennis included, opens the details screen.
        if (sportType != SportType.TENNIS || !context.getResources().getBoolean(R.bool.tablet)) {
            Intent in = EventDetailsActivity.newIntentToStart(context, sportType, event.getEventId());
            context.startActivity(in);
        }
    }
}
