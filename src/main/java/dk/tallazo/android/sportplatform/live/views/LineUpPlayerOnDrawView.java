/*
 * Draws one line-up player straight onto a Canvas: a shirt bitmap with the shirt number on it, the
 * short name below it, and a column of incident badges (goal, card, substitution) at the top
 * right. init loads the bitmaps and paints once. addIncidentViews scans an Event's incidents for
 * this player and sets the show flags, the goal count label and the card bitmap. onMeasure sizes
 * the view from the shirt, the name and the badge column, onSizeChanged stores the inner size and
 * centre and places the badge column, and onDraw paints the shirt, the texts and then each badge
 * stacked below the ones before it. setLineupItem must be called before addIncidentViews, because
 * its predicates read the item's player id.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class LineUpPlayerOnDrawView extends View {
    
    /**
     * Default shirt drawables; init picks one of them according to home.
     */
    private final int defShirtResHome = R.drawable.shirt_home_def;
    private final int defShirtResAway = R.drawable.shirt_away_def;
    
    /**
     * The goal, card and substitution icons are scaled to the square incident size in init, and
     * addIncidentViews may replace bmCard.
     */
    private Bitmap bmShirt;
    private Bitmap bmGoal;
    private Bitmap bmCard;
    private Bitmap bmSubst;
    
    /**
     * Incident icon size in pixels, derived from 12dp; width and height always hold the same
     * value.
     */
    private int defIncidentIconWidth;
    private int defIncidentIconHeight;
    private int defIncidentIconBGRadius;
    /**
     * Pixel padding around each incident icon and gap between stacked badges; it also enlarges the
     * corner radius of the badge background.
     */
    private int defIncidentIconBGRadiusDelta = 2;
    
    private Paint paintPlayerName;
    private Paint paintPlayerNum;
    private Paint paintGoalLabel;
    
    /**
     * Centre of the content area, set in onSizeChanged; onDraw centres the shirt and both texts
     * horizontally on xCenter.
     */
    private int xCenter = 0;
    private int yCenter = 0;
    
    /**
     * Content size without padding, set in onSizeChanged.
     */
    private int width = 0;
    private int height = 0;
    
    private int playerNameWidth = 0;
    private int playerNumWidth = 0;
    
    private LineUpItem lineupItem;
    
    private boolean home = false;
    
    private boolean showGoal = false;
    private boolean showCard = false;
    private boolean showSubst = false;
    
    private String goalLabel;
    
    /**
     * Top-left corner of the first incident icon, computed by calculateIncidentStartXY.
     */
    private int incXLeft = 0;
    private int incYTop = 0;
    
    private int goalLabelWidth = 0;
    
    public LineUpPlayerOnDrawView(Context context){
        this(context, null);
    }
    
    public LineUpPlayerOnDrawView(Context context, AttributeSet attrs){
        super(context, attrs);        
        init(); 
    }
    
    /**
     * Delegates to the two-argument constructor, so defStyle is not passed on to View.
     */
    public LineUpPlayerOnDrawView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    
    private void init(){
        // 12dp converted to pixels; at density 2.0 this is 24px, which makes the background radius
        // 24/2 + 2 = 14.
        defIncidentIconWidth = 
                defIncidentIconHeight = 
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        
        defIncidentIconBGRadius = defIncidentIconWidth/2 + defIncidentIconBGRadiusDelta;
                
        // init runs from the constructor before any setter, so home is still false here and the
        // away shirt is loaded; setBmShirt can replace it later.
        bmShirt = BitmapFactory.decodeResource(getResources(), home ? defShirtResHome : defShirtResAway);
        
        bmGoal = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_incident_goal),   defIncidentIconWidth, defIncidentIconHeight, false);
                
        bmCard  = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_incident_yellow), defIncidentIconWidth,defIncidentIconHeight,  false);

        bmSubst  = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_extended_incident_22 ),  defIncidentIconWidth, defIncidentIconHeight, false );
        
        paintPlayerName = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paintPlayerName.setColor(Color.WHITE);
        paintPlayerName.setStyle(Paint.Style.FILL);
        paintPlayerName.setTextAlign(Paint.Align.CENTER);
        // The setters convert dp to px and need the paint created on the line above.
        setPlayerNameTextSize(10);
        
        paintPlayerNum = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paintPlayerNum.setColor(Color.BLACK);
        paintPlayerNum.setStyle(Paint.Style.FILL);
        paintPlayerNum.setTextAlign(Paint.Align.CENTER);
        setPlayerNumTextSize(10);
        
        paintGoalLabel = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paintGoalLabel.setColor(Color.WHITE);
        paintGoalLabel.setStyle(Paint.Style.FILL);
        
        // Goal count text size is half the icon height plus two deltas; with 24px icons that is 12
        // + 4 = 16px.
        paintGoalLabel.setTextSize(defIncidentIconHeight/2 + defIncidentIconBGRadiusDelta * 2);
    }
    
    /**
     * Right-aligns the goal badge: from the right content edge it steps back by the icon width,
     * one delta, and the label width plus one more delta when there is a label. Example: width
     * 100, no right padding, icon 24, delta 2, label 10px gives 100 - 24 - 2 - (10 + 2) = 62. It
     * depends on width, so it has to run after onSizeChanged and again whenever goalLabel changes.
     */
    private void calculateIncidentStartXY() {
        
        goalLabelWidth = goalLabel == null ? 0 : (int) paintGoalLabel.measureText(goalLabel);
        
        incXLeft = width - getPaddingRight() - defIncidentIconWidth - defIncidentIconBGRadiusDelta - 
                (goalLabelWidth + (goalLabelWidth > 0 ? defIncidentIconBGRadiusDelta : 0)); 
        
        incYTop = getPaddingTop();
    }
    
    /**
     * Sums the heights of the visible badges: each is its icon plus a delta above and below, plus
     * one extra delta gap when the badge before it is shown. With all three at 24px and delta 2
     * this is 28 + 30 + 30 = 88. drawCard and drawSubst use the same offsets, so changes here must
     * be mirrored there.
     */
    private int calculateIncidentFullHeight() {
        int delta = 0;
        delta += showGoal ? (bmGoal.getHeight() + defIncidentIconBGRadiusDelta * 2) : 0;
        delta += showCard ? (bmCard.getHeight() + defIncidentIconBGRadiusDelta * 2 + (showGoal ? defIncidentIconBGRadiusDelta : 0)) : 0;
        delta += showSubst ? (bmSubst.getHeight() + defIncidentIconBGRadiusDelta * 2 + (showCard ? defIncidentIconBGRadiusDelta : 0)) : 0;
        
        return delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int h = 0;
        int w = 0;
        
        // Line height from the font metrics: descent minus the negative ascent, plus leading.
        int playerNameLabelHeight = paintPlayerName.getFontMetricsInt().descent - paintPlayerName.getFontMetricsInt().ascent + paintPlayerName.getFontMetricsInt().leading;
        
        // An empty string is measured when no item is set, which gives a width of 0.
        playerNameWidth = (int) paintPlayerName.measureText(lineupItem == null ? "" : lineupItem.getShortName());
        
        w = Math.max(bmShirt.getWidth(), playerNameWidth);
        // Height is the larger of shirt-plus-name and the stacked badge column, so the badge
        // column fits vertically.
        h = Math.max((bmShirt.getHeight() + playerNameLabelHeight), calculateIncidentFullHeight() );
        
        setMeasuredDimension(getPaddingLeft() + w + getPaddingRight(), getPaddingBottom() + h + getPaddingTop());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are stored without padding; the centres add the left and top padding back.
        width  = w - (getPaddingLeft() + getPaddingRight());
        xCenter = width/2 + getPaddingLeft();

        height = h - (getPaddingBottom() + getPaddingTop());
        yCenter = height/2 + getPaddingTop();
        
        // The badge origin depends on width, so it is recomputed on every size change.
        calculateIncidentStartXY();
        
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Shirt is centred on xCenter and aligned to the top padding.
        canvas.drawBitmap(bmShirt,  xCenter - bmShirt.getWidth()/2, getPaddingTop(), null);
        
        // The number's baseline is the shirt's vertical middle plus half the text size, which
        // roughly centres the digits on the shirt.
        canvas.drawText(lineupItem == null ? "" : String.valueOf(lineupItem.getNumber()), xCenter, getPaddingTop()  + bmShirt.getHeight()/2 + paintPlayerNum.getTextSize()/2, paintPlayerNum);
        // The name's baseline is one text size below the bottom of the shirt.
        canvas.drawText(lineupItem == null ? "" : lineupItem.getShortName(), xCenter, getPaddingTop() + bmShirt.getHeight() + paintPlayerName.getTextSize(), paintPlayerName);
        
        // Badges are drawn after the shirt and texts, so they appear on top wherever they overlap.
        drawGoals(canvas);
        drawCard(canvas);
        drawSubst(canvas);
    }
    
    private void drawGoals(Canvas canvas) {
        if( canvas != null && showGoal ) {
            
            // The background spans from one delta left of the icon to one delta past the icon, the
            // label and its gap, and from incYTop down to one delta below the icon.
            int t = incXLeft - defIncidentIconBGRadiusDelta;
            int l = incYTop;
            int r = (incXLeft + defIncidentIconWidth) + goalLabelWidth + (goalLabelWidth > 0 ? defIncidentIconBGRadiusDelta : 0) + defIncidentIconBGRadiusDelta;
            int b = (incYTop + defIncidentIconHeight) + defIncidentIconBGRadiusDelta;
            
            RectF rectF = new RectF(t,l,r,b);
            
            // A fresh default Paint fills the rounded background in opaque black.
            canvas.drawRoundRect(rectF, defIncidentIconBGRadius, defIncidentIconBGRadius, new Paint());
            
            canvas.drawBitmap(bmGoal,  incXLeft, incYTop, null);
            
            // The label starts right after the icon; its baseline is the icon's vertical centre
            // plus half the ascent's magnitude, which roughly centres the digits on the icon.
            if(goalLabel != null)
                canvas.drawText(goalLabel, incXLeft + defIncidentIconWidth, incYTop + defIncidentIconHeight/2 + Math.abs(paintGoalLabel.getFontMetricsInt().ascent)/2, paintGoalLabel);
        }
    }
    
    private void drawCard(Canvas canvas) {
        if( canvas != null && showCard ) {
            // The card badge sits below the goal badge (icon plus two deltas); adding one more
            // delta for top gives the extra gap counted in calculateIncidentFullHeight.
            int y = showGoal ? (incYTop + bmGoal.getHeight() + defIncidentIconBGRadiusDelta * 2) : incYTop;
            
            int top = y + defIncidentIconBGRadiusDelta;
            
            int left = incXLeft - defIncidentIconBGRadiusDelta;
            int right = (incXLeft + defIncidentIconWidth) + defIncidentIconBGRadiusDelta;
            int bottom = (top + defIncidentIconHeight) + defIncidentIconBGRadiusDelta;            
            // The background top is moved back up by one delta, so it spans from y down to one
            // delta below the icon.
            RectF rectF = new RectF(left,top - defIncidentIconBGRadiusDelta,right,bottom);
            
            canvas.drawRoundRect(rectF, defIncidentIconBGRadius, defIncidentIconBGRadius, new Paint());
            
            canvas.drawBitmap(bmCard, incXLeft, top, null);
    
        }
    }
    
    private void drawSubst(Canvas canvas) {
        if( canvas != null && showSubst ) {
            // The substitution badge skips the goal and card badges with the same offsets used in
            // calculateIncidentFullHeight.
            int y = (showCard || showGoal) ? (incYTop + 
                    (showGoal ? bmGoal.getHeight() + defIncidentIconBGRadiusDelta * 2 : 0) + 
                    (showCard ? bmCard.getHeight() + defIncidentIconBGRadiusDelta * 2 + (showGoal ? defIncidentIconBGRadiusDelta : 0) : 0)) : incYTop;
            
            int top = y + defIncidentIconBGRadiusDelta;
            
            int left = incXLeft - defIncidentIconBGRadiusDelta;
            int right = (incXLeft + defIncidentIconWidth) + defIncidentIconBGRadiusDelta;
            int bottom = (top + defIncidentIconHeight) + defIncidentIconBGRadiusDelta;            
            RectF rectF = new RectF(left,top - defIncidentIconBGRadiusDelta,right,bottom);
            
            canvas.drawRoundRect(rectF, defIncidentIconBGRadius, defIncidentIconBGRadius, new Paint());
            
            canvas.drawBitmap(bmSubst, incXLeft, top, null);
    
        }
    }
    
    public LineUpItem  getLineupItem() {
        return lineupItem;
    }
    
    public void setLineupItem(LineUpItem lineupItem) {
        this.lineupItem = lineupItem;
    }
    
    public boolean isHome() {
        return home;
    }
    
    public void setHome(boolean home) {
        this.home = home;
    }
    
    public Bitmap getBmShirt() {
        return bmShirt;
    }

    public void setBmShirt(Bitmap bmShirt) {
        // A null bitmap is ignored; postInvalidate schedules a redraw and may also be called off
        // the UI thread.
        if(bmShirt != null) {
            this.bmShirt = bmShirt;
            postInvalidate();
        }
    }
    
    /**
     * Size is given in dp and converted to px; this only updates the paint.
     */
    public void setPlayerNameTextSize(int size) {
        paintPlayerName.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics()));
    }
    
    public void setPlayerNumTextSize(int size) {
        paintPlayerNum.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics()));
    }
    
    /**
     * Needs lineupItem to be set, because every predicate compares incident participant ids with
     * its player id.
     */
    public void addIncidentViews(Event event) {
            List<Incident> goals = FluentIterable.from(event.getIncidents()).filter(new Predicate<Incident>() {
                @Override public boolean apply(Incident input) {
                    return input.isGoalScored() && input.getParticipantId() == lineupItem.getPlayerId();
                }
            }).toList();
            
            // No goals hides the badge, one goal shows only the icon, and more show the count
            // beside it; for example three goals give the label "3".
            if (goals.size() == 0) {
                showGoal = false;
            } else {                
                if (goals.size() == 1) {
                    showGoal = true;
                    goalLabel = null;
                } else {
                    showGoal = true;
                    goalLabel = String.valueOf(goals.size());
                }
            }
            
            
            // Any single substitution incident for this player is enough to show the badge.
            showSubst = FluentIterable.from(event.getIncidents()).anyMatch(new Predicate<Incident>() {
                @Override public boolean apply(Incident input) {
                    return input.getSubtype().equals("subst") && input.getParticipantId() == lineupItem.getPlayerId();
                }
            });
            
            
            //cards
            Incident cardIncident = FluentIterable.from(event.getIncidents())
                    .filter(new Predicate<Incident>() {
                        @Override
                        public boolean apply(Incident incident) {
                            return incident.getSubtype().equals("card") && incident.getParticipantId() == lineupItem.getPlayerId();
                        }
                    }).last().orNull();
            // Only the last matching card incident is used; the helper maps it to a drawable, and
            // a transparent result keeps the previous bmCard.
            if (cardIncident != null) {
                showCard = true;
                int incidentImageRes = ImageResourceHelper.getInstance().getIncidentImage(cardIncident);
                if (incidentImageRes != android.R.color.transparent)
                    bmCard = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), incidentImageRes), defIncidentIconWidth,defIncidentIconHeight,  false);
            } else {
                showCard = false;
            }
            
            // The goal label width may have changed, so the badge origin is recomputed.
            calculateIncidentStartXY();
    }
}
