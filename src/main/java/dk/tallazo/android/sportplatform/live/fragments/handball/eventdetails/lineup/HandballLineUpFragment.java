/*
 * Shows both teams' starting lineups on a handball field view, with bench buttons that open each
 * team's full lineup. Every time the event is loaded or updated, a loader is restarted. It fetches
 * TeamsLineUp from the REST API in the background, sorts each player into a position slot and
 * formats a label for them. The result comes back as a Tuple to Callbacks, which fills the field
 * and shows the fragment, or hides it when nothing usable came back. The fragment stays hidden
 * from view creation until a lineup arrives.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.handball.LineUp;
import dk.tallazo.android.sportplatform.core.model.handball.TeamsLineUp;
import dk.tallazo.android.sportplatform.core.utils.HandballPositionType;
import dk.tallazo.android.sportplatform.core.utils.MatchIncidentsHelper;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.HandballLineUpView;

import java.util.List;

import javax.inject.Inject;

public class HandballLineUpFragment extends EDBaseFragment {
    private HandballLineUpView mHandballLineUpView;

    /**
     * The same callbacks instance is reused on every restart of the loader.
     */
    private Callbacks mCallbacks = new Callbacks();

    @Inject
    HandballServiceRestApi handballServiceRestApi;

    public HandballLineUpFragment() {
        // Injection runs in the constructor, so handballServiceRestApi is set before any loader is
        // created in onEventLoaded.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__handball_lineup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHandballLineUpView = (HandballLineUpView) view.findViewById(R.id.ed_lineup__field);

        view.findViewById(R.id.ed_lineup__home_bench_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home team's detail with 0 as the second argument, passing the event
                // field inherited from the base class.
                OpenDetailsHelper.with(getActivity())
                        .open(HandballLineUpTeamFragment.class, HandballLineUpTeamFragment.arguments(HandballLineUpTeamFragment.Team.HOME, 0), event);
            }
        });

        view.findViewById(R.id.ed_lineup__away_bench_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDetailsHelper.with(getActivity())
                        .open(HandballLineUpTeamFragment.class, HandballLineUpTeamFragment.arguments(HandballLineUpTeamFragment.Team.AWAY, 0), event);
            }
        });

        // Starts hidden, so an empty field never shows before the first load result.
        hideImmediately();
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // restartLoader drops any earlier loader under this id and fetches again, rather than
        // reusing a cached result.
        getLoaderManager().restartLoader(R.id.handball_line_up_loader_id, null, mCallbacks);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);

        // Every event update causes a new lineup request over the network.
        getLoaderManager().restartLoader(R.id.handball_line_up_loader_id, null, mCallbacks);
    }

    // PRIVATE

    private class Callbacks extends SimpleLoaderCallbacks<Tuple> {
        @Override
        public Loader<Tuple> onCreateLoader(int id, Bundle args) {
            // The event id is read when the loader is created, so each restart fetches for the
            // current event.
            return new HandballLineUpsLoader(getActivity(), handballServiceRestApi, event.getEventId());
        }

        @Override
        public void onLoadFinished(Loader<Tuple> loader, Tuple data) {
            // Null covers three cases: a failed request, a null response, or a missing side. In
            // each case the section stays or becomes hidden.
            if(data != null) {
                mHandballLineUpView.setHomeTeamLineUp(data.homeTeamLineUp);
                mHandballLineUpView.setAwayTeamLineUp(data.awayTeamLineUp);

                show();
            } else {
                hideImmediately();
            }
        }
    }

    /**
     * Holds each side both as the raw API list and as the field-ready TeamLineUp; onLoadFinished
     * reads only the transformed pair.
     */
    private static class Tuple {

        final List<LineUp> homeTeamLineUpOriginal;
        final HandballLineUpView.TeamLineUp homeTeamLineUp;

        final List<LineUp> awayTeamLineUpOriginal;
        final HandballLineUpView.TeamLineUp awayTeamLineUp;

        Tuple(List<LineUp> homeTeamLineUpOriginal, HandballLineUpView.TeamLineUp homeTeamLineUp,
              List<LineUp> awayTeamLineUpOriginal, HandballLineUpView.TeamLineUp awayTeamLineUp) {
            this.homeTeamLineUpOriginal = homeTeamLineUpOriginal;
            this.homeTeamLineUp = homeTeamLineUp;
            this.awayTeamLineUpOriginal = awayTeamLineUpOriginal;
            this.awayTeamLineUp = awayTeamLineUp;
        }
    }

    private static class HandballLineUpsLoader extends ForceLoadAsyncTaskLoader<Tuple> {
        private final HandballServiceRestApi mApi;
        private final int mEventId;

        public HandballLineUpsLoader(Context context, HandballServiceRestApi api, int eventId) {
            super(context);

            mApi = api;
            mEventId = eventId;
        }

        @Override
        public Tuple loadInBackground() {
            // A RetrofitException is swallowed and leaves result null, so a failed fetch looks the
            // same as an absent lineup.
            Tuple result = null;

            try {
                TeamsLineUp teamsLineUp = mApi.lineUp(mEventId);

                // Both sides must be present. If only the home list came back, the whole result is
                // null and nothing is shown.
                result = teamsLineUp != null && teamsLineUp.getAway() != null && teamsLineUp.getHome() != null ?
                        new Tuple(
                                teamsLineUp.getHome(), transformToTeamLineUp(teamsLineUp.getHome()),
                                teamsLineUp.getAway(), transformToTeamLineUp(teamsLineUp.getAway())) : null;
            } catch (RetrofitException e) {
                // nothing
            }

            return result;
        }

        /**
         * Returns null for a null list. Otherwise every player goes into the slot for their
         * position. For example, a goalkeeper plus a player whose position id maps to nothing
         * gives a lineup with one goalkeeper and no other players.
         */
        private HandballLineUpView.TeamLineUp transformToTeamLineUp(final List<LineUp> lineUps) {
            if(lineUps == null) {
                return null;
            }

            HandballLineUpView.TeamLineUp teamLineUp = new HandballLineUpView.TeamLineUp();

            for(LineUp lineUp: lineUps) {
                final HandballPositionType handballPositionType = HandballPositionType.byPositionTypeId(lineUp.getPositionTypeId());

                // Players whose position id maps to no HandballPositionType are skipped.
                if(handballPositionType != null) {
                    // There is no default branch, so a type not listed here adds no player.
                    switch(handballPositionType) {
                        case GOALKEEPER:
                            teamLineUp.addGoalKeeper(transformToPlayer(lineUp));
                            break;
                        case LEFT_BACK:
                            teamLineUp.addLeftBack(transformToPlayer(lineUp));
                            break;
                        case MIDDLE_BACK:
                            teamLineUp.addMiddleBack(transformToPlayer(lineUp));
                            break;
                        case RIGHT_BACK:
                            teamLineUp.addRightBack(transformToPlayer(lineUp));
                            break;
                        case LEFT_WING:
                            teamLineUp.addLeftWing(transformToPlayer(lineUp));
                            break;
                        case LINE_PLAYER:
                            teamLineUp.addLinePlayer(transformToPlayer(lineUp));
                            break;
                        case RIGHT_WING:
                            teamLineUp.addRightWing(transformToPlayer(lineUp));
                            break;
                    }
                }
            }

            return teamLineUp;
        }

        private HandballLineUpView.Player transformToPlayer(LineUp lineUp) {
            // The label comes from a format string with the shirt number and a shortened name.
            // getContext is the loader's context, because this nested class is static.
            return new HandballLineUpView.Player(getContext().getString(
                    R.string.handball_line_up_player_name_format,
                    lineUp.getNumber(), MatchIncidentsHelper.shortenName(lineUp.getName())));
        }
    }
}
