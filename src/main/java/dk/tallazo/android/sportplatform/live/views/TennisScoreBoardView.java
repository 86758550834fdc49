/*
 * Renders a tennis match header: player names (two lines each for doubles), then either a
 * not-started block with start date and time or a grid of per-set scores with live status, current
 * set and a serve marker. onFinishInflate binds the child views and indexes the ten set cells by
 * their tags. loadUI fills names and times, and refreshScoreUI picks the visible block and calls
 * updateScore, which writes each set through fillScore and hideScore. The current Event is kept in
 * a field because updateScore reads it from there rather than taking a parameter.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.DetailedScore;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Score;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;

import java.util.HashMap;

public class TennisScoreBoardView extends RelativeLayout  implements InfoDetailFragment.IInfoViewAnimationDelegate {

    TextView homeName;
    TextView awayName;

    TextView currentStatus;
    TextView currentSet;
    TextView startTime;
    TextView startDate;

    View notStartedBlock;
    View scoreBlock;
    
    /**
     * Set cells keyed by their view tag, "set1_h" through "set5_a"; filled in onFinishInflate and
     * read by fillScore and hideScore.
     */
    HashMap<String, TextView> setsGrid = new HashMap<String, TextView>();

    Event event;

    View serveHome;
    View serveAway;
    
	/**
	 * Field initialisers run after the superclass constructor, so getContext() already returns the
	 * view's context here.
	 */
	LayoutInflater inflater = LayoutInflater.from(getContext());

    public TennisScoreBoardView(Context context) {
        super(context);
        inflater.inflate(R.layout.view__live__tennis__scoreboard, this, true);
        // Inflating in code does not trigger the framework's onFinishInflate callback, so it is
        // called here to bind the child views; the XML constructors rely on the framework calling
        // it after inflation.
        onFinishInflate();
    }

    public TennisScoreBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater.inflate(R.layout.view__live__tennis__scoreboard, this, true);
    }

    public TennisScoreBoardView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        inflater.inflate(R.layout.view__live__tennis__scoreboard, this, true);
    }
    
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notStartedBlock = findViewById(R.id.tennis_not_started_block);
        scoreBlock = findViewById(R.id.tennis_score_grid);
        homeName = (TextView) findViewById(R.id.team_home);
        awayName = (TextView) findViewById(R.id.team_away);
        
        startTime = (TextView) findViewById(R.id.tennis_start_time);
        startDate = (TextView) findViewById(R.id.tennis_start_date);
        
        currentStatus = (TextView) findViewById(R.id.tennis_current_status);
        currentSet = (TextView) findViewById(R.id.tennis_current_set);
        
        serveHome = findViewById(R.id.serve_home);
        serveAway = findViewById(R.id.serve_away);
        
        // The layout needs a view tagged for each of sets 1 to 5 on both sides; a missing one
        // makes findSetView return null and getTag throw here.
        for (int i = 1; i <=5; i++) {
            TextView vh = findSetView(i, true);
            TextView va = findSetView(i, false);

            setsGrid.put(vh.getTag().toString(), vh);
            setsGrid.put(va.getTag().toString(), va);

        }        
    }

    
    public void loadUI(Event e) {

        this.event = e;
        
        // Names are set once; for doubles they are then replaced below by both partners' names,
        // one per line.
        homeName.setText(Event.makeShort(e.getHomeName()));
        awayName.setText(Event.makeShort(e.getAwayName()));
        
        if (e.isTennisDouble()) {
	        homeName.setText(Event.makeShort(e.getHomeName()) + "\n" + Event.makeShort(e.getHomeName2()));
	        homeName.setMaxLines(2);
	        homeName.setSingleLine(false);
	        
	        awayName.setText(Event.makeShort(e.getAwayName()) + "\n" + Event.makeShort(e.getAwayName2()));
	        awayName.setMaxLines(2);
	        awayName.setSingleLine(false);
        }

        // Only these states carry scores, so updateScore, which reads the detailed score, is
        // limited to them; refreshScoreUI at the end applies the same check.
        if (e.isLive() || e.isFinished() || e.isInterrupted()) {
            updateScore();
        }

        // The date is written only when the match is not today, so a match today keeps whatever
        // text the date view already has.
        if (!DateUtils.isToday(e.getStartDate())) {
            startDate.setText(DateFormat.format("d, MMM", e.getStartDate()));
        }
        startTime.setText(DateUtils.formatStartTime(e.getStartDate()));

        
        refreshScoreUI(e);
    }

    public void refreshScoreUI (Event e) {
        
        this.event = e;
        
        // Coming matches show the not-started block; live, finished and interrupted ones show the
        // score grid. An event in none of these states leaves both blocks as they were.
        if (e.isComming()) {
            notStartedBlock.setVisibility(View.VISIBLE);
            scoreBlock.setVisibility(View.GONE);
        }
        else if (e.isLive() || e.isFinished() || e.isInterrupted()) {
            notStartedBlock.setVisibility(View.GONE);
            scoreBlock.setVisibility(View.VISIBLE);
            updateScore();
        }

        if (e.isComming()) {
            notStartedBlock.setVisibility(View.VISIBLE);
            scoreBlock.setVisibility(View.GONE);
        }
        else if (e.isLive() || e.isFinished() || e.isInterrupted()) {
            notStartedBlock.setVisibility(View.GONE);
            scoreBlock.setVisibility(View.VISIBLE);
            updateScore();
        }
    }
    
    
    protected void updateScore() {
        DetailedScore ds = event.getDetailedScore();
        
        // The event properties decide which side serves from the number of games played so far.
        boolean servingHome = event.getProperties().isServingHome(ds.getGamesCount());

        // INVISIBLE rather than GONE keeps each marker's space in the layout while it is hidden.
        serveHome.setVisibility(event.isLive() && servingHome ? View.VISIBLE : View.INVISIBLE);
        serveAway.setVisibility(event.isLive() && !servingHome ? View.VISIBLE : View.INVISIBLE);

        // update event status
        if (event.isLive())
            currentStatus.setText(R.string.event_status_live);
        else if(event.isInterrupted())
            currentStatus.setText(R.string.event_status_interrupter);
        else if(event.isCancelled())
            currentStatus.setText(R.string.event_status_cancelled);
        else if(event.isFinished())
            currentStatus.setText(R.string.event_status_finished_tennis);

        // The current-set label is formatted with the set number and uppercased, and shown only
        // while live.
        if(event.isLive()) {
            currentSet.setText(String.format(
                getContext().getString(R.string.tennis_current_set_no_br), 
                ds.getCurrentSet())
               .toUpperCase());
            
            currentSet.setVisibility(View.VISIBLE);
        }
        else {
            currentSet.setVisibility(View.GONE);
        }
            
        // While live, sets without a score show "-"; otherwise defVal is null and fillScore hides
        // them. For example, live in set 2 of a three-set match: set 3 shows "-" on both rows;
        // after the match, a null set 3 is hidden.
        String defVal = event.isLive() ? "-" : null;
        
        fillScore(1, ds.getSet1(), defVal , event.isLive() && event.getDetailedScore().getCurrentSet() == 1);
        fillScore(2, ds.getSet2(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 2);
        fillScore(3, ds.getSet3(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 3);
        
        // Sets 4 and 5 appear only when the event is configured for five sets; otherwise both
        // columns are removed from the layout.
        if (event.getProperties().getSetsConut() == 5) {
            fillScore(4, ds.getSet4(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 4);
            fillScore(5, ds.getSet5(), defVal, event.isLive() && event.getDetailedScore().getCurrentSet() == 5);
        }
        else {
            hideScore(4);
            hideScore(5);
        }
	}
	
	/**
	 * Writes one set column. Both cells are marked selected when active, so their drawable state
	 * can highlight the set in play. A score takes precedence over defVal; with neither, the
	 * column is hidden.
	 */
	public void fillScore(int set, Score score, String defVal, boolean active) {

        TextView h = setsGrid.get(getSetTag(set, true));
        TextView a = setsGrid.get(getSetTag(set, false));
        
        h.setSelected(active);
        a.setSelected(active);
        
        if (score != null) {
            // Concatenating with "" turns the values into strings for setText.
            h.setText(score.getHome()+"");
            a.setText(score.getAway()+"");
            h.setVisibility(View.VISIBLE);
            a.setVisibility(View.VISIBLE);
        }
        else if (defVal != null) {
            h.setText(defVal);
            a.setText(defVal);
            h.setVisibility(View.VISIBLE);
            a.setVisibility(View.VISIBLE);
        }
        else {
            // hideScore uses GONE, so a hidden column takes no space.
            hideScore(set);
        }
    }

	
    public void hideScore(int set) {
        setsGrid.get(getSetTag(set, true)).setVisibility(View.GONE);
        setsGrid.get(getSetTag(set, false)).setVisibility(View.GONE);            
	}

	private TextView findSetView (int set, boolean home) {
       return (TextView) findViewWithTag(getSetTag(set, home));
    }
    
    /**
     * Builds the tag shared by the layout and setsGrid; set 3 on the away side gives "set3_a".
     */
    private String getSetTag (int set, boolean home) {
       return "set"+set+"_"+(home ? "h" :"a");
    }

    /**
     * The animation callbacks of the delegate interface do nothing for this view.
     */
    @Override
    public void animateProgress(float scrollingPercentDone) {
    	
    }
    
    @Override
    public void animateToFullView() {
    	
    }
    
    @Override
    public void animateToCompactView() {
    	
    }
}
