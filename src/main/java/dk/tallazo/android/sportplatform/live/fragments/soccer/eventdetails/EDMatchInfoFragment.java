/*
 * Shows a scoreboard and a match tip for one event and keeps both current as the event changes.
 * onCreate reads the screen metrics and injects the service, and onViewCreated finds the two
 * sub-views. When the base class reports the event as loaded or updated, updateUI picks a tip for
 * the event's state and passes it to onMatchTip, and then the scoreboard is loaded or refreshed.
 * onMatchTip is also an Otto subscriber, so a MatchTip posted on the bus reaches the same view.
 * The animation delegate methods forward scroll-driven transitions to the scoreboard.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.Weather;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.live.views.EventScoreboardView;
import dk.tallazo.android.sportplatform.live.views.MatchTipView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Content fragment containing basic match info: the scoreboard and a match tip.
 */
public class EDMatchInfoFragment extends EDBaseFragment implements InfoDetailFragment.IInfoViewAnimationDelegate {

    /**
     * One of the sub-views for this fragment view.
     * <p/>
     * Shows scores.
     */
    @SuppressWarnings("WeakerAccess")
    EventScoreboardView scoreboard;

    /** One of the sub-views in this fragment UI. Shows weather, tournament, venue or the latest incident. */
    @SuppressWarnings("WeakerAccess")
    MatchTipView matchTipView;

    /** Display metrics of the hosting activity's screen. */
    DisplayMetrics metrics = new DisplayMetrics();

    /** SportPlatform API service for prediction statistics */
    @Inject
    PredictionStatsServiceRestApi psRestService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is dereferenced directly, so this relies on the fragment already being
        // attached when onCreate runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Injection fills psRestService through EDMatchInfoFragment$$InjectAdapter.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onEventLoaded, onEventUpdated and onMatchTip use scoreboard and matchTipView without
        // null checks, so they rely on these lookups having run first.
        scoreboard = (EventScoreboardView) view.findViewById(R.id.scoreboard);
        matchTipView = (MatchTipView) view.findViewById(R.id.match_tip);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        updateUI(e);
        // A first load calls loadUI, which builds the scoreboard; later updates call
        // refreshScoreUI instead.
        scoreboard.loadUI(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateUI(e);
        scoreboard.refreshScoreUI(e);
    }

    /**
     * Updates UI for different event states
     *
     * @param e the event
     */
    public void updateUI(final Event e) {
        // The first state that matches wins. If the event is none of coming, live or finished, no
        // tip is pushed and the view keeps whatever it showed before.
        if (e.isComming()) {
            onComing(e);
        } else if (e.isLive()) {
            onLive(e);
        } else if (e.isFinished()) {
            onFinished(e);
        }
    }

    private void onFinished(Event e) {
        // The finished tip is built from getEvent(), the event held by the base class, not from
        // the parameter.
        onMatchTip(MatchTip.createFinishedTip(getEvent(), getActivity()));
    }

    private void onLive(Event e) {
        // With null or empty incidents a live event pushes no tip, so the previous tip stays on
        // screen.
        if (e.getIncidents() != null && e.getIncidents().size() > 0) {
            final List<RichIncidentVO> richIncidents = ImageResourceHelper.convertIncidentsToRichIncidents(e.getIncidents());
            // The conversion can return an empty list even when the input has incidents, so the
            // size is checked again.
            if (richIncidents.size() > 0) {
                // The last converted incident is the one shown.
                final RichIncidentVO incident = richIncidents.get(richIncidents.size() - 1);
                onMatchTip(MatchTip.createFromIncident(incident, e));
            }
        }
    }

    private void onComing(final Event e) {
        onMatchTip(MatchTip.createStartTip(getActivity(), e));
    }

    /**
     * Otto calls this for each MatchTip posted on the bus while this object is registered;
     * updateUI also calls it directly.
     */
    @Subscribe
    @SuppressWarnings("WeakerAccess")
    public void onMatchTip(final MatchTip tip) {
        matchTipView.updateWithMatchTip(tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void animateToFullView() {
        // The delegate can be called before onViewCreated has set scoreboard, so every forwarding
        // method is guarded.
        if (scoreboard != null){
            scoreboard.animateToFullView();
        }
    }

    @Override
    public void animateToCompactView() {
        if (scoreboard != null){
            scoreboard.animateToCompactView();
        }
    }

    @Override
    public void animateProgress(float scrollingPercentDone) {
        if (scoreboard != null){
            scoreboard.animateProgress(scrollingPercentDone);
        }
    }

    /**
     * Plain holder read by MatchTipView. Each factory fills only some fields, and the rest stay
     * null, or 0 for icon.
     */
    public static class MatchTip {
        public String title = null;
        public String subTitle = null;
        public String text = null;
        public String text2 = null;
        public int icon = 0;
        public String iconText = null;
        public String iconText2 = null;

        public static MatchTip createFromIncident(RichIncidentVO incident, final Event e) {
            final MatchTip mt = new MatchTip();
            mt.icon = ImageResourceHelper.getInstance().getIncidentImage(incident.getOriginalIncident());
            mt.iconText = ImageResourceHelper.getInstance().getIncidentText(incident.getOriginalIncident());
            final Incident origin = incident.getOriginalIncident();
            // With no participant name, the subtitle falls back to the home or away team name,
            // chosen by isHome().
            if (origin.getParticipantName() == null) {
                mt.subTitle = origin.isHome() ? e.getHomeName() : e.getAwayName();
            } else {
                mt.subTitle = origin.getParticipantName();
            }
            // For a double incident, the second participant is appended. For example, subtitle "A"
            // with an additional participant "B" becomes "A in  B out", with two spaces as in the
            // literal.
            if (incident.getType() == RichIncidentVO.Type.ENET_DOUBLE_INCIDENT) {
                if (incident.getAdditionalIncident() != null && incident.getAdditionalIncident().getParticipantName() != null) {
                    mt.subTitle += " in  " + incident.getAdditionalIncident().getParticipantName() + " out";
                }
            }
            // The minute gets an apostrophe, so 67 becomes "67'".
            mt.text2 = incident.getOriginalIncident().getMin() + "'";
            return mt;
        }

        public static MatchTip createStartTip(Context context, Event event) {
            final MatchTip mt = new MatchTip();

            if (event.getProperties() != null && event.getProperties().getWeather() != null) {
                final Weather w = event.getProperties().getWeather();
                mt.icon = ImageResourceHelper.getInstance().getWeatherImage(w.getSymbol());
                // If getTemp throws NumberFormatException, iconText2 stays null while the weather
                // icon is already set. For example, a temperature of 18 gives "18° C".
                try {
                    mt.iconText2 = w.getTemp() + "° C";
                } catch (NumberFormatException e) {
                }
            }

            if (event.getTournament() != null) {
                // The title and subtitle are set only when the tournament and the venue name are
                // present.
                mt.title = context.getString(R.string.match_tip_tournament_name_format,  event.getTournament().getName());
            }

            if (event.getProperties() != null && event.getProperties().getVenueName() != null) {
               mt.subTitle = context.getString(R.string.match_tip_stadium_name_format,  event.getProperties().getVenueName());
            }

            return mt;
        }

        /**
         * Same weather handling as createStartTip but with no title or subtitle, so only the icon
         * and temperature are filled.
         */
        public static MatchTip createStartTipHandball(Context context, Event event) {
            final MatchTip mt = new MatchTip();
            if (event.getProperties() != null && event.getProperties().getWeather() != null) {
                final Weather w = event.getProperties().getWeather();
                mt.icon = ImageResourceHelper.getInstance().getWeatherImage(w.getSymbol());
                try {
                    mt.iconText2 = w.getTemp() + "° C";
                } catch (NumberFormatException e) {}
            }
            return mt;
        }

        public static MatchTip createFinishedTip(Event event, Context c) {
            MatchTip mt = new MatchTip();
            // A draw gets the draw text. Otherwise the winner's name is used, and a null or empty
            // name leaves the title null.
            if (event.isDraw()) {
                mt.title = c.getString(R.string.match_finished_in_draw);
            } else {
                String name = event.getWinnerTeamName();
                if (!TextUtils.isEmpty(name)) {
                    mt.title = c.getString(R.string.team_won, name);
                }
            }
            // iconText2 is always the finished label, whatever the outcome.
            mt.iconText2 = c.getString(R.string.match_finished);
            return mt;
        }
    }

}
