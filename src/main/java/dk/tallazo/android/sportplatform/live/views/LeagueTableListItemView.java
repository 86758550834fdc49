/*
 * Shows one row of a league table: rank, team name, matches played, goals scored and conceded, and
 * points. Each constructor inflates the row layout into the view itself. createView fills a new
 * row from an item, while createHeaderView returns a row whose text comes only from the layout.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;

public class LeagueTableListItemView
		extends RelativeLayout {

	/**
	 * Field initialisers run after the super constructor, so the context is available before a
	 * constructor calls initView.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());

	public LeagueTableListItemView(Context context) {
		super(context);

		initView();
	}

	public LeagueTableListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public LeagueTableListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		// With attachToRoot set to true, the layout's views become children of this
		// RelativeLayout, which lets updateView find them by id.
		inflater.inflate(R.layout.view__ed__form__league_table__list_item, this, true);
	}

	public static LeagueTableListItemView createView(Context context, LeagueTableItem item) {
		LeagueTableListItemView view = new LeagueTableListItemView(context);
		view.updateView(item);
		return view;
	}

	public static LeagueTableListItemView createHeaderView(Context context) {
		LeagueTableListItemView view = new LeagueTableListItemView(context);
		return view;
	}

	/**
	 * Each call looks up its text views again and overwrites them. Goals are shown as
	 * scored/conceded, for example 12/7. It returns this so that calls can be chained, as
	 * createView does.
	 */
	public LeagueTableListItemView updateView(LeagueTableItem item) {
		((TextView) findViewById(R.id.ed_match__form__league_table__list_item__pos)).setText(String.valueOf(item.getRank()));
		((TextView) findViewById(R.id.ed_match__form__league_table__list_item__team)).setText(item.getTeamName());
		((TextView) findViewById(R.id.ed_match__form__league_table__list_item__m)).setText(String.valueOf(item.getMatchesPlayed()));
		((TextView) findViewById(R.id.ed_match__form__league_table__list_item__g)).setText(item.getGoalsScored() + "/" + item.getGoalsConceded());
		((TextView) findViewById(R.id.ed_match__form__league_table__list_item__p)).setText(String.valueOf(item.getPoints()));

		return this;
	}

}
