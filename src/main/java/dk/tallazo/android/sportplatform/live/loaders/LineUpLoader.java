/*
 * Builds the home and away line-ups of one event and marks which players came on or went off,
 * using the event's incident list. For each team, loadInBackground fetches the line-up, indexes it
 * by player id, walks every incident to set substitution types, and stores the list under its key.
 * Every start forces a fresh load, and any failure makes the whole result null.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LineUpLoader extends AsyncTaskLoader<Map<String, List<LineUpItem>>> {

    /**
     * These are the map keys under which loadInBackground stores the home and away line-up lists.
     */
    public static final String KEY_HOME_TEAM = "KEY_HOME_TEAM";

    public static final String KEY_AWAY_TEAM = "KEY_AWAY_TEAM";

    private static final String LOG_TAG = LineUpLoader.class.getSimpleName();

    @Inject
    SportServiceRestApi sportService;


    private final Event mEvent;


    public LineUpLoader(Context context, Event event) {
        super(context);

        SportServiceModule.getObjectGraph().inject(this);

        mEvent = event;
    }

    @Override protected void onStartLoading() {
        forceLoad();
    }

    @Override public Map<String, List<LineUpItem>> loadInBackground() {

        Map<String, List<LineUpItem>> data = null;

        try {
            data = new HashMap<>();

            List<LineUpItem> homeLineup = sportService.lineup(mEvent.getEventId(), mEvent.getHomeId());

            // Maps player id to line-up item. The values are the same objects held in the list, so
            // marking them updates the list that is returned. If a player id appears twice, the
            // later item wins and only that item gets marked.
            Map<Integer, LineUpItem> playerIdMap = new HashMap<>();

            for (LineUpItem i: homeLineup) {
                playerIdMap.put(i.getPlayerId(), i);
            }

            // adding subs types for home player list
            for (Incident i: mEvent.getIncidents()) {

                // Only ids present in this team's map are marked, so the other side's incidents
                // have no effect here. If one player has both an in and an out incident, the one
                // later in the list sets the final type.
                if ("Substitution in".equalsIgnoreCase(i.getType())) {
                    if (playerIdMap.containsKey(i.getParticipantId())) {
                        playerIdMap.get(i.getParticipantId()).setSubsType(LineUpItem.SubsType.SUB_IN);
                    }
                    // Once the type matches "in", the "out" check is skipped, even when the
                    // participant is not in this team.
                    continue;
                }

                if ("Substitution out".equalsIgnoreCase(i.getType())) {
                    if (playerIdMap.containsKey(i.getParticipantId())) {
                        playerIdMap.get(i.getParticipantId()).setSubsType(LineUpItem.SubsType.SUB_OUT);
                    }
                }
            }

            data.put(KEY_HOME_TEAM, homeLineup);


            List<LineUpItem> awayLineup = sportService.lineup(mEvent.getEventId(), mEvent.getAwayId());

            // The map is cleared and reused so home player ids cannot be matched during the away
            // pass.
            playerIdMap.clear();
            for (LineUpItem i: awayLineup) {
                playerIdMap.put(i.getPlayerId(), i);
            }

            // adding subs types for away player list
            for (Incident i: mEvent.getIncidents()) {

                if ("Substitution in".equalsIgnoreCase(i.getType())) {
                    if (playerIdMap.containsKey(i.getParticipantId())) {
                        playerIdMap.get(i.getParticipantId()).setSubsType(LineUpItem.SubsType.SUB_IN);
                    }
                    continue;
                }

                if ("Substitution out".equalsIgnoreCase(i.getType())) {
                    if (playerIdMap.containsKey(i.getParticipantId())) {
                        playerIdMap.get(i.getParticipantId()).setSubsType(LineUpItem.SubsType.SUB_OUT);
                    }
                }
            }

            data.put(KEY_AWAY_TEAM, awayLineup);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // A failure on the away fetch also discards the already built home list, so callers
            // get both line-ups or null.
            data = null;
        } catch (RetrofitException e) {
            Log.e(LOG_TAG, "No lineups for this match");
            data = null;
        }

        return data;
    }
}
