/*
 * Draws one basketball event row in a live list. After inflation the row looks up its shirt
 * images, incident caption and score block, and the overridden hooks then fill the status text,
 * shirts, score and highlights from the inherited event field. updateTimeLabel shows either the
 * start time or a status text, chosen by the event's phase. updateCellState calls
 * getLastValidIncident to find an incident from the last five minutes, which sets the incident
 * icon, the caption and which team's name and score are highlighted. Each constructor fetches the
 * shared ImageResourceHelper instance.
 */
package dk.tallazo.android.sportplatform.live.views.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class BasketLiveEventListItem extends LiveEventListItem {

    private int prevMin = 0;
    /**
     * These views are looked up in onFinishInflate and stay null until then; findViewById also
     * returns null when a layout lacks one, which is why updateCellState checks lastIncidentText
     * and scoreBlock.
     */
    private ImageView tsAway;
    private ImageView tsHome;
    private TextView lastIncidentText;
    private View scoreBlock;
    private ImageResourceHelper imageResourceHelper;

    public BasketLiveEventListItem(Context context) {
        super(context);
        imageResourceHelper = ImageResourceHelper.getInstance();
    }

    public BasketLiveEventListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageResourceHelper = ImageResourceHelper.getInstance();
    }

    public BasketLiveEventListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageResourceHelper = ImageResourceHelper.getInstance();
    }

    @Override
    protected void onFinishInflate() {
        // Lets the base class finish its own inflation work before the views specific to this row
        // are looked up.
        super.onFinishInflate();
        tsAway = (ImageView) findViewById(R.id.live__list_item__away_tshirt);
        tsHome = (ImageView) findViewById(R.id.live__list_item__home_tshirt);
        lastIncidentText = (TextView) findViewById(R.id.live__list_item__last_incident_text);
        scoreBlock = findViewById(R.id.live__list_item__score_block);
    }

    @Override
    public void updateTimeLabel() {
        // Only tablets recolour the status text, so that live events look different from the rest;
        // on phones the colour is left as it is.
        if (event.isLive() && isTablet()) {
            status.setTextColor(getResources().getColor(R.color.att4));
        } else if (!event.isLive() && isTablet()) {
            status.setTextColor(getResources().getColor(R.color.text_secondary_2));
        }

        // An upcoming event shows its start time in timeLabel and hides status, and every other
        // phase does the reverse; INVISIBLE is used instead of GONE so the hidden view keeps its
        // space in the layout.
        if(event.isComming()){
            timeLabel.setText(event.getFormattedStartTime());
            status.setVisibility(View.INVISIBLE);
            timeLabel.setVisibility(View.VISIBLE);
        }else if(event.isLive()){

            int time = event.getProperties().getElapsedTime();
            String min = getMin(time);

            // The period label comes from the first character of the full status. For example,
            // status "2…" with elapsed time 600 gives "05'" over "2P", while an elapsed time of 0
            // leaves the status blank.
            if (event.getStatusFull().startsWith("1")) {
                status.setText(time == 0 ? "" : min + "\n1P");
            } else if (event.getStatusFull().startsWith("2")) {
                status.setText(time == 0 ? "" : min + "\n2P");
            } else if (event.getStatusFull().startsWith("3")) {
                status.setText(time == 0 ? "" : min + "\n3P");
            } else if (event.getStatusFull().startsWith("4")) {
                status.setText(time == 0 ? "" : min + "\n4P");
            } else if ("pause".equalsIgnoreCase(event.getStatusFull())) {
                status.setText("P");
            }

            // This chain runs after the period text and overwrites it, so the half-time,
            // extra-time and penalty labels take precedence over the period label.
            if (event.isHT()) {
                status.setText("HT");
            } else if (event.isFirstExtra() || event.isWaitingForET()) {
                status.setText("ET1");
            } else if (event.isSecondExtra()) {
                status.setText("ET2");
            } else if (event.isWaitingForPenalty() || event.isWaitingForPenalty()) {
                status.setText("PEN");
            }

            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);

        }else if(event.isFinished()){
            status.setText("FT");
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        }else if(event.isCancelled()){
            status.setText("CAN");
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        }else if(event.isInterrupted()){
            status.setText("INT");
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        }else{
            status.setText(event.getFormattedStartTime());
            status.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts down from 15 * 60: 900 minus the elapsed value, divided by 60 with the remainder
     * dropped, then zero-padded to two digits. For example, 600 gives 300, then 5, then "05'", and
     * 845 gives 55, then 0, then "00'".
     */
    private String getMin(int time) {
        int t = (15 * 60 - time);
        int mt = t / 60;
        String min = mt < 10 ? "0" + mt : "" + mt;
        return min + "'";
    }

    @Override
    protected void updateTeamNames(){
        super.updateTeamNames();

        // Both shirts are loaded at the list's fixed shirt size from dimension resources; the last
        // argument is true for the home shirt and false for the away one.
        int w = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_width);
        int h = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_height);
        ImageResourceHelper.getInstance().loadTShirt(tsHome, event.getHomeId(), w, h, true);
        ImageResourceHelper.getInstance().loadTShirt(tsAway, event.getAwayId(), w, h, false);
    }

    @Override
    protected void updateScore(){
        // Concatenating with an empty string turns the numeric scores into text.
        homeScore.setText("" + event.getScore().getHome());
        awayScore.setText("" + event.getScore().getAway());
    }

    @Override
    protected void updateCellState(){

        // All four highlights are cleared first, so a reused row never carries over a selection
        // from an earlier event; the live branch below then selects afresh.
        removeTeamHighlight();

        if(event.isLive()){
            RichIncidentVO ri = getLastValidIncident();
            if (ri != null && ri.getOriginalIncident() != null) {
                // The icon comes from the helper's hockey timeline image for the incident, with
                // the flag set to true.
                latestIncident.setImageResource(imageResourceHelper.getHockeyTimeLineImageId(ri.getOriginalIncident(), true));
                if (lastIncidentText != null) {
                    // Builds a caption such as "<incident text> - Name to Other (Home)". The
                    // participant part appears only when the main participant name is non-null,
                    // and the team short name is always appended based on which side the incident
                    // belongs to.
                    String incidentDescription = ImageResourceHelper.getInstance().getIncidentText(ri.getOriginalIncident());
                    if (ri.getOriginalIncident().getParticipantName() !=  null) {
                        incidentDescription += " - " + ri.getOriginalIncident().getParticipantName();
                        if (ri.getAdditionalIncident() !=  null) {
                            incidentDescription += " to " + ri.getAdditionalIncident().getParticipantName();
                        }
                    }
                    //add team name
                    incidentDescription += " (" + (ri.getOriginalIncident().isHome() ? event.getSHomeName() : event.getSAwayName()) + ")";
                    lastIncidentText.setText(incidentDescription);
                }
                // The name of the team that owns the incident is selected and the other team's
                // name is deselected. Scores change only for goals: for a home goal both the home
                // name and home score light up, and for a non-goal away incident only the away
                // name does.
                homeName.setSelected(ri.getOriginalIncident().isHome());
                if (ri.getOriginalIncident().isGoalScored()) {
                    homeScore.setSelected(ri.getOriginalIncident().isHome());
                }
                awayName.setSelected(!ri.getOriginalIncident().isHome());
                if (ri.getOriginalIncident().isGoalScored()) {
                    awayScore.setSelected(!ri.getOriginalIncident().isHome());
                }
            } else {
                latestIncident.setImageResource(R.drawable.ic_livelist_live);
                if (lastIncidentText != null) {
                    lastIncidentText.setText("");
                }
                homeName.setSelected(false);
                homeScore.setSelected(false);
                awayName.setSelected(false);
                awayScore.setSelected(false);
            }
        }

        // The incident icon shows only while live, alerts show only for upcoming or live events,
        // and the score block shows only for finished or live events.
        if(latestIncident != null){
            latestIncident.setVisibility(event.isLive() ? VISIBLE : GONE);
        }

        if(alertsButton != null){
            alertsButton.setVisibility(event.isComming() || event.isLive() ? VISIBLE : GONE);
        }

        if(scoreBlock != null){
            scoreBlock.setVisibility(event.isFinished() || event.isLive() ? VISIBLE : GONE);
        }
    }

    /**
     * Finds and converts to RichIncidentVO latest incident that was reported in last 5 minutes of live event
     * @return last incident reported in last 5 minutes
     */
    private RichIncidentVO getLastValidIncident() {
        // Returns null when the event is not live, has no incidents, or nothing passes the filter.
        RichIncidentVO result = null;
        if (event.isLive() && event.getIncidents().size() > 0) {
            List<Incident> onTime = FluentIterable.from(event.getIncidents()).filter(new Predicate<Incident>() {
                @Override
                public boolean apply(Incident incident) {
                    // Keeps incidents no more than five minutes older than the event's current
                    // minute. At minute 30, an incident at 25 passes (30 >= 30) and one at 24 is
                    // dropped.
                    return incident.getMin() + 5 >= event.getMinutes();
                }
            }).toList();

            List<RichIncidentVO> richOnTime = ImageResourceHelper.convertIncidentsToRichIncidents(onTime);
            if (richOnTime.size() > 0) {
                // The last element of the converted list is taken as the result.
                result = richOnTime.get(richOnTime.size() - 1);
            }
        }
        return result;
    }

    private void removeTeamHighlight() {
        homeName.setSelected(false);
        homeScore.setSelected(false);
        awayName.setSelected(false);
        awayScore.setSelected(false);
    }
}
