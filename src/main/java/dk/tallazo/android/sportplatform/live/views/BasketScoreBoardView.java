/*
 * Basketball scoreboard header showing both team names, shirt images, the start time and date, and
 * a center label with "vs" or the score. Child views are bound in onFinishInflate, loadUI fills
 * every part from an Event, and refreshScoreUI rewrites only the center label. It also turns an
 * incident's elapsed time into a period clock string and shortens full names. The three animation
 * delegate methods do nothing.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.text.SimpleDateFormat;

public class BasketScoreBoardView extends RelativeLayout implements InfoDetailFragment.IInfoViewAnimationDelegate {
	private View blockTeamVs;
	private TextView tvVS;
	private TextView tvHomeName;
	private ImageView ivHome;
	private TextView tvAwayName;
	private ImageView ivAway;

	private View blockStartDate;
	private TextView tvTime;
	private TextView tvDate;

	/**
	 * Both formatters use the device's default locale and time zone; "HH:mm" gives a 24-hour
	 * clock.
	 */
	private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE dd MMMM yyyy");
	private Event event;

	public BasketScoreBoardView(Context context) {
		super(context);
		inflate(getContext(), R.layout.view__live__basket__scoreboard, this);
		// Inflating from code does not trigger onFinishInflate, so it is called here. Without it
		// every view field stays null and loadUI fails.
		onFinishInflate();
	}

	public BasketScoreBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view__live__basket__scoreboard, this);
	}

	public BasketScoreBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.view__live__basket__scoreboard, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Block 1
		blockTeamVs = findViewById(R.id.block_TeamVs);
		tvVS = (TextView) findViewById(R.id.tvTeamVS);
		tvHomeName = (TextView) findViewById(R.id.tvTeamHome);
		ivHome = (ImageView) findViewById(R.id.ivTeamHome);
		tvAwayName = (TextView) findViewById(R.id.tvTeamAway);
		ivAway = (ImageView) findViewById(R.id.ivTeamAway);

		// Block 2
		blockStartDate = findViewById(R.id.block_StartDate);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvDate = (TextView) findViewById(R.id.tvDate);
	}

	@Override
	public void animateProgress(float scrollingPercentDone) {

	}

	@Override
	public void animateToCompactView() {

	}

	@Override
	public void animateToFullView() {

	}

	/**
	 * reloads all UI for view
	 */
	public void loadUI(Event e) {
		event = e;
		tvHomeName.setText(Event.makeShort(e.getHomeName()));
		tvAwayName.setText(Event.makeShort(e.getAwayName()));
		int w = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width);
		int h = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);
		ImageResourceHelper.getInstance().loadTShirt(ivHome, event.getHomeId(), w, h, true);
		ImageResourceHelper.getInstance().loadTShirt(ivAway, event.getAwayId(), w, h, false);

		if (e.isComming()) {
			tvTime.setText(sdfTime.format(e.getStartDate()));
			tvDate.setText(sdfDate.format(e.getStartDate()));
		}
		refreshScoreUI(e);
		blockTeamVs.setVisibility(View.VISIBLE);
		// The start block stays visible for upcoming events and for any status not named here.
		blockStartDate.setVisibility((e.isLive() || e.isFinished() || e.isInterrupted()) ? View.GONE : View.VISIBLE);
	}

	/**
	 * reloads score container, call if only score was changed
	 */
	public void refreshScoreUI(Event e) {
		event = e;
		// If the event matches neither branch, tvVS keeps whatever text and color it had before.
		if (e.isComming()) {
			tvVS.setText("vs");
			tvVS.setTextColor(getResources().getColor(R.color.text_clean_screen_secondary));
		} else if (e.isLive() || e.isFinished() || e.isInterrupted()) {
			// The score is shown as "home-away", for example 78-81.
			tvVS.setText(e.getScore().getHome() + "-" + e.getScore().getAway());
			tvVS.setTextColor(Color.WHITE);
		}
	}

	public String getIncidentMinSecPeriod(Incident i, boolean fromHome) {
		if (i == null) {
			return "";
		}

		// Treats getMin() as elapsed seconds with 1200-second periods. For example, 2530 gives
		// period 2 and a remainder of 130, which is 02:10, labelled "3P".
		int periodTime = 1200;
		int period = i.getMin() / periodTime;
		int periodMinSec = i.getMin() - period * periodTime;

		int periodMin = periodMinSec / 60;
		int periodSec = periodMinSec - periodMin * 60;

		// Home incidents read " 02:10 3P " with the clock first. Away incidents mirror this as "3P
		// 02:10 ".
		if (fromHome) {
			return " " + ((periodMin < 10) ? "0" : "") + periodMin + ":" + ((periodSec < 10) ? "0" : "") + periodSec
					+ " " + (period + 1) + "P" + " ";
		} else {
			return (period + 1) + "P" + " " + ((periodMin < 10) ? "0" : "") + periodMin + ":"
					+ ((periodSec < 10) ? "0" : "") + periodSec + " ";
		}
	}

	/**
	 * Keeps the first word and shortens the second one to its upper-cased initial,
	 * e.g. "First Last" becomes "First L.".
	 */
	public String convertName(String name) {
		if (TextUtils.isEmpty(name))
			return "";

		// Only the first two words are used, so "Anna Maria Berg" becomes "Anna M.".
		String parts[] = name.split(" ");
		StringBuilder convertedName = new StringBuilder();
		if (parts.length >= 1) {
			convertedName.append(parts[0]);
		}
		if (parts.length >= 2) {
			convertedName.append(" ").append(parts[1].substring(0, 1).toUpperCase()).append(".");
		}
		return convertedName.toString();
	}
}
