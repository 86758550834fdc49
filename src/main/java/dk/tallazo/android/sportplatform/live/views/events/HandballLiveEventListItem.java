/*
 * Draws one handball event row in a live list. After inflation the row looks up its shirt images,
 * incident caption and score block, and the overridden hooks fill the status text, shirts, score
 * and highlights from the inherited event field. updateTimeLabel shows either the start time or a
 * status text, chosen by the event's phase, and shows live minutes with a "LIVE" prefix on
 * tablets. updateCellState uses getLastValidIncident to pick an incident from the last five
 * minutes, which drives the incident icon, the caption and the team highlights. Each constructor
 * fetches the shared ImageResourceHelper instance.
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

public class HandballLiveEventListItem extends LiveEventListItem {

    /**
     * These package-private views are looked up in onFinishInflate and stay null until then;
     * findViewById returns null when a layout lacks one, hence the null checks in updateCellState.
     */
    ImageView tsAway;
    ImageView tsHome;
    TextView lastIncidentText;
    View scoreBlock;
    int prevMin = 0;
    ImageResourceHelper imageResourceHelper;

    public HandballLiveEventListItem(Context context) {
        super(context);
        imageResourceHelper = ImageResourceHelper.getInstance();
    }

    public HandballLiveEventListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageResourceHelper = ImageResourceHelper.getInstance();
    }

    public HandballLiveEventListItem(Context context, AttributeSet attrs, int defStyle) {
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
    public void updateTimeLabel(){

        // Only tablets recolour the status text, so that live events stand out; phones keep the
        // existing colour.
        if (event.isLive() && isTablet()) {
            status.setTextColor(getResources().getColor(R.color.att4));
        } else if (!event.isLive() && isTablet()) {
            status.setTextColor(getResources().getColor(R.color.text_secondary_2));
        }

        // An upcoming event shows its start time in timeLabel and hides status, and every other
        // phase does the reverse; INVISIBLE keeps the hidden view's space in the layout.
        if(event.isComming()){
            timeLabel.setText(event.getFormattedStartTime());
            status.setVisibility(View.INVISIBLE);
            timeLabel.setVisibility(View.VISIBLE);
        }else if(event.isLive()){

            // The live minute comes from getHandballMinutes. Phones show, for example, "23'", and
            // tablets show "LIVE 23'".
            if (!isTablet()) {
                status.setText(event.getHandballMinutes() + "'");
            } else {
                status.setText("LIVE " + event.getHandballMinutes() + "'");
            }

            // This chain runs after the minute text and overwrites it, so the half-time,
            // extra-time and penalty labels take precedence.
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

    @Override
    protected void updateTeamNames(){
        super.updateTeamNames();

        // Both shirts are loaded at the list's fixed shirt size; the last argument is true for the
        // home shirt and false for the away one.
        int w = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_width);
        int h = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_height);
        ImageResourceHelper.getInstance().loadTShirt(tsHome, event.getHomeId(), w, h, true);
        ImageResourceHelper.getInstance().loadTShirt(tsAway, event.getAwayId(), w, h, false);
    }

    @Override
    protected void updateScore(){
        // The score text comes straight from the event's own string getters.
        homeScore.setText(event.getHomeScoreToString());
        awayScore.setText(event.getAwayScoreToString());
    }

    @Override
    protected void updateCellState(){

        // All highlights are cleared first, so a reused row never carries over a selection from a
        // previous event.
        removeTeamHighlight();

        if(event.isLive()){
            RichIncidentVO ri = getLastValidIncident();
            if (ri != null && ri.getOriginalIncident() != null) {
                // The helper binds the incident's image into the latestIncident view.
                imageResourceHelper.bindInv(ri.getOriginalIncident(), latestIncident);
                if (lastIncidentText != null) {
                    // Builds a caption such as "<incident text> - Name to Other (Home)". The
                    // participant part appears only when the main participant name is non-null,
                    // while the team short name is always appended.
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
                // The owning team's name is selected and the other team's name is deselected.
                // Scores are touched only for goals: a home goal selects the home name and home
                // score, and a non-goal away incident selects only the away name.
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

        // The incident icon shows only while live, alerts show for upcoming or live events, and
        // the score block shows for finished or live events.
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
                    // Keeps incidents within five minutes of the current minute. At minute 30, one
                    // at 25 passes and one at 24 is dropped.
                    return incident.getMin() + 5 >= event.getMinutes();
                }
            }).toList();

            List<RichIncidentVO> richOnTime = ImageResourceHelper.convertIncidentsToRichIncidents(onTime);
            if (richOnTime.size() > 0) {
                // The last element of the converted list becomes the result.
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
