/*
 * Draws a horizontal hockey match timeline: three period baselines with numbered end circles, plus
 * incident icons and time labels placed as child views at x positions worked out from each
 * incident's time. updateWithEvent is the entry point. It stores the event, adds views for goals,
 * cards and substitutions not yet shown, creates the shared popup once and requests a redraw.
 * Incident x values come from the same start-point geometry that onDraw uses, so icons line up
 * with the drawn lines. Their y values are read from getHeight at the moment they are added.
 * Tapping an icon slides the popup to it, and tapping the timeline fades the popup out.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.Arrays;
import java.util.List;

public class HockeyTimeLineView extends FrameLayout {
	private static final String TAG = "HockeyTimeLineView";

	/**
	 * Pixel defaults, used when the matching styled attribute is absent.
	 */
	private final int DEFAULT_BaseLineStrokeWidth = 10;
	private final int DEFAULT_BaseLinePointTextSize = 20;
	private final int DEFAULT_BaseLinePointRadius = 20;
	private final int DEFAULT_SpaceBetweenPeriods = 50;
	private final int DEFAULT_PeriodTime_Min = 20;
	private final int DEFAULT_PeriodsCount = 3;
	private final int DEFAULT_MinuteLength = 60;

	private Paint pTLBgActive;
	private Paint pTLBgInactive;
	private Paint pTLPointLabel;

	Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint livePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Vertical centre set in onSizeChanged, and the baselines are drawn on it; it stays 0 until
	 * the first size change.
	 */
	private float heightMiddle = 0;
	private int currentPeriod = 0;
	private int elapsedTime = 0;

	private int baseLineStrokeWidth = DEFAULT_BaseLineStrokeWidth;
	private int baseLinePointTextSize = DEFAULT_BaseLinePointTextSize;
	private int baseLinePointRadius = DEFAULT_BaseLinePointRadius;
	private int spaceBetweenPeriods = DEFAULT_SpaceBetweenPeriods;
	private int minuteLength = DEFAULT_MinuteLength;
	/**
	 * With the defaults this is 60 * 20 = 1200 px, one pixel per second of a 1200-second period;
	 * the constructor overwrites it.
	 */
	private int periodLength = minuteLength * DEFAULT_PeriodTime_Min;

	ImageResourceHelper imageResourceHelper;
	TextView popupView;
	Event event;
	/**
	 * Last filtered incident from the most recent displayIncidents call; an empty filtered list
	 * leaves the earlier value in place.
	 */
	Incident latestIncident;

	/**
	 * Shows the shared popup at the tapped incident's x, above it for home and below for away, with
	 * the same time text as the incident's label.
	 */
	private View.OnClickListener onIncidentClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(null!=popupView){
				// The tag_1 key holds the Incident itself, while the plain tag holds its id for
				// de-duplication.
				Incident incident=(Incident)v.getTag(R.integer.tag_1);
				if(null!=incident){
					// Brings the popup to the front so it is drawn over icons that were added
					// after it.
					popupView.bringToFront();
					String textToAdd=  getIncidentMinSecPeriod(incident.getMin()) + imageResourceHelper.getIncidentText(incident);
					if(incident.getParticipantName()!=null){
						textToAdd+= " " + incident.getParticipantName();
					}
					popupView.setText(textToAdd);
					float endX = v.getX();
					ViewPropertyAnimator animator=popupView.animate().x(endX);
					// Example with height 200, icon 60 and popup 40: a home incident gives 100 -
					// 60 - 40 = 0, so the popup ends where the icon's top (40) begins; an away
					// incident gives 160, just under the icon.
					float verticalOffset=getHeight()/2;

					verticalOffset+=incident.isHome() ?
							(-v.getHeight()-popupView.getHeight()) :
							v.getHeight();

					animator.y(verticalOffset).alpha(1f).start();
				}
			}
		}
	};

	public HockeyTimeLineView(Context context) {
		this(context, null);
	}
	public HockeyTimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Indexes 0 to 5 are positional within R.styleable.HockeyTimeLineView, so they must follow
		// the order in which the styleable declares its attributes.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HockeyTimeLineView, 0, 0);

		try{
			spaceBetweenPeriods = a.getDimensionPixelSize(1, DEFAULT_SpaceBetweenPeriods);
			baseLinePointRadius=a.getDimensionPixelSize(2, DEFAULT_BaseLinePointRadius);
			baseLinePointTextSize=a.getDimensionPixelSize(3, DEFAULT_BaseLinePointTextSize);
			baseLineStrokeWidth=a.getDimensionPixelSize(0, DEFAULT_BaseLineStrokeWidth);
			minuteLength=a.getDimensionPixelSize(4,DEFAULT_MinuteLength);
			// The default here uses the minuteLength read on the line before, so these two reads
			// must stay in this order.
			periodLength=a.getDimensionPixelSize(5,minuteLength*DEFAULT_PeriodTime_Min);

		}finally {
			// Recycled in finally so the TypedArray is released even if a read throws.
			a.recycle();
		}

		pTLBgActive=new Paint(Paint.ANTI_ALIAS_FLAG);
		pTLBgActive.setStyle(Paint.Style.FILL);
		pTLBgActive.setColor(Color.BLUE);
		// The stroke width sets how thick drawLine renders the period baselines.
		pTLBgActive.setStrokeWidth(baseLineStrokeWidth);

		pTLBgInactive=new Paint(Paint.ANTI_ALIAS_FLAG);
		pTLBgInactive.setStyle(Paint.Style.FILL);
		pTLBgInactive.setColor(Color.BLACK);
		pTLBgInactive.setStrokeWidth(baseLineStrokeWidth);

		pTLPointLabel=new Paint(Paint.ANTI_ALIAS_FLAG);
		pTLPointLabel.setStyle(Paint.Style.FILL);
		pTLPointLabel.setColor(Color.WHITE);
		pTLPointLabel.setTextSize(baseLinePointTextSize);
		pTLPointLabel.setTextAlign(Paint.Align.CENTER);

		init();

    }
    public HockeyTimeLineView(Context context, AttributeSet attrs, int defStyle) {
            // Delegates to the two-argument constructor, so defStyle takes no part in attribute
            // lookup.
            this(context, attrs);
    }

	/**
	 * e must be non-null. Repeated calls add views only for incidents whose ids are not yet
	 * present, and the popup is created only once.
	 */
	public void updateWithEvent(Event e){
		Log.i(TAG, "updateWithEvent " + e.getEventId());
		this.event=e;
		displayIncidents();
		initPopup();
		postInvalidate();
	}
	private void init() {
		imageResourceHelper=ImageResourceHelper.getInstance();


		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));

		dashPaint.setStrokeWidth(1);
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
        livePaint.setColor(getResources().getColor(R.color.momentum_line_color));

		// A ViewGroup skips onDraw by default, so without this the baselines would never be
		// painted.
		setWillNotDraw(false);

		// Taps on the timeline background hide the popup; icons have their own listener that shows
		// it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=popupView){
					popupView.animate().alpha(0).start();
				}
			}
		});



	}

	private void initPopup(){
		if(null==popupView){
			popupView=new TextView(getContext());
			popupView.setAlpha(0);
			// getMinInPx(0, false) is 0, so the popup starts at the left edge and is hidden (alpha
			// 0).
			popupView.animate().x(getMinInPx(0,false)).start();

			popupView.setBackgroundColor(getResources().getColor(R.color.att1));
			addView(popupView,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		}
	}

	private ImageView createWhistleImageView(){
		ImageView iv=new ImageView(getContext());
		iv.setBackgroundResource(R.drawable.bgr_circle_dark);
		iv.setImageResource(R.drawable.ic_incident_whistle);
		return iv;
	}


	ImageView start,end,half;
	public void displayIncidents(){
		// Needs event to be set, because it reads the event's incidents.
		List<Incident> incidentsToDisplay=filterImportantIncidents(event.getIncidents());
		if(incidentsToDisplay.size()>0){
			latestIncident=incidentsToDisplay.get(incidentsToDisplay.size()-1);
		}

		for(Incident incident:incidentsToDisplay){
			// The incident id is the view tag, so an incident already on the timeline is skipped
			// on later updates.
			boolean added=findViewWithTag(incident.getIncidentId())!=null;
			if(!added){
				ImageView incIV=new ImageView(getContext());
				incIV.setImageResource(imageResourceHelper.getHockeyTimeLineImageId(incident,false));
				incIV.setBackgroundResource(incident.isHome() ?
						R.drawable.ic_incident_bg_down :
						R.drawable.ic_incident_bg_up);

				// Measured before it is added so its measured size can centre it on x and stack it
				// against the middle line.
				incIV.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				incIV.setTag(incident.getIncidentId());

				// Example with the defaults and no padding: an incident at 1300 s lands in period
				// 1, at start 1350 + 20 + 100 = 1470; a 40 px icon then gets x = 1450.
				float x=getIncidentX(incident.getMin()) - incIV.getMeasuredWidth()/2;
				int middle=getHeight()/2;
				// A home icon sits above the middle line with its bottom edge on it, and an away
				// icon hangs below with its top edge on it.
				float y=middle + (incident.isHome() ? - incIV.getMeasuredHeight() : 0);

				incIV.setX(x);
				incIV.setY(y);


				TextView minLbl=new TextView(getContext());
				minLbl.setText("" + getIncidentMinSecPeriod(incident.getMin()));
				minLbl.setGravity(Gravity.CENTER);
				minLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.timeline_2_text_size));
				minLbl.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				float xLbl=getIncidentX(incident.getMin()) - minLbl.getMeasuredWidth()/2;
				middle=getHeight()/2;
				// The label is stacked on the far side of the icon: above a home icon and below an
				// away icon.
				float yLbl=middle + (incident.isHome() ?
						- (incIV.getMeasuredHeight()+minLbl.getMeasuredHeight()) :
						incIV.getMeasuredHeight());

				minLbl.setY(yLbl);
				minLbl.setX(xLbl);

				incIV.setAlpha(1.0f);
				incIV.setTag(R.integer.tag_1, incident);
				incIV.setOnClickListener(onIncidentClick);
				incIV.setPadding(5,5,5,5);
				// The label is added before the icon, so the icon is drawn over it where they
				// overlap.
				addView(minLbl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				addView(incIV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}

	}

	// Time is in seconds; each period lasts 1200 seconds.
	private float getIncidentX(int seconds){

		// 1300 gives period 1 and 100 seconds into it. Values of 3600 or more map to a fourth slot
		// that onDraw never draws.
		int periodNumber= seconds / 1200;
		int secondsInPeriod=seconds % 1200 ;
		float oneSecondLength=periodLength/1200f;

		float startX=getStartBaseLinePointCoordinates(periodNumber).first;

		float x=startX + baseLinePointRadius + secondsInPeriod*oneSecondLength;
		return x;
	}
	/**
	 * Seconds elapsed within the current 1200-second period, the same as seconds % 1200 for
	 * non-negative input.
	 */
	private int getIncidentTime(int seconds){

		int periodNumber= seconds / 1200;
		return seconds - periodNumber * 1200;
	}
	/**
	 * Example: 1300 gives 100 s into the period, formatted as " 01:40 " with the spaces included;
	 * the minutes never pass 19.
	 */
	public String getIncidentMinSecPeriod(int seconds){
		int time=getIncidentTime(seconds);
		int min=time/60;
		int sec= time-min*60;
		return " " +
				(min<10?"0":"") + min + ":" +
				(sec<10?"0":"") + sec + " ";
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Each period takes 4 radii (two end circles) plus its line, with gaps between periods;
		// the defaults give (80 + 1200) * 3 + 50 * 2 = 3940 px.
		int contWidth= (baseLinePointRadius * 4 + periodLength) * DEFAULT_PeriodsCount + (spaceBetweenPeriods * (DEFAULT_PeriodsCount - 1));
		// The height is the layout params' height value plus vertical padding, and
		// heightMeasureSpec is not used.
		setMeasuredDimension(
				getPaddingLeft() + contWidth + getPaddingRight(),
				getLayoutParams().height + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division, so an odd height puts the middle half a pixel up.
		heightMiddle=h/2;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Exactly three periods are drawn, matching DEFAULT_PeriodsCount in onMeasure.
		drawPeriodBaseLine(canvas, 0);
		drawPeriodBaseLine(canvas, 1);
		drawPeriodBaseLine(canvas, 2);
	}

	private void drawPeriodBaseLine(Canvas canvas, int pointNumber){
		if(null==canvas)return;
		Pair<Float,Float> pointStart=getStartBaseLinePointCoordinates(pointNumber);
		Pair<Float,Float> pointEnd=getEndBaseLinePointCoordinates(pointNumber);

		// The line runs between the circles' edges, so its length equals periodLength and it lines
		// up with the seconds scale in getIncidentX.
		canvas.drawLine(pointStart.first + baseLinePointRadius, pointStart.second, pointEnd.first - baseLinePointRadius, pointEnd.second, pTLBgInactive);
		canvas.drawCircle(pointStart.first, pointStart.second, baseLinePointRadius, pTLBgInactive);
		canvas.drawCircle(pointEnd.first, pointEnd.second, baseLinePointRadius, pTLBgInactive);

		// ascent is negative, so this is usually negative; subtracting half of it moves the
		// baseline down, which centres the period number in its circle.
		float pointLabelHeight=pTLPointLabel.getFontMetrics().ascent + Math.abs(pTLPointLabel.getFontMetrics().descent);
		canvas.drawText(String.valueOf(pointNumber+1),pointStart.first,pointStart.second - (pointLabelHeight / 2),pTLPointLabel);
		canvas.drawText(String.valueOf(pointNumber+1),pointEnd.first,pointEnd.second - (pointLabelHeight / 2),pTLPointLabel);


	}

	private Pair<Float, Float> getStartBaseLinePointCoordinates(int pointNumber){


		// Centre of the start circle: one radius in from the slot's left edge, where each slot is
		// 4r + periodLength + spaceBetweenPeriods wide.
		float x= getPaddingLeft() + ( baseLinePointRadius * 4 + periodLength + spaceBetweenPeriods) * (pointNumber)  + baseLinePointRadius;
		return new Pair<>(x,heightMiddle);
	}
	private Pair<Float, Float> getEndBaseLinePointCoordinates(int pointNumber){
		// Centre of the end circle: 2r + periodLength to the right of the start centre.
		float x= 	getPaddingLeft() +
					( baseLinePointRadius * 4 + periodLength + spaceBetweenPeriods) * (pointNumber) +
					(baseLinePointRadius * 2 ) + periodLength + baseLinePointRadius;

		return new Pair<>(x,heightMiddle);
	}

	private int getMinInPx(int min){
		return getMinInPx(min,true);
	}
	private int getMinInPx(int min,boolean inView){
		// Minutes times the per-minute dimension width, plus left padding when inView is true.
		return (inView?getPaddingLeft():0) + getResources().getDimensionPixelOffset(R.dimen.timeline_2_1min_width)*min;
	}

	/**
	 * Exact, case-sensitive subtype names; any other subtype, or null, is filtered out.
	 */
	private List<String> allowedIncidentsTypes = Arrays.asList("goal","card","subst_in");
	public List<Incident> filterImportantIncidents(List<Incident> original){
		// Keeps the incidents in the event's order, so the last element of the result is the one
		// stored as latestIncident.
		return FluentIterable.from(original)
				.filter(new Predicate<Incident>() {
					@Override
					public boolean apply(Incident input) {
						return allowedIncidentsTypes.indexOf(input.getSubtype())!=-1;
					}
				}).toList();
	}

	/**
	 * Null until a displayIncidents call finds at least one matching incident.
	 */
	public Incident getLatestIncident() {
		return latestIncident;
	}
}
