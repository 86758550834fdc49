/*
 * One row in an event history list: tournament and date, both team names with the leader in bold,
 * and the score. createView builds the row and stores a Holder in its tag. updateView reads that
 * Holder back and fills it, so rows must come from createView.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class EventListItemView extends RelativeLayout {

	/**
	 * A single static formatter is shared by every row.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy");
	private LayoutInflater inflater = LayoutInflater.from(getContext());

	public EventListItemView(Context context) {
		super(context);
		inflater.inflate(R.layout.view__ed__form__event_list_item, this, true);
	}

	public EventListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater.inflate(R.layout.view__ed__form__event_list_item, this, true);
	}

	public EventListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater.inflate(R.layout.view__ed__form__event_list_item, this, true);
	}

	public static EventListItemView createView(Context context) {
		EventListItemView view = new EventListItemView(context);
		// The Holder does the findViewById lookups once, so rebinding a reused row skips them.
		view.setTag(new Holder(view));
		return view;
	}

	public EventListItemView updateView(Event statisticEvent) {
		final Holder holder = (Holder) getTag();
		holder.setData(statisticEvent);
		return this;
	}

	public static class Holder {

		private final TextView division;
		private final TextView homeTeam;
		private final TextView awayTeam;
		private final TextView score;

		public Holder(EventListItemView view) {
			division = (TextView) view.findViewById(R.id.view__ed__form__event_list_item__division);
			homeTeam = (TextView) view.findViewById(R.id.view__ed__form__event_list_item__h_team_title);
			awayTeam = (TextView) view.findViewById(R.id.view__ed__form__event_list_item__a_team_title);
			score = (TextView) view.findViewById(R.id.view__ed__form__event_list_item__score);
		}

		public Holder setData(Event event) {
			// The division line combines the tournament name and the start date through a string
			// resource format.
			division.setText(division.getContext().getString(
					R.string.h2h_list_item_division_format,
					event.getTournamentName(),
					dateFormat.format(event.getStartDate())
			));
			// Tennis player names are shortened with Event.makeShort; other sports show full team
			// names.
			if (event.getSportId() == SportType.TENNIS.getId()) {
				homeTeam.setText(Event.makeShort(event.getHomeName()));
				awayTeam.setText(Event.makeShort(event.getAwayName()));
			} else {
				homeTeam.setText(event.getHomeName());
				awayTeam.setText(event.getAwayName());
			}
			// The leading side is bold. On a draw neither side is bold, and otherwise the away
			// side is bold.
			if (event.getScore().isHomeAhed()) {
				homeTeam.setTypeface(null, Typeface.BOLD);
				awayTeam.setTypeface(null, Typeface.NORMAL);
			}
			else if(event.getScore().isDraw()){
				homeTeam.setTypeface(null, Typeface.NORMAL);
				awayTeam.setTypeface(null, Typeface.NORMAL);
			}
			else {
				homeTeam.setTypeface(null, Typeface.NORMAL);
				awayTeam.setTypeface(null, Typeface.BOLD);
			}
			// The score text comes from getHomeScore/getAwayScore, while the bolding above uses
			// getScore().
			score.setText(event.getHomeScore() + " - " + event.getAwayScore());
			return this;
		}
	}
}
