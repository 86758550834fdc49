/*
 * Draws a horizontal match timeline: onDraw paints minute ticks and a line split into played and
 * remaining time. Child views placed by absolute x and y show incident icons with minute labels,
 * whistle markers at kick-off, half time and minute 90, and a single popup text. updateWithEvent
 * is the entry point: it stores the event, adds views for new goal, card and substitution
 * incidents, takes the match length, requests a redraw, and creates the popup and whistles on
 * first use. Every x position comes from getMinInPx, and onMeasure sizes the view to the whole
 * match.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TimelineView extends FrameLayout {

	public static final String TAG = "TimelineView";
	/**
	 * Whistle markers, null until initWhistles runs during the first updateWithEvent.
	 */
	ImageView start, end, half;

	TextView popupView;
	Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint livePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Event event;
	/**
	 * Drives width and tick range until an event supplies its own length in updateWithEvent or
	 * onMeasure.
	 */
	int matchLength=90;
	
	LayoutInflater inflater = LayoutInflater.from(getContext());
	
	ImageResourceHelper imageResourceHelper=ImageResourceHelper.getInstance();
	
	/**
	 * Incident subtypes that get an icon; set in each constructor.
	 */
	private List<String> allowedIncidentsTypes;  
	
	public TimelineView(Context context) {
		super(context);
		
		// dashPaint draws ticks and the remaining-time line one pixel wide, and livePaint colours
		// the played part. setWillNotDraw(false) is needed because a ViewGroup skips onDraw by
		// default, and turning off padding clipping lets children and lines draw into the padding
		// area.
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		dashPaint.setStrokeWidth(1);
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		livePaint.setColor(getResources().getColor(R.color.momentum_line_color));
		setClipToPadding(false);
		setWillNotDraw(false);
		

		// A tap on the timeline itself fades the popup out.
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(popupView!=null){
					popupView.animate().alpha(0).start();
				}
			}
		});
		
		// Shows the popup for a tapped incident icon, whose Incident displayIncidents stores under
		// the tag_1 key. The text is the minute, an apostrophe, the incident text and the
		// participant name if present, e.g. "23' " followed by the incident text.
		onIncidentClick=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(popupView!=null)
				{
					// get incident tag
					Incident incident=(Incident)v.getTag(R.integer.tag_1);
					
					if(incident!=null){
						popupView.bringToFront();
						
						String displayText=incident.getMin()+ "' "+imageResourceHelper.getIncidentText(incident);
						if(incident.getParticipantName()!=null){
							displayText+= " " + incident.getParticipantName();
						}
						popupView.setText(displayText);
						
						
						// x is the incident's padded position minus one icon width; y puts the
						// popup above the icon for home incidents (centre minus icon and popup
						// heights) and below it for away ones (centre plus icon height).
						int x=getMinInPx(incident.getMin(),true)-getResources().getDimensionPixelOffset(R.dimen.timeline_2_ic_width);
						
						
						popupView.animate().x(x).y(
								getHeight()/2+(incident.isHome()?-v.getHeight()-popupView.getHeight():v.getHeight())
						).alpha(1).start();
						
					}
				}
			}
		};
		
		// Only goal, card and subst_in incidents pass filterImportantIncidents.
		allowedIncidentsTypes=Arrays.asList(
				"goal",
				"card",
				"subst_in"
				);
	}
	
	/**
	 * Same setup as the one-argument constructor; this form is used when the view is inflated from
	 * XML.
	 */
	public TimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		dashPaint.setStrokeWidth(1);
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		livePaint.setColor(getResources().getColor(R.color.momentum_line_color));
		setClipToPadding(false);
		setWillNotDraw(false);
		

		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(popupView!=null){
					popupView.animate().alpha(0).start();
				}
			}
		});
		
		onIncidentClick=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(popupView!=null)
				{
					// get incident tag
					Incident incident=(Incident)v.getTag(R.integer.tag_1);
					
					if(incident!=null){
						popupView.bringToFront();
						
						String displayText=incident.getMin()+ "' "+imageResourceHelper.getIncidentText(incident);
						if(incident.getParticipantName()!=null){
							displayText+= " " + incident.getParticipantName();
						}
						popupView.setText(displayText);
						
						
						int x=getMinInPx(incident.getMin(),true)-getResources().getDimensionPixelOffset(R.dimen.timeline_2_ic_width);
						
						
						popupView.animate().x(x).y(
								getHeight()/2+(incident.isHome()?-v.getHeight()-popupView.getHeight():v.getHeight())
						).alpha(1).start();
						
					}
				}
			}
		};
		
		allowedIncidentsTypes=Arrays.asList(
				"goal",
				"card",
				"subst_in"
				);
	}
	
	/**
	 * Same setup again, for inflation with a default style attribute.
	 */
	public TimelineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		dashPaint.setStrokeWidth(1);
		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.timeline_2_line_height));
		livePaint.setColor(getResources().getColor(R.color.momentum_line_color));
		setClipToPadding(false);
		setWillNotDraw(false);
		

		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(popupView!=null){
					popupView.animate().alpha(0).start();
				}
			}
		});
		
		onIncidentClick=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(popupView!=null)
				{
					// get incident tag
					Incident incident=(Incident)v.getTag(R.integer.tag_1);
					
					if(incident!=null){
						popupView.bringToFront();
						
						String displayText=incident.getMin()+ "' "+imageResourceHelper.getIncidentText(incident);
						if(incident.getParticipantName()!=null){
							displayText+= " " + incident.getParticipantName();
						}
						popupView.setText(displayText);
						
						
						int x=getMinInPx(incident.getMin(),true)-getResources().getDimensionPixelOffset(R.dimen.timeline_2_ic_width);
						
						
						popupView.animate().x(x).y(
								getHeight()/2+(incident.isHome()?-v.getHeight()-popupView.getHeight():v.getHeight())
						).alpha(1).start();
						
					}
				}
			}
		};
		
		allowedIncidentsTypes=Arrays.asList(
				"goal",
				"card",
				"subst_in"
				);
	}
	
	

	
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.i("TimelineView","onFinishInflate");

	}
	
	/**
	 * Display state for most current data
	 * @param e
	 */
	public void updateWithEvent(Event e){
		Log.i("TimelineView","updateWithEvent "+e.getEventId());
		// The event is stored first because displayIncidents reads it from the field.
		this.event=e;
		displayIncidents();
		matchLength=e.getMatchLength();
		postInvalidate();
		// The popup and whistles are created only on the first call; the background changes below
		// need the whistles to exist.
		initPopup();
		initWhistles();
		// Finished matches light all three whistles; live ones light kick-off, and half time once
		// past minute 45. Nothing here sets a whistle back to the dark background, and the end
		// whistle is lit only when finished.
		if(event.isFinished()){
			start.setBackgroundResource(R.drawable.bgr_circle_active);
			end.setBackgroundResource(R.drawable.bgr_circle_active);
			half.setBackgroundResource(R.drawable.bgr_circle_active);
		}else if(e.isLive()){
			start.setBackgroundResource(R.drawable.bgr_circle_active);
			if(e.getMinutes()>45)
				half.setBackgroundResource(R.drawable.bgr_circle_active);
		}
	}
	
	private void initPopup(){
		
		if(popupView==null){
			popupView=new TextView(getContext());
			popupView.setAlpha(0);
			// The popup starts invisible at minute 0 and becomes visible only when an incident is
			// tapped.
			popupView.animate().x(getMinInPx(00, false)).start();
			popupView.setBackgroundColor(getResources().getColor(R.color.att1));
		
			addView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}

	}

	private void initWhistles(){
		
		if(start==null){
			start=createWhistleImageView();
			end=createWhistleImageView();
			half=createWhistleImageView();
			
			addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
			addView(half, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
			addView(end, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
			
			// Each whistle is centred on its minute: with a 4px minute width and a 20px whistle,
			// half time sits at x = 180 − 10 = 170. The positions ignore padding, and end is fixed
			// at minute 90 whatever matchLength is. y uses the measured height, which is 0 if the
			// view has not yet been measured.
			int halfWidth=getResources().getDimensionPixelOffset(R.dimen.timeline_2_ic_wistle_width)/2;

			start.setX(getMinInPx(0, false)-halfWidth);
			start.setY((getMeasuredHeight()/2)-halfWidth);

			end.setX(getMinInPx(90,false)-halfWidth);
			end.setY((getMeasuredHeight()/2)-halfWidth);

			half.setX(getMinInPx(45,false)-halfWidth);
			half.setY((getMeasuredHeight()/2)-halfWidth);
		}
	}

	private ImageView createWhistleImageView(){
		ImageView ret=new ImageView(getContext());
		ret.setBackgroundResource(R.drawable.bgr_circle_dark);
		ret.setImageResource(R.drawable.ic_incident_whistle);
		return ret;
		
	}
	/**
	 * Fill the view with ImageViews with incidents
	 */
	public void displayIncidents()
	{
		// Can be called on every update: an incident whose id already tags a child view is
		// skipped, so only new incidents add an icon and a minute label.
		List<Incident> incidentsToDisplay=filterImportantIncidents(event.getIncidents());
		final float icnHeight=getResources().getDimensionPixelOffset(R.dimen.timeline_2_ic_height);
		final float icnWidth=getResources().getDimensionPixelOffset(R.dimen.timeline_2_ic_width);
		final float textWidth=getResources().getDimensionPixelOffset(R.dimen.timeline_2_text_width);
		
		for (Incident incident : incidentsToDisplay) {

			boolean added=findViewWithTag(incident.getIncidentId())!=null;
			
			if(!added){
				
				ImageView incView=new ImageView(getContext());
				imageResourceHelper.bind(incident, incView);
				
				
				incView.setBackgroundResource(incident.isHome()?R.drawable.ic_incident_bg_down:R.drawable.ic_incident_bg_up);				
				// The plain tag holds the id for the duplicate check above; the keyed tag_1 slot
				// below holds the Incident for the click listener.
				incView.setTag(incident.getIncidentId());
				
				// set position
				float x=getMinInPx(incident.getMin(),false)-(icnWidth/2);
				// Home icons sit above the centre line, away icons just below it; minute text goes
				// one icon height further out. The fixed layout height (see onMeasure) is used, as
				// a section still hidden at this point has not been laid out.
				float y=getLayoutParams().height/2+(incident.isHome()?-icnHeight:0);
				
				incView.setX(x);
				incView.setY(y);

				// show minute
				TextView txt=new TextView(getContext());
				txt.setText(""+incident.getMin());
				txt.setGravity(Gravity.CENTER);
				txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.timeline_2_text_size));
				
				// set position for minute text
				x=getMinInPx(incident.getMin(),false)-(textWidth/2);
				y=getLayoutParams().height/2+(incident.isHome()?-icnHeight*2:icnHeight);
				
				txt.setY(y);
				txt.setX(x);
				incView.setAlpha(1f);
				
				// set touch logic
				incView.setTag(R.integer.tag_1, incident);
				incView.setOnClickListener(onIncidentClick);
				incView.setPadding(5, 5, 5, 5);


				// set style and position for text view
				addView(txt, new ViewGroup.LayoutParams((int) textWidth, (int) icnHeight));
				addView(incView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));					
			}
		}
	}
	
	/**
	 * Draw the minute markers and the played-time line
	 * @param canvas
	 * @param minutesPlayed
	 */
	protected void drawGrid(Canvas canvas,int minutesPlayed) {
		Log.i("TimelineView","drawGrid "+getWidth()+" "+getHeight());
		
		// y1 and y2 bound the short ticks, a dash-height span centred vertically.
		int y1=getHeight()/2-getResources().getDimensionPixelOffset(R.dimen.timeline_2_dash_height)/2;
		int y2=getHeight()/2+getResources().getDimensionPixelOffset(R.dimen.timeline_2_dash_height)/2;
		
		// A tick every 5 minutes up to matchLength inclusive; minutes 0, 45, 90 and 120 get
		// full-height lines. With matchLength 90 that is 19 ticks, three of them full height.
		for(int minute=0;minute<=matchLength;minute+=5){
			if(minute==0 || minute==45 || minute== 90 || minute ==120){				
				canvas.drawLine(getMinInPx(minute), 0, getMinInPx(minute), getHeight(), dashPaint);
			}else{
				canvas.drawLine(getMinInPx(minute), y1, getMinInPx(minute), y2, dashPaint);
			}
		}
		
		int centerY=getHeight()/2;
		
		// The played part, in livePaint, runs from minute 0 to minutesPlayed; the rest up to
		// matchLength uses the one-pixel dash paint, so before kick-off the whole line is dashed.
		if(minutesPlayed>0){
			canvas.drawLine(getMinInPx(0),centerY, getMinInPx(minutesPlayed), centerY, livePaint);
		}
		
		canvas.drawLine(getMinInPx(minutesPlayed),centerY, getMinInPx(matchLength),centerY, dashPaint);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
	
		super.onDraw(canvas);
		// With no event yet, 0 minutes played is drawn.
		drawGrid(canvas, event!=null?event.getMinutes():0);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are overridden: width covers the whole match and height is the layout
		// params height plus vertical padding, so the layout params need a fixed pixel height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if(event!=null){
			matchLength=event.getMatchLength();
		}
		// width of the whole match
		int w=getMinInPx(matchLength) + getPaddingLeft()+ getPaddingRight();	
		// how much height for ic_incidents
		int h=getLayoutParams().height+getPaddingTop()+getPaddingBottom();
		setMeasuredDimension(w,h);
	}

	private int getMinInPx(int min)
	{
	   return getMinInPx(min,true);
	}
	
	/**
	 * Pixel offset for a minute: the per-minute dimension times min, plus the left padding when
	 * asked. Minute 45 with a 4px width and 10px padding gives 190, or 180 without padding.
	 */
	private int getMinInPx(int min,boolean withPadding)
	{
	   return (withPadding?getPaddingLeft():0) + getResources().getDimensionPixelOffset(R.dimen.timeline_2_1min_width)*min;
	}
	
	/**
	 * Assigned in every constructor and shared by all incident icons.
	 */
	private View.OnClickListener onIncidentClick;
	
	/**
	 * Keeps incidents whose subtype is in allowedIncidentsTypes; a null subtype matches none.
	 * Guava's toList returns an immutable list.
	 */
	public List<Incident> filterImportantIncidents( List<Incident> original){
		return FluentIterable.from(original).filter(new Predicate<Incident>() {
			@Override
			public boolean apply(Incident input) {
				return allowedIncidentsTypes.indexOf(input.getSubtype())!=-1;
			}
		}).toList();
	}
}
