/*
 * Shows one team's recent form: an optional title, a progress indicator (soccer, hockey) or a rank
 * block (tennis), and a row of colored result badges. Each sport-specific update sets the header
 * part, then addShortStat rebuilds the badge row. setSide rewrites the layout rules so the block
 * can sit in a left or right column. initView binds the views before applying the default LEFT
 * side.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.views.PointsFormIndicator;

import java.util.List;

public class CurrentFormView extends LinearLayout {

	private View llCurrentShortStateContainer;
	LinearLayout lastMatchesContainer;
	PointsFormIndicator indicator;
	View rankBlock;
	TextView rankPos;
	TextView rankType;

	/**
	 * Field initializers run after the super constructor, so getContext() is already set here.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	private int side = LEFT;
	/**
	 * LEFT and RIGHT are the only values setSide acts on.
	 */
	public static final int LEFT = -1;
	public static final int RIGHT = +1;

	public CurrentFormView(Context context) {
		super(context);
		initView(context);
	}

	public CurrentFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CurrentFormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view__ed__form__current_form__new, this);
		indicator = (PointsFormIndicator) findViewById(R.id.ed_match__form__current_indicator);
		lastMatchesContainer = (LinearLayout) findViewById(R.id.ed_match__form__current_short_state_layout);
		rankBlock = findViewById(R.id.ed_match__form__rank);
		rankType = (TextView) findViewById(R.id.ed_match__form_rank_type);
		rankPos = (TextView) findViewById(R.id.ed_match__form_rank_position);
		llCurrentShortStateContainer = findViewById(R.id.ll_EDMatch_Form_CurrentShortState_Container);
		// setSide needs the bound views, so it must run after the findViewById calls.
		setSide(side);
	}

	public void updateWithSoccerData(TeamForm teamForm, String title, boolean home) {
		// A null title hides the header, but an empty string still shows it.
		if (title != null) {
			TextView tvTitle = (TextView) findViewById(R.id.ed_match__form__current_title);
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.ed_match__form__current_title).setVisibility(View.GONE);
		}
		// The soccer indicator fills by points earned out of the maximum possible points.
		indicator.setProgress(teamForm.getPoints(), teamForm.getMaxPoints()).startIndicatorAnimation();
		indicator.setHome(home);
		indicator.setVisibility(View.VISIBLE);
		addShortStat(teamForm.getShortResults());
	}

	public void updateWithTennisData(Event event, TeamForm teamForm, String title) {
		if (title != null) {
			TextView tvTitle = (TextView) findViewById(R.id.ed_match__form__current_title);
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.ed_match__form__current_title).setVisibility(View.GONE);
		}
		// A rank of 0 means there is no rank, so the block is hidden. Men's singles events get the
		// ATP label, and all other events get WTA.
		if(teamForm.getRank()!=0){
			rankPos.setText(""+teamForm.getRank());
			if (event.getProperties().isTennisManSingle()) {
				rankType.setText(R.string.ed_tab_atp_rank);
			} else {
				rankType.setText(R.string.ed_tab_wta_rank);
			}
			rankBlock.setVisibility(View.VISIBLE);
		}
		else{
			rankBlock.setVisibility(View.GONE);
		}
		addShortStat(teamForm.getShortResults());
	}
	
	public void updateWithHockeyData(TeamForm teamForm, String title, boolean home) {
		if (title != null) {
			TextView tvTitle = (TextView) findViewById(R.id.ed_match__form__current_title);
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.ed_match__form__current_title).setVisibility(View.GONE);
		}
		// Title-cases the resource text, so "MATCHES" or "matches" both become "Matches".
		String wins = getResources().getString(R.string.matches_title);
		wins = wins.toLowerCase();
		wins = Character.toUpperCase(wins.charAt(0)) + wins.substring(1);

		indicator.setTextLabel(wins);
		// The hockey indicator fills by wins out of matches played.
		indicator.setProgress(teamForm.getResultsCount().getWin(), teamForm.getMatchesCount()).startIndicatorAnimation();
		indicator.setHome(home);
		indicator.setVisibility(View.VISIBLE);
		addShortStat(teamForm.getShortResults());
	}


	/**
	 * add mini views - short match history
	 */
	private void addShortStat(List<TeamForm.ShortResult> shortResults) {
		Log.i("test", "addShortStat "+shortResults.size());
		// Clears the old badges so repeated updates replace the row instead of appending to it.
		lastMatchesContainer.removeAllViews();
		// One Paint is reused, and its color is reset in every branch before the oval is drawn.
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		for (TeamForm.ShortResult shortResult : shortResults) {
			LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.view__shor_status, lastMatchesContainer, false);

			TextView tvResult = (TextView)ll.findViewById(R.id.ed__short_stat_match_result);
			TextView tvType = (TextView)ll.findViewById(R.id.ed__short_stat_match_type);
			// Matching is case-insensitive, and any result other than win or loss, including null,
			// is shown as a draw.
			if ("win".equalsIgnoreCase(shortResult.result)) {
				p.setColor(getResources().getColor(R.color.current_form_win));
				tvResult.setText(getContext().getString(R.string.label_W));
			}
			else if ("loss".equalsIgnoreCase(shortResult.result)) {
				p.setColor(getResources().getColor(R.color.current_form_loss));
				tvResult.setText(getContext().getString(R.string.label_L));
			}
			else{
				p.setColor(getResources().getColor(R.color.current_form_draw));
				tvResult.setText(getContext().getString(R.string.label_D));
			}

			// Unlike the result, the type match is case-sensitive, and an unrecognized type hides
			// the letter.
			if(shortResult.type.equals("home")){
				tvType.setText(getContext().getString(R.string.label_H));
			} else if(shortResult.type.equals("away")) {
				tvType.setText(getContext().getString(R.string.label_A));
			}
			else{
				tvType.setVisibility(View.GONE);
			}

			// The size is in raw pixels, not scaled for screen density.
			int width = 34;
			int height = 34;
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			RectF rf = new RectF(0, 0, width, height);
			c.drawOval(rf, p);
			// The filled circle becomes the badge background behind the W/L/D letter.
			tvResult.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));

			lastMatchesContainer.addView(ll);
		}

	}

	/**
	 * @param side
	 *            LEFT or RIGHT expected
	 */
	public void setSide(int side) {
		this.side = side;

		// An invalid side is still stored in the line above, but the layout is left unchanged.
		if (side != LEFT && side != RIGHT)
			return;
		// These checks skip the layout work if it is called before initView has bound the views.
		if (llCurrentShortStateContainer == null)
			return;
		if (indicator == null)
			return;
		if (rankBlock == null)
			return;
		
		RelativeLayout.LayoutParams rlParamsForPieChart = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		// Passing 0 to addRule clears that rule, so switching sides removes the opposite
		// alignment.
		rlParamsForPieChart.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, (side == RIGHT) ? RelativeLayout.TRUE : 0);
		rlParamsForPieChart.addRule(RelativeLayout.ALIGN_PARENT_LEFT, (side == LEFT) ? RelativeLayout.TRUE : 0);

		RelativeLayout.LayoutParams rlParamsForRankBlock = (RelativeLayout.LayoutParams) rankBlock.getLayoutParams();

		rlParamsForRankBlock.addRule(RelativeLayout.RIGHT_OF, (side == RIGHT) ? llCurrentShortStateContainer.getId() : 0);

		RelativeLayout.LayoutParams rlParamsForCurrentShortStateContainer = (RelativeLayout.LayoutParams) llCurrentShortStateContainer
				.getLayoutParams();
		rlParamsForCurrentShortStateContainer.addRule(RelativeLayout.RIGHT_OF, (side == LEFT) ? indicator.getId() : 0);
		rlParamsForCurrentShortStateContainer.addRule(RelativeLayout.LEFT_OF, (side == RIGHT) ? indicator.getId() : 0);
		// The cell_padding margin goes on the side of the badge row that faces away from the
		// indicator.
		switch (side) {
		case LEFT:
			rlParamsForCurrentShortStateContainer.rightMargin = getResources().getDimensionPixelSize(
					R.dimen.cell_padding);
			break;
		case RIGHT:
			rlParamsForCurrentShortStateContainer.leftMargin = getResources()
					.getDimensionPixelSize(R.dimen.cell_padding);
			break;
		}
		LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) findViewById(
				R.id.ed_match__form__current_title).getLayoutParams();
		// The title's gravity follows the side, so the header text lines up with the indicator.
		llparams.gravity = (side == LEFT) ? Gravity.LEFT : Gravity.RIGHT;
	}
}
