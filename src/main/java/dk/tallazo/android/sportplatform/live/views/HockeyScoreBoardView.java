/*
 * Shows the header of a hockey match: short team names, shirt images, the start time and date
 * before the match, and afterwards the score and one row per goal for each side with its period
 * clock. loadUI fills everything and decides whether the start-date block or the score block is
 * visible. refreshScoreUI can then be called alone to update the centre text and the goal rows.
 * Both store the event in a field that updateScore reads, so one of them must run before
 * updateScore. The two animate methods fade only the goal columns out and back in.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

public class HockeyScoreBoardView
        extends RelativeLayout
        implements InfoDetailFragment.IInfoViewAnimationDelegate {

    /**
     * Built without a Locale, so both formats use the device's default locale for day and month
     * names and the time zone for the clock.
     */
    private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE dd MMMM yyyy");
    private Event event;
    private View blockTeamVs, blockStartDate, blockScore;
    private LinearLayout blockScoreHome, blockScoreAway;
    private TextView tvVS, tvHomeName, tvTime, tvDate, tvAwayName;
    private ImageView ivHome, ivAway;

    /**
     * Every constructor inflates the scoreboard layout into this view, so the child lookups in
     * onFinishInflate can find their ids.
     */
    public HockeyScoreBoardView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view__live__hockey__scoreboard, this);
        // A view built in code gets no onFinishInflate call from the framework, so it is made here
        // to look up the children. The XML constructors rely on the inflater calling it after this
        // view's tag is parsed.
        onFinishInflate();
    }

    public HockeyScoreBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view__live__hockey__scoreboard, this);
    }

    public HockeyScoreBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.view__live__hockey__scoreboard, this);
    }

    /**
     * Caches the child views that the other methods write to; every later method assumes these
     * lookups found their views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        blockTeamVs = findViewById(R.id.block_TeamVs);
        tvVS = (TextView) findViewById(R.id.tvTeamVS);
        tvHomeName = (TextView) findViewById(R.id.tvTeamHome);
        ivHome = (ImageView) findViewById(R.id.ivTeamHome);
        tvAwayName = (TextView) findViewById(R.id.tvTeamAway);
        ivAway = (ImageView) findViewById(R.id.ivTeamAway);
        blockStartDate = findViewById(R.id.block_StartDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDate = (TextView) findViewById(R.id.tvDate);
        blockScore = findViewById(R.id.block_Score);
        blockScoreHome = (LinearLayout) findViewById(R.id.block_Score_Home);
        blockScoreAway = (LinearLayout) findViewById(R.id.block_Score_Aaway);
    }

    /**
     * Goal rows are built by updateScore, and the centre text by refreshScoreUI. Live, finished
     * and interrupted events show the score block and hide the start-date block, and every other
     * state does the reverse.
     */
    public void loadUI(Event e) {
        this.event = e;
        tvHomeName.setText(Event.makeShort(e.getHomeName()));
        tvAwayName.setText(Event.makeShort(e.getAwayName()));

        // The same pixel size is used for both shirts; the last argument of loadTShirt is the only
        // thing that differs between the home and away calls.
        int w = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width);
        int h = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);
        ImageResourceHelper.getInstance().loadTShirt(ivHome, event.getHomeId(), w, h, true);
        ImageResourceHelper.getInstance().loadTShirt(ivAway, event.getAwayId(), w, h, false);

        updateScore();

        // Time and date text are only written for upcoming events; the block that holds them is
        // hidden for live, finished and interrupted ones.
        if (e.isComming()) {
            tvTime.setText(sdfTime.format(e.getStartDate()));
            tvDate.setText(sdfDate.format(e.getStartDate()));
        }
        refreshScoreUI(e);
        blockTeamVs.setVisibility(View.VISIBLE);
        blockStartDate.setVisibility(e.isLive() || e.isFinished() || e.isInterrupted() ? View.GONE : View.VISIBLE);
        blockScore.setVisibility(e.isLive() || e.isFinished() || e.isInterrupted() ? View.VISIBLE : View.GONE);

    }

    /**
     * Upcoming events show "vs" in the secondary colour. Live, finished and interrupted events
     * show the score as home-away, for example 2-1, in white, and rebuild the goal rows. Any other
     * state leaves the centre text as it was.
     */
    public void refreshScoreUI(Event e) {
        this.event = e;
        if (e.isComming()) {
            tvVS.setText("vs");
            tvVS.setTextColor(getResources().getColor(R.color.text_clean_screen_secondary));
        } else if (e.isLive() || e.isFinished() || e.isInterrupted()) {
            tvVS.setText(e.getScore().getHome() + "-" + e.getScore().getAway());
            tvVS.setTextColor(Color.WHITE);
            updateScore();
        }
    }

    /**
     * Expects event to be set and its incident list to be non-null. Only incidents that are scored
     * goals become rows, split by isHome.
     */
    protected void updateScore() {
        List<Incident> incidentList = event.getIncidents();

        // Guava's filter returns a live filtered view rather than a copy, and it is iterated once
        // here.
        Collection<Incident> homeIncidents = Collections2.filter(incidentList, new Predicate<Incident>() {

            @Override
            public boolean apply(Incident input) {
                return input.isHome() && input.isGoalScored();
            }
        });

        // Clearing first means repeated calls replace the rows instead of adding duplicates.
        blockScoreHome.removeAllViews();
        for (Incident incident : homeIncidents) {
            TextView tv = new TextView(getContext());
            // Home rows are aligned to the end and cut at the start, so the clock at the end of
            // "name time" stays visible in narrow space. Away rows mirror this as "time name" and
            // are cut at the end.
            tv.setGravity(Gravity.END);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.START);
            tv.setText(convertName(incident.getParticipantName()) + getIncidentMinSecPeriod(incident, true));
            blockScoreHome.addView(tv);
        }

        Collection<Incident> awayIncidents = Collections2.filter(incidentList, new Predicate<Incident>() {

            @Override
            public boolean apply(Incident input) {
                return !input.isHome() && input.isGoalScored();
            }
        });

        blockScoreAway.removeAllViews();
        for (Incident incident : awayIncidents) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.START);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(getIncidentMinSecPeriod(incident, false) + convertName(incident.getParticipantName()));
            blockScoreAway.addView(tv);
        }
    }

    /**
     * Splits a time in seconds into a 1-based period and a zero-padded clock within that period.
     * For example, 1505 gives period 1505/1200 = 1 and 305 seconds left over, which is 5 min 5 s.
     * A home row gets " 05:05 2P " and an away row gets "2P 05:05 ". A null incident gives "".
     * Times beyond three periods simply give 4P and higher.
     */
    public String getIncidentMinSecPeriod(Incident incident, boolean home) {
        String s = "";
        if (incident == null) {
            return s;
        }

        // The incident time is in seconds; a period lasts 20 minutes.
        int periodTime = 1200;
        int period = incident.getMin() / periodTime;
        int timeInPeriod = incident.getMin() - (periodTime * period);

        int minutes = timeInPeriod / 60;
        int seconds = timeInPeriod - (minutes * 60);
        if (home) {
            s = " " + ((minutes < 10) ? "0" : "") + minutes + ":" + ((seconds < 10) ? "0" : "") + seconds + " " + (period + 1) + "P" + " ";
        } else {
            s = (period + 1) + "P" + " " + ((minutes < 10) ? "0" : "") + minutes + ":" + ((seconds < 10) ? "0" : "") + seconds + " ";
        }
        return s;
    }

    /**
     * Shortens a name to its first word plus the capitalised initial of its second word, splitting
     * on runs of spaces. For example, "Ab cd Ef" becomes "Ab C.", and any third word is dropped. A
     * single word is returned as it is, and null or empty input gives "".
     */
    public String convertName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] nameParts = name.split(" +");
        StringBuilder result = new StringBuilder();
        if (nameParts.length >= 1) {
            result.append(nameParts[0]);
        }
        if (nameParts.length >= 2) {
            // Runs of spaces count as one separator, so the second word is never empty here.
            result.append(" ").append(nameParts[1].substring(0, 1).toUpperCase()).append(".");
        }
        return result.toString();
    }

    /**
     * Fades both goal columns to transparent over 200 ms. fillAfter keeps them invisible after the
     * animation ends, but they still take their layout space.
     */
    @Override
    public void animateToCompactView() {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(200);
        anim.setFillAfter(true);

        blockScoreHome.startAnimation(anim);
        blockScoreAway.startAnimation(anim);
    }

    /**
     * The reverse fade, from 0 to 1 over 200 ms. fillBefore applies the start alpha before the
     * animation begins.
     */
    @Override
    public void animateToFullView() {
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        anim.setFillBefore(true);

        blockScoreHome.startAnimation(anim);
        blockScoreAway.startAnimation(anim);
    }

    /**
     * Scroll progress is ignored; this view only reacts to the compact and full switches.
     */
    @Override
    public void animateProgress(float scrollingPercentDone) {
    }
}
