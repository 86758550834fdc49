/*
 * Renders one ice-hockey match row in a live list, building on LiveEventListItem, which supplies
 * the shared event and the status, time, name, score, incident and alert views. After inflation,
 * onFinishInflate looks up the hockey-only jersey images, incident caption and score block. The
 * update methods then read the current event to set jerseys, scores, a period or state label, and
 * the latest recent incident with team highlighting. updateCellState clears every highlight before
 * applying new ones, so a row never keeps selection left from an earlier update.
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

public class HockeyLiveEventListItem extends LiveEventListItem {

	private ImageView tsHome;
	private ImageView tsAway;
	/**
	 * May be null when the inflated layout has no caption view, so every use is guarded.
	 */
	private TextView lastIncidentText;
	/**
	 * May be null like the caption; when present it is shown only for live or finished events.
	 */
	private View scoreBlock;
	private ImageResourceHelper imageResourceHelper;

	public HockeyLiveEventListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageResourceHelper = ImageResourceHelper.getInstance();
	}

	public HockeyLiveEventListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageResourceHelper = ImageResourceHelper.getInstance();
	}

	public HockeyLiveEventListItem(Context context) {
		super(context);
		imageResourceHelper = ImageResourceHelper.getInstance();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children can only be found once inflation has finished, which is why these lookups are
		// not in the constructors.
		tsAway = (ImageView) findViewById(R.id.live__list_item__away_tshirt);
		tsHome = (ImageView) findViewById(R.id.live__list_item__home_tshirt);
		lastIncidentText = (TextView) findViewById(R.id.live__list_item__last_incident_text);
		scoreBlock = findViewById(R.id.live__list_item__score_block);
	}
	
	private int prevMin = 0;
	@Override
	public void updateTimeLabel() {
		// On tablets the status colour marks whether the event is live; on other devices the
		// colour is left as it is.
		if(event.isLive() && isTablet() )
			status.setTextColor(getResources().getColor(R.color.att4));
		else if(!event.isLive() && isTablet())
			status.setTextColor(getResources().getColor(R.color.text_secondary_2));
		if (event.isComming()) {
			timeLabel.setText(event.getFormattedStartTime());
			status.setVisibility(View.INVISIBLE);
			timeLabel.setVisibility(View.VISIBLE);
		}else if(event.isLive()) {
			int elapsedTime = event.getProperties().getElapsedTime();
			String min = getMin(elapsedTime);
			
			// The period comes from the first character of the full status, e.g. elapsed 300 with
			// status "2..." gives "15'" over "2P"; an elapsed time of 0 leaves the label empty.
			if(event.getStatusFull().startsWith("1")){
				status.setText(elapsedTime == 0 ? "" : min + "\n1P");
			} else if (event.getStatusFull().startsWith("2")){
				status.setText(elapsedTime == 0 ? "" : min + "\n2P");
			} else if (event.getStatusFull().startsWith("3")){
				status.setText(elapsedTime == 0 ? "" : min + "\n3P");
			} else if ("pause".equalsIgnoreCase(event.getStatusFull())) {
				status.setText("P");
			}
			// These checks run after the period label, so a half-time, extra-time or penalty state
			// replaces it.
			if(event.isHT()){
				status.setText("HT");
			} else if(event.isFirstExtra() || event.isWaitingForET()){
				status.setText("ET1");
			} else if(event.isSecondExtra()) {
				status.setText("ET2");
			} else if(event.isWaitingForPenalty() || event.isWaitingForPenalty()) {
				status.setText("PEN");
			}
			
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);

		} else if(event.isFinished()) {
			status.setText("FT");
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		} else if(event.isCancelled()) {
			status.setText("CAN");
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		} else if(event.isInterrupted()) {
			status.setText("INT");
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		} else {
			status.setText(event.getFormattedStartTime());
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Counts down within a 1200-second period using integer division, e.g. elapsed 450 leaves 750
	 * seconds, giving 12 and "12'"; elapsed 700 leaves 500, giving 8 and "08'".
	 */
	private String getMin(int elapsedTime) {
		int periodTime = 1200; //20 mins
		int currentTime = periodTime - elapsedTime;
		int currentMin = (currentTime / 60);
		return (currentMin < 10 ? "0"+currentMin : currentMin)+"'";
	}

	@Override
	protected void updateTeamNames() {
		super.updateTeamNames();
		// Jersey size in pixels comes from dimension resources; the boolean passed to loadTShirt
		// is true for home and false for away.
		int x = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_width);
		int y = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_height);
		ImageResourceHelper.getInstance().loadTShirt(tsHome, event.getHomeId(), x, y, true);
		ImageResourceHelper.getInstance().loadTShirt(tsAway, event.getAwayId(), x, y, false);
	}

	@Override
	protected void updateScore() {
		// Concatenating with "" turns the score into text; passing the int alone would make
		// setText look it up as a resource id.
		homeScore.setText(""+event.getScore().getHome());
		awayScore.setText(""+event.getScore().getAway());
	}

	@Override
	protected void updateCellState() {
		removeTeamHighlight();
		if (event.isLive()) {
			// Null when the event is not live or no incident is recent enough, which selects the
			// generic live icon below.
			RichIncidentVO lastValidIncident = getLastValidIncident();
			if (lastValidIncident != null && lastValidIncident.getOriginalIncident() != null){
				latestIncident.setImageResource(imageResourceHelper.getHockeyTimeLineImageId(lastValidIncident.getOriginalIncident(), true));
				if (lastIncidentText != null) {
					String text = ImageResourceHelper.getInstance().getIncidentText(lastValidIncident.getOriginalIncident());
					if(lastValidIncident.getOriginalIncident().getParticipantName() != null){
						text += " - " + lastValidIncident.getOriginalIncident().getParticipantName();
						if(lastValidIncident.getAdditionalIncident() != null){
							text += " to " + lastValidIncident.getAdditionalIncident().getParticipantName();
						}
					}
					// The caption reads incident text, then " - name" and " to name" when those
					// names exist, then the short name of the incident's team in brackets.
					text += " (" + (lastValidIncident.getOriginalIncident().isHome() ? event.getSHomeName() : event.getSAwayName()) + ")";
					
					lastIncidentText.setText(text);
				}
				// Names highlight the incident's team; scores are highlighted only for goals, and
				// otherwise stay cleared by removeTeamHighlight.
				homeName.setSelected(lastValidIncident.getOriginalIncident().isHome());
				if (lastValidIncident.getOriginalIncident().isGoalScored()) {
					homeScore.setSelected(lastValidIncident.getOriginalIncident().isHome());
				}
				awayName.setSelected(!lastValidIncident.getOriginalIncident().isHome());
				if (lastValidIncident.getOriginalIncident().isGoalScored()) {
					awayScore.setSelected(!lastValidIncident.getOriginalIncident().isHome());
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

		// Visibility is set for every event state, not only live ones, so finished or upcoming
		// rows hide the incident icon.
		if (latestIncident != null)
			latestIncident.setVisibility(event.isLive() ? View.VISIBLE : View.GONE);
		if(alertsButton != null)
			alertsButton.setVisibility(event.isComming() || event.isLive()? View.VISIBLE : View.GONE);
		if (scoreBlock != null)
			scoreBlock.setVisibility(event.isFinished() || event.isLive() ? View.VISIBLE : View.GONE);
	}


	private RichIncidentVO getLastValidIncident(){
		// Find last valid incident
		if (event.isLive() && event.getIncidents().size() > 0) {
			List<Incident> incidentList = FluentIterable.from(event.getIncidents())
												.filter(new Predicate<Incident>() {
													@Override
													public boolean apply(Incident input) {
														// Keeps incidents no more than five minutes older
														// than the event's current minute, e.g. at minute 30
														// only incidents from minute 25 on pass.
														return input.getMin() + 5 >= event.getMinutes();
													}
												}).toList();
			List<RichIncidentVO> incidents = ImageResourceHelper.convertIncidentsToRichIncidents(incidentList);
			if (incidents.size() > 0) {
				// Takes the last converted entry, so it relies on the order in which the event's
				// incidents are supplied and converted.
				return incidents.get(incidents.size() - 1);
			}
		}
		return null;

	}
	
	private void removeTeamHighlight(){
		homeName.setSelected(false);
		homeScore.setSelected(false);
		awayName.setSelected(false);
		awayScore.setSelected(false);
	}

}
