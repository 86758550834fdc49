/*
 * Draws a horizontally scaled momentum chart for one event. Each minute takes a fixed pixel width,
 * and each point's value in -100..100 maps to a height above or below a central baseline.
 * updateWith stores the event and a copy of the points, sizes the view to the match length plus
 * padding, turns the points into pixel dots in mDots and schedules a redraw. onDraw then paints,
 * back to front, the baseline, two dashed guides, minute gridlines with labels, a smoothed filled
 * curve through the dots and a marker at the current minute. Nothing is drawn until updateWith has
 * supplied an event.
 */
package dk.tallazo.android.sportplatform.core.views.momentum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MomentumGraphView extends View{

	public static final String LOG_TAG="MOM";

	/**
	 * Points as last passed to updateWith, kept in caller order; the last element can also extend
	 * the match length and the current minute.
	 */
	private final List<MomentumPoint> momentumPoints = new ArrayList<MomentumPoint>();
	/**
	 * Pixel positions derived from momentumPoints and rebuilt on each updateWith; x excludes the
	 * left padding, which is added at draw time.
	 */
	private final List<Point> mDots = new ArrayList<Point>();

	private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint momentumGradPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint verticalLinesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint momentumLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint dotsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint baseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint currentVerticalLine=new Paint(Paint.ANTI_ALIAS_FLAG);

	private Event event;

	private static final float DOT_RADIUS_IN_DP = 2;
	/**
	 * Spacing in minutes of the gridlines and minute labels.
	 */
	private static final int MINUTES_INTERVAL = 5;
	/**
	 * Span of the value range -100..100, so the full graph height covers exactly 200 value units.
	 */
	private static final int TOTAL_POINTS=200;

	/**
	 * Sets the colour, stroke width and text size of every paint from resources; the other two
	 * constructors repeat the same setup, so a paint change has to be made in all three.
	 */
	public MomentumGraphView(Context context) {
		super(context);

		baseLinePaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		baseLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_base_line_width));

		momentumGradPaint.setStyle(Paint.Style.FILL);

		momentumLinePaint.setStyle(Paint.Style.STROKE);
		momentumLinePaint.setColor(getResources().getColor(R.color.momentum_line_color));
		momentumLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_line_width));

		verticalLinesPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		verticalLinesPaint.setStyle(Paint.Style.STROKE);
		verticalLinesPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_vertical_lines_width));

		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		dashPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_dash_line_width));
		dashPaint.setStyle(Paint.Style.STROKE);
		// Dashes 20px long with 20px gaps, starting at phase 0.
		dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

		dotsPaint.setColor(getResources().getColor(R.color.momentum_line_color));

		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.momentum_label_text_size));
		textPaint.setColor(getResources().getColor(R.color.bgr_timeline_text));

		currentVerticalLine.setColor(getResources().getColor(R.color.att4));
		currentVerticalLine.setStyle(Paint.Style.STROKE);
		currentVerticalLine.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_current_vertical_line_width));

		DENSITY = getContext().getResources().getDisplayMetrics().density;
	}

	public MomentumGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);


		baseLinePaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		baseLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_base_line_width));

		momentumGradPaint.setStyle(Paint.Style.FILL);

		momentumLinePaint.setStyle(Paint.Style.STROKE);
		momentumLinePaint.setColor(getResources().getColor(R.color.momentum_line_color));
		momentumLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_line_width));

		verticalLinesPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		verticalLinesPaint.setStyle(Paint.Style.STROKE);
		verticalLinesPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_vertical_lines_width));

		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		dashPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_dash_line_width));
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

		dotsPaint.setColor(getResources().getColor(R.color.momentum_line_color));

		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.momentum_label_text_size));
		textPaint.setColor(getResources().getColor(R.color.bgr_timeline_text));

		currentVerticalLine.setColor(getResources().getColor(R.color.att4));
		currentVerticalLine.setStyle(Paint.Style.STROKE);
		currentVerticalLine.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_current_vertical_line_width));
		DENSITY=getContext().getResources().getDisplayMetrics().density;
	}

	public MomentumGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		baseLinePaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		baseLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_base_line_width));

		momentumGradPaint.setStyle(Paint.Style.FILL);

		momentumLinePaint.setStyle(Paint.Style.STROKE);
		momentumLinePaint.setColor(getResources().getColor(R.color.momentum_line_color));
		momentumLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_line_width));

		verticalLinesPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		verticalLinesPaint.setStyle(Paint.Style.STROKE);
		verticalLinesPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_vertical_lines_width));

		dashPaint.setColor(getResources().getColor(R.color.bgr_timeline_dash));
		dashPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_dash_line_width));
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

		dotsPaint.setColor(getResources().getColor(R.color.momentum_line_color));

		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.momentum_label_text_size));
		textPaint.setColor(getResources().getColor(R.color.bgr_timeline_text));

		currentVerticalLine.setColor(getResources().getColor(R.color.att4));
		currentVerticalLine.setStyle(Paint.Style.STROKE);
		currentVerticalLine.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.momentum_current_vertical_line_width));

		DENSITY = getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * Uses the graph height from resources, not the current view height. With a 200px graph
	 * yFactor is 1 and baseLine is 100, so value 50 becomes y 50, value 100 becomes y 0 (top) and
	 * value -100 becomes y 200 (bottom).
	 */
	private void calculatePointsFromMomentumSources(){
		int graphHeight=getResources().getDimensionPixelSize(R.dimen.momentum_graph_height);
		float yFactor=graphHeight/(float)TOTAL_POINTS;
		int baseLine=graphHeight / 2;

		mDots.clear();
		for(MomentumPoint p: momentumPoints){
			float x=calculateXByMinute(p.min);
			float y=baseLine - p.value*yFactor;
			mDots.add(new Point((int)x, (int)y));
		}
	}

	/**
	 * Converts a minute to a pixel offset from the left edge of the plot, without padding; with a
	 * 10px minute width, minute 45 lands at 450. MometumScrollableView also uses it to place
	 * incident icons.
	 */
	public int calculateXByMinute(int min){
		return getResources().getDimensionPixelSize(R.dimen.momentum_1min_width)*min;
	}

	/**
	 * Later layers paint over earlier ones, so the curve covers the grid and the live marker sits
	 * on top of everything.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.i("MOM", "momentum on draw called");
		if(this.event!=null){
			Log.i("MOM", "momentum on draw called YOYYO");
			drawBaseLine(canvas);
			drawHorizontalLines(canvas);
			drawVerticalLinesAndMinuteLabels(canvas);
			drawLine(canvas);
			drawLiveVerticalLine(canvas);
		}
	}

	/**
	 * Vertical marker over the whole view height at getCurrentMin, one pixel left of that minute's
	 * position; at minute 0 it sits just left of the padding edge.
	 */
	void drawLiveVerticalLine(Canvas canvas){
		Path path = new Path();
		int x= getPaddingLeft() + getCurrentMin() * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width) - 1;
		path.moveTo(x, 0);
		path.lineTo(x, getHeight());
		canvas.drawPath(path, currentVerticalLine);
	}

	/**
	 * Screen density captured in each constructor, used to turn dp sizes into pixels.
	 */
	private final float DENSITY ;
	/**
	 * Dot radius is 2dp in pixels, e.g. 6px at density 3; dots get the left padding added, like
	 * the curve.
	 */
	void drawDots(Canvas canvas){
		float radius=DOT_RADIUS_IN_DP * DENSITY;
		for(Point p: mDots){
			canvas.drawCircle(p.x + getPaddingLeft(), p.y, radius, dotsPaint);
		}
	}

	/**
	 * Solid line at half the view height marking value 0, from the left padding to the end of the
	 * match length.
	 */
	void drawBaseLine(Canvas canvas){

		int startY=getHeight() / 2;
		int startX=getPaddingLeft();

		int stopY=startY;
		int stopX= getMatchLengthInAmisco() * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width)+getPaddingLeft();
		canvas.drawLine(startX, startY, stopX, stopY, baseLinePaint);
	}

	/**
	 * Dashed guides at one quarter and three quarters of the view height, matching values 50 and
	 * -50 while the view keeps the graph height set in updateWith.
	 */
	void drawHorizontalLines(Canvas canvas){
		int aboveY=getHeight() / 4;
		Path path = new Path();//above 50 line
		path.moveTo(getPaddingLeft(), aboveY);
		path.lineTo(getMatchLengthInAmisco() * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width)+getPaddingLeft(), getHeight() / 4);
		canvas.drawPath(path, dashPaint);
		Path path1 = new Path();//below 50 line
		path1.moveTo(getPaddingLeft(), aboveY * 3);
		path1.lineTo(getMatchLengthInAmisco() * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width)+getPaddingLeft(), aboveY * 3);
		canvas.drawPath(path1, dashPaint);
	}

	/**
	 * minutes based, not pixel
	 * @param canvas
	 */
	void drawVerticalLinesAndMinuteLabels(Canvas canvas){
		// The loop runs veticalLines + 1 times, so a 90 minute match gives veticalLines 19 and
		// lines at minutes 0, 5, ..., 95.
		int veticalLines=(getMatchLengthInAmisco() / MINUTES_INTERVAL)+1;
		int textHeight = getResources().getDimensionPixelSize(R.dimen.momentum_label_text_size);

		// Odd minutes (5, 15, 25...) leave room at the top and put their label there; even minutes
		// (10, 20...) leave room at the bottom and label there, so neighbouring labels alternate.
		// Minute 0 gets a full height line and no label.
		for(int i=0, min=0; i<=veticalLines; i++, min+=MINUTES_INTERVAL){
			float x=calculateXByMinute(i * MINUTES_INTERVAL)+getPaddingLeft();
			Path path = new Path();
			path.moveTo(x, i != 0 && min % 2 != 0 ? textHeight + 5 : 0);
			path.lineTo(x, getHeight() - (i != 0 && min % 2 == 0 ? textHeight + 5 : 0));
			canvas.drawPath(path, verticalLinesPaint);
			if(i != 0){
				String textLabel= String.valueOf(min) + "'";
				Rect bounds = new Rect();
				textPaint.getTextBounds(textLabel, 0, textLabel.length(), bounds);
				// Centres the label on the line using its measured width.
				canvas.drawText(textLabel, x - bounds.width() / 2f, min % 2 != 0 ? bounds.height() + 5 : getHeight() - 5, textPaint);
			}
		}
	}

	/**
	 * Works on a copy of mDots sorted by x, so mDots keeps its original order.
	 */
	void drawLine(Canvas canvas){

		if(mDots.size() != 0){
			List<Point> list=new ArrayList<Point>(mDots);
			Collections.sort(list, new Comparator<Point>() {
				@Override
				public int compare(Point lhs, Point rhs) {
					return (lhs.x < rhs.x) ? -1 : (lhs.x > rhs.x) ? 1 : 0;
				}
			});

			// While live, the curve runs on flat to the current minute, using the y of the last
			// dot in mDots order.
			if(event.isLive()){
				Point p=new Point();
				Point last = mDots.get(mDots.size() - 1);
				p.x=calculateXByMinute(getCurrentMin());
				p.y=last.y;
				list.add(p);
			}

			// Vertical gradient with a hard colour switch at the middle (stops 0.5 and 0.5), so
			// fill above the baseline uses the top colours and fill below it uses the bottom
			// colours.
			momentumGradPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), new int[] {
					getResources().getColor(R.color.momentum_top), getResources().getColor(R.color.momentum_top_center),
					getResources().getColor(R.color.momentum_bottom_center), getResources().getColor(R.color.momentum_bottom) }, new float[] { 0, 0.5f, 0.5f, 1 }, Shader.TileMode.MIRROR));

			Path path = new Path();
			Path pathLine = new Path();
			Point next=null;
			Point start=list.get(0);
			path.moveTo(start.x + getPaddingLeft(), start.y);

			// Each segment is a cubic Bezier with control points at one and two thirds of the
			// horizontal gap, their heights on the straight line nudged by 0.3 of the neighbouring
			// vertical steps. Example: cur (0,100), next (30,40), prev equal to cur and after
			// (60,70) give cp1 (10,80) and cp2 (20,51).
			for(int i=0; i < list.size() - 1; i++){
				Point cur=list.get(i);
				Point curPoint = new Point(cur.x + getPaddingLeft(), cur.y);

				Point prev;
				int indexPrev=i - 1;
				// For i of 0 and 1, prev stays the current point, so cp1 gets no slope term.
				if(indexPrev > 0){
					Point prevItem = list.get(indexPrev);
					prev = new Point(prevItem.x + getPaddingLeft(), prevItem.y);
				}else{
					prev = curPoint;
				}

				Point after;
				int indexAfter=i + 2;
				Point nextItem = list.get(i + 1);
				next = new Point(nextItem.x + getPaddingLeft(), nextItem.y);
				// On the last segment no point follows next, so after equals next and cp2 gets no
				// slope term.
				if(indexAfter < list.size()){
					Point afterItem = list.get(indexAfter);
					after = new Point(afterItem.x + getPaddingLeft(), afterItem.y);
				}else{
					after = next;
				}

				Point cp1 = new Point(curPoint.x + (next.x - curPoint.x) / 3,
						(int)(curPoint.y - ((curPoint.y - next.y) / 3) - 0.3 * (prev.y - curPoint.y)));
				Point cp2 = new Point(curPoint.x + 2 * (next.x - curPoint.x) / 3,
						(int)(curPoint.y - (2 * (curPoint.y - next.y) / 3) + 0.3 * (next.y - after.y)));
				path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, next.x, next.y);
				pathLine.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, next.x, next.y);
			}

			// The fill copies the curve and closes it along the baseline back to the first point.
			// With a single dot the loop never runs, next stays null and nothing visible is drawn.
			Path gradientPath=new Path(path);

			if(next != null){
				gradientPath.lineTo(next.x, getHeight() / 2);
				gradientPath.lineTo(start.x + getPaddingLeft(), getHeight() / 2);
			}

			canvas.drawPath(gradientPath, momentumGradPaint);
			canvas.drawPath(path, momentumLinePaint);
		}
	}

	/**
	 * Returns the full match length once finished, or the event's minute while live, raised to the
	 * last point's minute if that is later; any other state gives 0.
	 */
	protected int getCurrentMin() {
		int min=0;
		if (event.isFinished()) {
			min=getMatchLengthInAmisco();
		} else if (!event.isComming() && event.isLive()) {
			min=event.getMinutes();
			MomentumPoint lastItem = FluentIterable.from(momentumPoints).last().orNull();

			if(lastItem != null && lastItem.min > min){
				min=lastItem.min;
			}
		}
		return min;
	}

	/**
	 * Scheduled match length, extended to the last point's minute when the data runs past it; a
	 * point at minute 94 in a 90 minute match gives 94.
	 */
	protected int getMatchLengthInAmisco() {
		int length=event.getMatchLength();
		MomentumPoint lastAction= FluentIterable.from(momentumPoints).last().orNull();
		if(lastAction != null && lastAction.min > length){
			length=lastAction.min;
		}
		return length;
	}

	/**
	 * Points are copied before sizing because the width depends on the last point, and the view
	 * must already have layout params. Width is padding plus match length times minute width, and
	 * height is the fixed graph height. Dots are rebuilt before postInvalidate queues the redraw,
	 * which can be requested from any thread.
	 */
	public void updateWith(Event event, List<MomentumPoint> momentumPoints){
		this.event=event;
		this.momentumPoints.clear();
		this.momentumPoints.addAll(momentumPoints);

		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = getPaddingLeft() + getMatchLengthInAmisco() * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width) + getPaddingRight();
		lp.height = getResources().getDimensionPixelSize(R.dimen.momentum_graph_height);
		setLayoutParams(lp);

		calculatePointsFromMomentumSources();

		postInvalidate();
	}
}
