/*
 * Renders one soccer match as a row of the live event list, filling views inherited from
 * LiveEventListItem plus shirt icons, a last-incident text and a score block looked up after
 * inflation. updateTimeLabel turns the match state into the status or start-time label, and
 * updateScore writes the plain score. updateTeamNames adds shirt icons. updateCellState shows the
 * latest recent incident and highlights the side it belongs to. The last-incident text and score
 * block are null-checked, so the same class works with layouts that leave them out.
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
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import java.util.List;

public class SoccerLiveEventListItem extends LiveEventListItem {
	
	ImageView tsAway;
	ImageView tsHome;
	TextView lastIncidentText;
	View scoreBlock;
	
	int prevMin = 0;
	/**
	 * Shared helper instance, fetched in every constructor; it binds the incident icon in
	 * updateCellState.
	 */
	ImageResourceHelper imageResourceHelper;

	public SoccerLiveEventListItem(Context context) {
		super(context);
		imageResourceHelper = ImageResourceHelper.getInstance();
	}
	
	public SoccerLiveEventListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageResourceHelper = ImageResourceHelper.getInstance();
	}
	
	public SoccerLiveEventListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageResourceHelper = ImageResourceHelper.getInstance();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tsAway = (ImageView) findViewById(R.id.live__list_item__away_tshirt);
		tsHome = (ImageView) findViewById(R.id.live__list_item__home_tshirt);
		lastIncidentText = (TextView) findViewById(R.id.live__list_item__last_incident_text);
		scoreBlock = findViewById(R.id.live__list_item__score_block);
	}

	@Override
	public void updateTimeLabel() {

		// Only tablets recolor the status label, so live and non-live rows differ in color there;
		// on phones the color is left as it is.
		if (event.isLive() && isTablet()) {
			status.setTextColor(getResources().getColor(R.color.att4));
		} else if (!event.isLive() && isTablet()) {
			status.setTextColor(getResources().getColor(R.color.text_secondary_2));
		}

		if (event.isComming()) {

			timeLabel.setText(event.getFormattedStartTime());
			if (isTablet()) {
				// check if need to show lineup status label
				boolean hasLineUp = event.getProperties().getHasLineup();
				boolean confirmed = event.getProperties().isLineUpConfirmed();
				if (hasLineUp && !confirmed) {
					status.setVisibility(View.VISIBLE);
					status.setText(getContext().getString(R.string.live_list_soccer_item_status_LineUp_Expected));
				} else {
					status.setVisibility(View.INVISIBLE);
				}
			} else {
				status.setVisibility(View.INVISIBLE);
			}

			timeLabel.setVisibility(View.VISIBLE);
		} else if (event.isLive()) {

			if (!isTablet()) {
				// The minute text is written first and then replaced by a phase label if one
				// applies, e.g. a match at half time shows "HT" rather than "45'". Waiting for
				// extra time counts as "ET1" and waiting for penalties as "PEN".
				status.setText(event.getMinutes() + "'");
			} else {
				status.setText("LIVE " + event.getMinutes() + "'");
			}
			if (event.isHT()) {
				status.setText("HT");
			} else if (event.isFirstExtra() || event.isWaitingForET()) {
				status.setText("ET1");
			} else if (event.isSecondExtra()) {
				status.setText("ET2");
			} else if (event.isPenalty() || event.isWaitingForPenalty()) {
				status.setText("PEN");
			}

			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		} else if (event.isFinished()) {
			status.setText("FT");
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		} else if (event.isCancelled()) {

			status.setText("CAN");
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);

		} else if (event.isInterrupted()) {
			status.setText("INT");
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		} else {
			// Fallback for any state not matched above; the start time then goes into the status
			// label instead of the time label.
			status.setText(event.getFormattedStartTime());
			status.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void updateTeamNames() {
		super.updateTeamNames();

		// Both shirts use the same pixel size from dimension resources; the final argument is true
		// only for the home team.
		int x = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_width);
		int y = getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_height);

		TeamIconProvider.loadTeamIcon(tsHome, event.getHomeId(), x, y, true);
		TeamIconProvider.loadTeamIcon(tsAway, event.getAwayId(), x, y, false);
	}

	@Override
	protected void updateScore() {
		homeScore.setText(event.getScore().getHome() + "");
		awayScore.setText(event.getScore().getAway() + "");
	}

	@Override
	protected void updateCellState() {
		
		// Clearing selection first keeps a reused row from showing the previous event's highlight.
		removeTeamHighlight();
		
		// Update latest incident.
		if (event.isLive()) {

			RichIncidentVO rvo = getLastValidIncident();

			if ((rvo != null) && (rvo.getOriginalIncident() != null)) {

				imageResourceHelper.bindInv(rvo.getOriginalIncident(), latestIncident);

				if (lastIncidentText != null) {
					// The text is built as incident text, then " - participant" and " to second
					// participant" when present, then the incident side's short team name. For
					// example, T with participants A and B for the home side H gives "T - A to B
					// (H)". With no participant it gives "T (H)", even when an additional incident
					// exists.
					String result = ImageResourceHelper.getInstance().getIncidentText(rvo.getOriginalIncident());
					if (rvo.getOriginalIncident().getParticipantName() != null) {
						result = result + " - " + rvo.getOriginalIncident().getParticipantName();
						if (rvo.getAdditionalIncident() != null) {
							result = result + " to " + rvo.getAdditionalIncident().getParticipantName();
						}
					}
					result = result + " (" + (rvo.getOriginalIncident().isHome() ? event.getSHomeName() : event.getSAwayName()) + ")";
					lastIncidentText.setText(result);
				}

				// The name of the incident's side is always selected, but a score is only selected
				// for goals, so a card highlights the name and not the number.
				homeName.setSelected(rvo.getOriginalIncident().isHome());
				if (rvo.getOriginalIncident().isGoalScored()) {
					homeScore.setSelected(rvo.getOriginalIncident().isHome());
				}
				awayName.setSelected(!rvo.getOriginalIncident().isHome());
				if (rvo.getOriginalIncident().isGoalScored()) {
					awayScore.setSelected(!rvo.getOriginalIncident().isHome());
				}

			} else {
				// A live match with no recent incident shows the generic live icon, an empty text
				// and no highlight.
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

		if (latestIncident != null) {
			latestIncident.setVisibility(event.isLive() ? View.VISIBLE : View.GONE);
		}

		if (alertsButton != null) {
			alertsButton.setVisibility((event.isComming() || event.isLive()) ? View.VISIBLE : View.GONE);
		}


		if (scoreBlock != null) {
			scoreBlock.setVisibility((event.isFinished() || event.isLive()) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Keeps incidents whose minute plus five reaches the current minute. At minute 60, an incident
	 * at 55 is kept and one at 54 is dropped. It converts the rest to rich incidents and returns
	 * the last one. It returns null when the match is not live, has no incidents, or none are
	 * recent.
	 */
	private RichIncidentVO getLastValidIncident() {
		if (event.isLive() && (event.getIncidents().size() > 0)) {
			List<Incident> validIncidents = FluentIterable.from(event.getIncidents()).filter(new Predicate<Incident>() {
				@Override
				public boolean apply(Incident incident) {
					return (incident.getMin() + 5) >= event.getMinutes();
				}
			}).toList();
			List<RichIncidentVO> rinc = ImageResourceHelper.convertIncidentsToRichIncidents(validIncidents);
			if (rinc.size() > 0) {
				return rinc.get(rinc.size() - 1);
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
