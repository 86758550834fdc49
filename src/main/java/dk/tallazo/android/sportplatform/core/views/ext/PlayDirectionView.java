/*
 * Shows one team at a time on a pitch: the share and count of its backward, sideways and forward
 * passes. setHome and setAway store each team's name and PlayDirection. Tapping a team name, or
 * calling selectHome or selectAway, writes that team's figures into the three columns, recolours
 * the names and the pitch, sets the half titles and fades the values in. The away view swaps the
 * left and right columns compared with the home view. resetViewData makes the values transparent
 * so the next selection fades them back in.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PlayDirection;

public class PlayDirectionView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Set by setHome and setAway and may be null; a null team shows 0 in every cell when selected.
	 */
	private PlayDirection home;
	private PlayDirection away;
	
	private TextView tvTeamHome;
	private TextView tvTeamAway;
	
	private TextView tvLeftDirectionPassesPercent;
	private TextView tvLeftDirectionDiff;
	
	private TextView tvSidewaysPassesPercent;
	private TextView tvSidewaysDiff;
	
	private TextView tvRightDirectionPassesPercent;
	private TextView tvRightDirectionDiff;
	
	private TextView leftPartTitle;
	private TextView rightPartTitle;
	
	private View field;

	public PlayDirectionView(Context context)
	{
		super(context);
		inflateLayout();
	}
	
	public PlayDirectionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateLayout();
	}
	
	public PlayDirectionView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout();
	}
	
	private void inflateLayout()
	{
		// Inflated without a parent and added as the only child; the lookups in onFinishInflate
		// search inside it.
		this.addView(inflate(getContext(), R.layout.view__ed__ext__play_direction, null));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Every field stays null until the framework calls this method, and the select, set and
		// reset methods all dereference these fields.
		field = findViewById(R.id.field);
		leftPartTitle = (TextView) findViewById(R.id.ed_ext_left_part_title);
		rightPartTitle = (TextView) findViewById(R.id.ed_ext_right_part_title);
		tvTeamHome = (TextView) findViewById(R.id.edExtTeamHome);
		tvTeamAway = (TextView) findViewById(R.id.edExtTeamAway);

		tvLeftDirectionPassesPercent = (TextView) findViewById(R.id.ed_ext_left_dir_passes_percent);
		tvLeftDirectionDiff = (TextView) findViewById(R.id.ed_ext_left_dir_diff);

		tvSidewaysPassesPercent = (TextView) findViewById(R.id.edExtSidewaysPassesPercent);
		tvSidewaysDiff = (TextView) findViewById(R.id.edExtSidewaysDiff);

		tvRightDirectionPassesPercent = (TextView) findViewById(R.id.ed_ext_right_dir_passes_percent);
		tvRightDirectionDiff = (TextView) findViewById(R.id.ed_ext_right_dir_diff);

		// Both team names share this listener, and onClick tells them apart by view id.
		tvTeamHome.setOnClickListener(this);
		tvTeamAway.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks whose id matches neither team name fall through and do nothing.
		switch (v.getId())
		{
		case R.id.edExtTeamHome:
			selectHome();
			break;
		case R.id.edExtTeamAway:
			selectAway();
			break;
		}
	}
	
	public void selectHome()
	{
		// Home plays left to right: backward passes fill the left column and forward passes the
		// right.
		tvLeftDirectionPassesPercent.setText(getContext().getString(R.string.ext_live_pitch_percents, home == null ? 0 : home.backwardPassesPercent));
		tvLeftDirectionDiff.setText(getContext().getString(R.string.ext_live_pitch_passes, home == null ? 0 : home.backwardPasses));
		
		tvSidewaysPassesPercent.setText(getContext().getString(R.string.ext_live_pitch_percents, home == null ? 0 : home.sidewardPassesPercent));
		tvSidewaysDiff.setText(getContext().getString(R.string.ext_live_pitch_passes, home == null ? 0 : home.sidewardPasses));
		
		tvRightDirectionPassesPercent.setText(getContext().getString(R.string.ext_live_pitch_percents, home != null ? home.forwardPassesPercent : 0));
		tvRightDirectionDiff.setText(getContext().getString(R.string.ext_live_pitch_passes, home == null ? 0 : home.forwardPasses));
		
		// The selected team's name gets the "enabled" colour and the other team gets its plain
		// colour, so the highlight follows the selection.
		tvTeamAway.setTextColor(getResources().getColor(R.color.pitch_away_team));
		tvTeamHome.setTextColor(getResources().getColor(R.color.pitch_home_team_enabled));
		
		field.setBackgroundColor(getResources().getColor(R.color.homePitchBackColor));
		
		// Half titles match the column mapping above: backward on the left, forward on the right.
		leftPartTitle.setText(getResources().getText(R.string.ext_live_pitch_backward));
		rightPartTitle.setText(getResources().getText(R.string.ext_live_pitch_forward));
		
		playAnimation();
	}

    private void animateViews(View...views) {
        for (View view : views) {
            // Animates from the current alpha up to fully opaque. After resetViewData this is a
            // fade in from 0; if the view is already opaque, nothing visible changes.
            view.animate().alpha(1.0f).start();
        }
    }

    private void resetView(View...views) {
        for (View view : views) {
            // Alpha 0 hides the view while it keeps its text and its place in the layout.
            view.setAlpha(0.0f);
        }
    }

    public void selectAway()
	{
		// Mirror of selectHome: away's backward passes go in the right column and its forward
		// passes in the left.
		tvRightDirectionPassesPercent.setText(getContext().getString(R.string.ext_live_pitch_percents, away == null ? 0 : away.backwardPassesPercent));
		tvRightDirectionDiff.setText(getContext().getString(R.string.ext_live_pitch_passes, away == null ? 0 : away.backwardPasses));
		
		tvSidewaysPassesPercent.setText(getContext().getString(R.string.ext_live_pitch_percents, away == null ? 0 : away.sidewardPassesPercent));
		tvSidewaysDiff.setText(getContext().getString(R.string.ext_live_pitch_passes, away == null ? 0 : away.sidewardPasses));
		
		tvLeftDirectionPassesPercent.setText(getContext().getString(R.string.ext_live_pitch_percents, away != null ? away.forwardPassesPercent : 0));
		tvLeftDirectionDiff.setText(getContext().getString(R.string.ext_live_pitch_passes, away == null ? 0 : away.forwardPasses));
		
		tvTeamAway.setTextColor(getResources().getColor(R.color.pitch_away_team_enabled));
		tvTeamHome.setTextColor(getResources().getColor(R.color.pitch_home_team));
		
		field.setBackgroundColor(getResources().getColor(R.color.awayPitchBackColor));
		
		// Titles swap to match the away columns: forward on the left, backward on the right.
		leftPartTitle.setText(getResources().getText(R.string.ext_live_pitch_forward));
		rightPartTitle.setText(getResources().getText(R.string.ext_live_pitch_backward));
		
		playAnimation();
	}

    private void playAnimation() {
        animateViews(tvLeftDirectionPassesPercent, tvLeftDirectionDiff);
        animateViews(tvSidewaysPassesPercent, tvSidewaysDiff);
        animateViews(tvRightDirectionPassesPercent, tvRightDirectionDiff);

        animateViews(leftPartTitle, rightPartTitle);
    }

    private String countDiff(float value1, float value2)
	{
		StringBuilder result = new StringBuilder();
		
		result.append("(");
		if (value1 - value2 > 0)
			result.append("+");
		result.append(value1 - value2).append(")");
		
		return result.toString();
	}

	public PlayDirection getHome()
	{
		return home;
	}

	/**
	 * Only stores the data and shows the name; the columns keep their current figures until
	 * selectHome runs or the name is tapped.
	 */
	public void setHome(String teamName, PlayDirection home)
	{
		tvTeamHome.setText(teamName);
		this.home = home;
	}

	public PlayDirection getAway()
	{
		return away;
	}

	public void setAway(String teamName, PlayDirection away)
	{
		tvTeamAway.setText(teamName);
		this.away = away;
	}

    /**
     * Only the six value views become transparent. Team names, half titles and the stored home and
     * away data stay as they are for the next selection.
     */
    public void resetViewData() {
        resetView(tvLeftDirectionPassesPercent, tvLeftDirectionDiff);
        resetView(tvSidewaysPassesPercent, tvSidewaysDiff);
        resetView(tvRightDirectionPassesPercent, tvRightDirectionDiff);
    }

}
