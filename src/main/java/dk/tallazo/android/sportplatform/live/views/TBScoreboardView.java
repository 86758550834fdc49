/*
 * Renders the full match scoreboard for an Event and forwards the same event to the embedded names
 * view. The league, venue, kickoff or status text and each side's list of goals come from that
 * event. onFinishInflate binds the children, onEventLoaded sets the fixed texts and then calls
 * updateScore, and onEventUpdated reruns updateScore and refreshes the names view. updateScore
 * picks the status line from the event state and then chooses the hockey or general goal formatter
 * by sport id; both formatters filter incidents by side and goal flag and join one line per goal.
 * The two height getters report measured sizes of inner blocks and are meaningful only after a
 * measure pass.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class TBScoreboardView extends LinearLayout{
    private Event event;


    TextView statdium;
    TextView status;
    TextView league;

    TextView homeScores;
    TextView awayScores;

    TextView dateStarted; // date of match
    TextView kickoff; // match starts in

    /**
     * Child header view; it receives every event this view loads or updates.
     */
    TBScoreboardNamesView namesView;

    TextView homeName;
    TextView awayName;
    TextView score;

    ImageView tshirtHome;
    ImageView tshirtAway;

    View collapsableContent;
    View shiftableContet;


    public TBScoreboardView(Context context) {
        super(context);

    }

    public TBScoreboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBScoreboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        statdium = (TextView) findViewById(R.id.stadium);
        status = (TextView) findViewById(R.id.status);
        league = (TextView) findViewById(R.id.league);

        dateStarted = (TextView) findViewById(R.id.date_started);
        kickoff = (TextView) findViewById(R.id.kickoff);

        homeScores = (TextView) findViewById(R.id.home_scores_list);
        awayScores = (TextView) findViewById(R.id.away_scores_list);

        namesView = (TBScoreboardNamesView) findViewById(R.id.tb_scoreboard_names);

        collapsableContent = findViewById(R.id.collapsable_content);
        shiftableContet = findViewById(R.id.shifted_contet);


    }


    protected void onEventLoaded(Event e){
        this.event = e;

        namesView.onEventLoaded(e);

        league.setText(event.getTournamentName());
        // getProperties() is used without a null check, so events passed here must carry
        // properties.
        statdium.setText(event.getProperties().getVenueName());

        updateScore();
    }

    private void updateScore(){
        // Status may be written twice: this chain sets it only for events that are neither
        // upcoming, live nor finished, and the block below then overwrites it for live and
        // finished ones.
        if (event.isComming()){
            kickoff.setText(getContext().getString(R.string.match_start_format, event.getFormattedStartTime()));
            dateStarted.setText(event.getFormattedStartDate());
        }else if (!event.isLive() && !event.isFinished()){
            status.setText(event.getStatusFull());
        }else{
            // Once an event is live or finished, date and kickoff are hidden with GONE, and
            // nothing in this class makes them visible again.
            dateStarted.setVisibility(GONE);
            kickoff.setVisibility(GONE);
        }

        // Order matters: half-time is tested before extra time, and both before the plain live
        // minute, so a live event at half-time shows "LIVE - HT" rather than its minute.
        if (event.isLive() && event.isHT() ){
            status.setText("LIVE - HT");
        }else if (event.isLive() && (event.isWaitingForET() || event.isFirstExtra() || event.isSecondExtra()|| event.isPenalty())){
            status.setText("LIVE - ET");
        }else if (event.isLive()){
            status.setText("LIVE - " + event.getMinutes());
        }else if(event.isFinished()){
            status.setText("FT");
        }


        // Only hockey gets minute:second and period formatting; every other sport id uses the
        // plain minute format.
        if (SportType.fromInt(event.getSportId()) == SportType.HOCKEY){
            updateScoresHockey(event, true, homeScores);
            updateScoresHockey(event,false,awayScores);
        }else{
            updateScores(event, true, homeScores);
            updateScores(event,false,awayScores);
        }

    }

    /**
     * Keeps this side's scored-goal incidents and renders each as one line. Away lines start with
     * the two-digit minute, and home lines end with it; for example, minute 7 becomes "07'". A
     * null participant name falls back to "goal". No matching goals gives empty text.
     */
    private void updateScores(final Event e, final boolean home, final TextView tv){
        List<String> incidents = FluentIterable.from(e.getIncidents()).filter(new Predicate<Incident>() {
            @Override
            public boolean apply(Incident input) {
                return input.isHome() == home && input.isGoalScored();
            }
        }).transform(new Function<Incident, String>(){
            @Override
            public String apply(Incident input) {
                String str;
                if (!home) {
                    str = String.format("%02d'  %s %s", input.getMin(),
                            input.getParticipantName() != null ? input.getParticipantName() : "goal",
                            ImageResourceHelper.getInstance().getIncidentTextShort(input)
                    );
                }else{
                    str = String.format( "%s %s %02d'",
                            input.getParticipantName() != null ? input.getParticipantName() : "goal",
                            ImageResourceHelper.getInstance().getIncidentTextShort(input),
                            input.getMin()
                    );
                }
                return str;
            }
        }).toList();

        tv.setText(Joiner.on("\n").join(incidents));
    }

    /**
     * Same filter and layout as updateScores, but the time part comes from
     * getIncidentMinSecPeriod, which already carries its own surrounding spaces.
     */
    private void updateScoresHockey(final Event e, final boolean home, final TextView tv){
        List<String> incidents = FluentIterable.from(e.getIncidents()).filter(new Predicate<Incident>() {
            @Override
            public boolean apply(Incident input) {
                return input.isHome() == home && input.isGoalScored();
            }
        }).transform(new Function<Incident, String>(){
            @Override
            public String apply(Incident input) {
                String str;
                if (!home) {
                    str = String.format("%1$s %2$s %3$s", getIncidentMinSecPeriod(input, home),
                            input.getParticipantName() != null ? input.getParticipantName() : "goal",
                            ImageResourceHelper.getInstance().getIncidentTextShort(input)
                    );
                }else{
                    str = String.format( "%1$s %2$s %3$s",
                            input.getParticipantName() != null ? input.getParticipantName() : "goal",
                            ImageResourceHelper.getInstance().getIncidentTextShort(input),
                            getIncidentMinSecPeriod(input, home)
                    );
                }
                return str;
            }
        }).toList();

        tv.setText(Joiner.on("\n").join(incidents));
    }

    /**
     * Treats getMin() as elapsed seconds split into 1200-second periods. For example, 1325 gives
     * period index 1 with 125 seconds into it, so 2 minutes and 5 seconds. Home then reads " 02:05
     * 2P " and away reads "2P 02:05 ". A null incident gives an empty string.
     */
    public String getIncidentMinSecPeriod(Incident incident, boolean home){
        String s = "";
        if (incident==null){
            return s;
        }
        int oneP = 1200; // 20 min*60

        // Integer division means exactly 1200 falls into the second period at 00:00.
        int periodNumber = incident.getMin()/oneP;
        int secondsInPeriod = incident.getMin() - periodNumber *oneP;
        int m = secondsInPeriod/60;
        int seconds = secondsInPeriod - m * 60;

        if (home) {
            s =
                    " " +
                    (m < 10 ? "0" : "") + m + ":" +
                    (seconds < 10 ? "0" : "") + seconds +
                    " " + (periodNumber + 1) + "P" +
                    " ";
        }else{
            s =
                    (periodNumber + 1) + "P" +
                    " " + (m < 10 ? "0" : "") + m + ":" +
                    (seconds < 10 ? "0" : "") + seconds +
                    " ";
        }
        return  s;
    }

    public void onEventUpdated(Event e){
        this.event = e;
        updateScore();

        namesView.onEventUpdated(e);
    }


    public int getCollapsableContentHeight(){
        // getMeasuredHeight is 0 until the view has been measured, so callers should ask after
        // layout.
        return collapsableContent.getMeasuredHeight();
    }

    public int getShiftableContentHeight(){
        return shiftableContet.getMeasuredHeight();
    }

}
