/*
 * Lists the sessions of a grand prix in a RecyclerView, one row per event, showing its session
 * name, date and time, or its result. A row's colour and content depend on the event status. One
 * event set through setEventToHighlight gets a session icon, shown as live when the event is in
 * progress and as next, in bold, when it has not started. The highlight is read on every bind, so
 * a change takes effect only for rows bound afterwards.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;

import java.text.SimpleDateFormat;

public class SessionEventAdapter extends AbsRecyclerAdapter<GrandPrix.Event, SessionEventAdapter.ViewHolder> {

    /**
     * Matched by reference (==), not by equals, so it must be the same object the adapter holds in
     * its list. A null value highlights no row.
     */
    GrandPrix.Event eventToHighlight;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view__f1__gpx_event__list_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.update(getItem(position), eventToHighlight);
    }

    public void setEventToHighlight(GrandPrix.Event eventToHighlight) {
        this.eventToHighlight = eventToHighlight;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView session;
        private TextView eventName;
        private TextView date;
        private TextView time;
        private ViewGroup timeContainer;

        /**
         * Each holder creates its own formatters with the default locale, for example "07 Mar" and
         * "14:05".
         */
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

        public ViewHolder(View v) {
            super(v);

            this.eventName = (TextView) v.findViewById(R.id.F1_eventName);
            this.date = (TextView) v.findViewById(R.id.F1_date);
            this.time = (TextView) v.findViewById(R.id.F1_time);
            this.session = (ImageView) v.findViewById(R.id.F1_sessionIcon);
            this.timeContainer = (ViewGroup) v.findViewById(R.id.F1_timeContainer);
        }

        public void update(GrandPrix.Event event, GrandPrix.Event eventToHighlight) {
            // Only these five types set the name, so any other type leaves the text from the row's
            // previous binding.
            switch(event.getType()) {
                case P1:
                    eventName.setText(itemView.getContext().getString(R.string.gpdEvent_RaceSession_Practice1));
                    break;
                case P2:
                    eventName.setText(itemView.getContext().getString(R.string.gpdEvent_RaceSession_Practice2));
                    break;
                case P3:
                    eventName.setText(itemView.getContext().getString(R.string.gpdEvent_RaceSession_Practice3));
                    break;
                case QUALIFICATION:
                    eventName.setText(itemView.getContext().getString(R.string.gpdEvent_RaceSession_Qualification));
                    break;
                case RACE:
                    eventName.setText(itemView.getContext().getString(R.string.gpdEvent_RaceSession_Race));
                    break;
            }
            // The icon and the typefaces below are reset on every bind, because a recycled row may
            // still carry a highlight from another event; only the highlighted case turns them
            // back on.
            session.setVisibility(View.GONE);

            eventName.setTypeface(null, Typeface.NORMAL);
            date.setTypeface(null, Typeface.NORMAL);
            time.setTypeface(null, Typeface.NORMAL);

            switch (event.getStatus()) {
                case FINISHED:
                    eventName.setTextColor(Color.BLACK);
                    date.setTextColor(Color.BLACK);
                    time.setTextColor(Color.BLACK);
                    // A finished event shows its result rather than a start date: the date field
                    // shows the result's driver name and time through a format string resource,
                    // and the time field and its container are hidden.
                    date.setText(String.format(itemView.getContext().getString(R.string.lbl_F1_DriverListItem_Name),
                            event.getResult().getDriverName(),
                            event.getResult().getTime()));
                    time.setText("");
                    time.setVisibility(View.GONE);
                    timeContainer.setVisibility(View.GONE);
                    break;
                case IN_PROGRESS:
                    eventName.setTextColor(Color.RED);
                    date.setTextColor(Color.RED);
                    time.setTextColor(Color.RED);
                    date.setText(sdfDate.format(event.getStartDate()));
                    time.setText(sdfTime.format(event.getStartDate()));
                    time.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    // An in-progress event is shown in red. The live icon appears only when this
                    // exact object is the highlighted event.
                    if(event == eventToHighlight) {
                        session.setImageResource(R.drawable.ic_f1_session_live);
                        session.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOT_STARTED:
                    eventName.setTextColor(Color.DKGRAY);
                    date.setTextColor(Color.DKGRAY);
                    time.setTextColor(Color.DKGRAY);
                    date.setText(sdfDate.format(event.getStartDate()));
                    time.setText(sdfTime.format(event.getStartDate()));
                    time.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    // The next event is bolded and marked with the next-session icon, but only
                    // when it is the highlighted event and has not started.
                    if(event == eventToHighlight) {
                        eventName.setTypeface(null, Typeface.BOLD);
                        date.setTypeface(null, Typeface.BOLD);
                        time.setTypeface(null, Typeface.BOLD);
                        session.setImageResource(R.drawable.ic_f1_session_next);
                        session.setVisibility(View.VISIBLE);
                    }
                    break;
                // Any other status shows the start date and time in black without a highlight.
                default:
                    eventName.setTextColor(Color.BLACK);
                    date.setTextColor(Color.BLACK);
                    time.setTextColor(Color.BLACK);
                    date.setText(sdfDate.format(event.getStartDate()));
                    time.setText(sdfTime.format(event.getStartDate()));
                    time.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
