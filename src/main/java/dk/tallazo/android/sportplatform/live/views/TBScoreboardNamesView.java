/*
 * Shows a compact scoreboard header for one Event, with team names, shirt icons and the score, and
 * switches its own visibility. onFinishInflate binds the child views, so onEventLoaded and
 * onEventUpdated must run after inflation. onEventLoaded sets names and icons and then the score,
 * while onEventUpdated refreshes only the score text. The fling flag is shared by the four show
 * and hide methods: a fling show or hide sets it and clears it 300 ms later, and while it is set
 * the animated show and hide calls do nothing.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

public class TBScoreboardNamesView extends RelativeLayout{
    /**
     * Latest event passed in; updateScore reads it, so it must be set before any score refresh.
     */
    private Event event;

    TextView homeName;
    TextView awayName;
    TextView score;

    TextView status;

    ImageView tshirtHome;
    ImageView tshirtAway;

   View bgr;
   View collapsableContent;
   View shiftableContet;

    /**
     * True for 300 ms after showOnFling or hideOnFlilng changes visibility; while true,
     * showWithAnimation and hideWithAnimantion return without effect.
     */
    private boolean fling = false;

    public TBScoreboardNamesView(Context context) {
        super(context);
    }

    public TBScoreboardNamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBScoreboardNamesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bgr = findViewById(R.id.bgr);

        homeName = (TextView) findViewById(R.id.team_home);
        awayName = (TextView) findViewById(R.id.team_away);

        score = (TextView) findViewById(R.id.score);
        status = (TextView) findViewById(R.id.status);

        tshirtHome = (ImageView) findViewById(R.id.tshirt_home);
        tshirtAway = (ImageView) findViewById(R.id.tshirt_away);

        collapsableContent = findViewById(R.id.collapsable_content);
        shiftableContet = findViewById(R.id.shifted_contet);

    }


    protected void onEventLoaded(Event e){
        this.event = e;
        homeName.setText(event.getHomeName());
        awayName.setText(event.getAwayName());
        TeamIconProvider.loadTeamIconDefault(tshirtHome, e.getHomeId(), true);
        TeamIconProvider.loadTeamIconDefault(tshirtAway, e.getAwayId(), false);

        updateScore();
    }

    private void updateScore(){
        // An upcoming event shows "vs" and a live or finished event shows its formatted score; an
        // event in any other state keeps whatever text was there before.
        if (event.isComming()){
            score.setText("vs");
        }else if (event.isLive() || event.isFinished()){
            score.setText(event.getFormattedScore());
        }

    }

    public void onEventUpdated(Event e){
        this.event = e;
        updateScore();
    }

    public void showWithAnimation() {
        // Acts only when the view is not already visible and no fling window is open, so repeated
        // calls do nothing.
        if (getVisibility() != View.VISIBLE && !fling) {
                Log.i("test", "showWithAnimation");
                setVisibility(View.VISIBLE);
                bgr.setVisibility(View.VISIBLE);
                if (!fling) {
                    Log.i("test", "run animation");
                } else {
                    Log.i("test", "skip animation");
                }
        }
    }

    public void showOnFling() {
        // Unlike the animated path this ignores the flag, so a fling show takes effect even during
        // another fling window.
        if (getVisibility() != View.VISIBLE) {
            fling = true;
            Log.i("test", "showOnFling");
            bgr.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            // The posted runnable clears the flag after 300 ms; if a second fling posts another
            // one, the first to run clears it.
            postDelayed(new Runnable() {
                public void run() {
                    fling = false;
                }
            }, 300);
        }
    }

    public void hideOnFlilng() {
        // Like showOnFling, this ignores the flag and only checks the current visibility.
        if (getVisibility() != View.INVISIBLE) {
            fling = true;
            Log.i("test", "hideOnFlilng");
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            setVisibility(View.INVISIBLE);
            postDelayed(new Runnable() {
                public void run() {
                    fling = false;
                }
            }, 300);
        }
    }

    public void hideWithAnimantion() {
        // Returns without hiding while a fling window is open, so a hide request during a fling is
        // dropped rather than queued.
        if (getVisibility() != View.INVISIBLE && !fling) {
            setVisibility(View.INVISIBLE);
            Log.i("test", "hideWithAnimantion");
        }
    }


}
