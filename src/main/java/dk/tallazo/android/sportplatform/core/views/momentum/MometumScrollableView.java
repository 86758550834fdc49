/*
 * Horizontally scrolling container for the momentum graph, two rows of incident icons, and start,
 * half-time and end whistle markers. After inflation it finds these children by id. Callers then
 * pass graph data through updateWithGraph and incidents through updateIncidents. Both place items
 * by minute using the graph's per-minute width, which keeps the icons aligned with the curve.
 */
package dk.tallazo.android.sportplatform.core.views.momentum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class MometumScrollableView extends HorizontalScrollView{

	MomentumGraphView momentumGraphView;
	RelativeLayout homeIncidents;
	RelativeLayout awayIncidents;
	ImageView startWhistle;
	ImageView endWhistle;
	TextView htWhistle;

	public MometumScrollableView(Context context) {
		super(context);
	}

	public MometumScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MometumScrollableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.momentumGraphView=(MomentumGraphView)findViewById(R.id.graph);
		this.homeIncidents=(RelativeLayout)findViewById(R.id.home_incidents);
		this.awayIncidents=(RelativeLayout)findViewById(R.id.away_incidents);
		this.startWhistle=(ImageView)findViewById(R.id.start_whistle);
		this.endWhistle=(ImageView)findViewById(R.id.end_whistle);
		this.htWhistle=(TextView)findViewById(R.id.ht);
	}

	public void updateWith(List<MomentumPoint> momentumPoints){

	}

	/**
	 * Same length rule as the graph's, but extended by the last incident's minute instead of the
	 * last momentum point's.
	 */
	protected int getMatchLengthInAmisco(Event event, List<ExtendedAction> actions) {
		int length=event.getMatchLength();
		ExtendedAction lastAction= FluentIterable.from(actions).last().orNull();
		if(lastAction != null && lastAction.min > length){
			length=lastAction.min;
		}
		return length;
	}

	public void updateIncidents(Event event, List<ExtendedAction> incidents) {

		// Sizes both incident rows to the plot width plus padding on each side; 90 minutes at 10px
		// with 16px padding gives 932px.
		int width= getMatchLengthInAmisco(event, incidents) * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width);

		RelativeLayout.LayoutParams awLp = (RelativeLayout.LayoutParams)awayIncidents.getLayoutParams();
		awLp.width=getResources().getDimensionPixelSize(R.dimen.momentum_def_padding)+width+getResources().getDimensionPixelSize(R.dimen.momentum_def_padding);
		awayIncidents.setLayoutParams(awLp);
		ViewGroup.LayoutParams hmLp = homeIncidents.getLayoutParams();
		hmLp.width=getResources().getDimensionPixelSize(R.dimen.momentum_def_padding)+width+getResources().getDimensionPixelSize(R.dimen.momentum_def_padding);
		homeIncidents.setLayoutParams(hmLp);

		// Keeps only incidents whose type id appears in ImageResourceHelper.EA_FOR_MOMENTUM.
		List<ExtendedAction> filtered=FluentIterable.from(incidents) .filter(new Predicate<ExtendedAction>() {
					@Override
					public boolean apply(ExtendedAction input) {
						return ImageResourceHelper.EA_FOR_MOMENTUM.indexOf(Integer.valueOf(input.typeId)) != -1;
					}
				}).toList();

		// Rows are cleared first, so repeated calls do not stack duplicate icons.
		homeIncidents.removeAllViews();
		awayIncidents.removeAllViews();
		for(ExtendedAction ea: filtered){
			View incView= LayoutInflater.from(getContext()).inflate(R.layout.view__incident, null);
			ImageView iconView=(ImageView)incView.findViewById(android.R.id.icon);
			ImageResourceHelper.getInstance().bind(ea, iconView);
			// Home incidents get the downward background and go to the home row; away ones get the
			// upward background and go to the away row.
			incView.setBackgroundResource(ea.isHome() ? R.drawable.ic_incident_bg_down : R.drawable.ic_incident_bg_up);
			int x= momentumGraphView.calculateXByMinute(ea.min);
			// Centres the icon on its minute by shifting it left by half the icon width.
			incView.setX(x - getResources().getDimensionPixelSize(R.dimen.timeline_ic_width) / 2f);
			if(ea.isHome()){
				homeIncidents.addView(incView);
			}else{
				awayIncidents.addView(incView);
			}
		}

		int padding=getResources().getDimensionPixelSize(R.dimen.momentum_def_padding);
		int minuteWidth=getResources().getDimensionPixelSize(R.dimen.momentum_1min_width);
		int incWidth=getResources().getDimensionPixelSize(R.dimen.momentum_incidents_width);
		// Centres the whistles on minute 0, minute 45 and the match end, offset by the padding.
		startWhistle.setX(padding - incWidth / 2f);
		htWhistle.setX(minuteWidth * 45 + padding - incWidth / 2f);
		endWhistle.setX(getMatchLengthInAmisco(event, incidents)*minuteWidth + padding - incWidth / 2f);

		// Markers are only made visible here. The half-time whistle shows when the match is live
		// past minute 45 or finished, since && binds before ||.
		if(event.isLive() || event.isFinished()){
			startWhistle.setVisibility(VISIBLE);
		}
		if(event.isLive() && event.getMinutes() > 45 || event.isFinished()){
			htWhistle.setVisibility(VISIBLE);
		}

		if(event.isFinished()){
			endWhistle.setVisibility(VISIBLE);
		}
	}

	/**
	 * Hands the data straight to the graph, which resizes and redraws itself.
	 */
	public void updateWithGraph(Event event, List<MomentumPoint> momentumPoints) {
		momentumGraphView.updateWith(event, momentumPoints);
	}

	public void adjustWidth(Event e){

	}
}
