/*
 * Applies one DBUpdate from the web socket to the stored Event. It loads the event by id, checks
 * that the update's version follows the stored one, decodes the payload by update type with the
 * Gson it was given, changes the event, writes it back and broadcasts the change on the main
 * thread. If the version is out of sequence, it asks the DataProvider to sync the whole event and
 * broadcasts RE_SYNC instead. SportWebSocket2 creates one instance per message and runs it on its
 * single-thread executor.
 */
package dk.tallazo.android.sportplatform.core.io;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.core.db.DBHelperFactory;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.dao.EventDAO;
import dk.tallazo.android.sportplatform.core.model.entities.BetOffer;
import dk.tallazo.android.sportplatform.core.model.entities.DetailedScore;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.Properties;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.entities.ws.WebSocketScore;
import dk.tallazo.android.sportplatform.core.model.entities.ws.WebSocketStatus;
import dk.tallazo.android.sportplatform.core.utils.DebugTools;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class WebSocketUpdateRunnable implements Runnable {
    private static final String LOG_TAG = WebSocketUpdateRunnable.class.getSimpleName();


    private final DataProvider dataProvider;
    private final Bus eventBus;
    private final DBUpdate dbUpdate;
    private Gson gson;
    /**
     * Created with the main looper, so every broadcast below reaches the bus from the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebSocketUpdateRunnable(DataProvider dataProvider, Bus eventBus, DBUpdate dbUpdate, Gson gson) {
        this.dataProvider = dataProvider;
        this.eventBus = eventBus;
        this.dbUpdate = dbUpdate;
        this.gson = gson;
    }

    @Override
    public void run() {
        // An unknown update type resolves to null, and then nothing is read, written or broadcast.
        final DBUpdate.TYPE updateType = DBUpdate.resolveDataType(dbUpdate.what);
        if (updateType != null) {
            JsonElement data = dbUpdate.getData();

            final EventDAO eventDAO = DBHelperFactory.getHelper().getEventDAO();
            Event updatedEvent;

            try {
                updatedEvent = eventDAO.queryForId(dbUpdate.eventId);

                // A missing event is only logged: no sync and no broadcast follow.
                if (updatedEvent == null) {
                    Log.d(LOG_TAG, "Can't find event: " + dbUpdate.eventId);
                    return;
                }

                // The update is accepted only when its version equals the stored version or is one
                // higher. With a stored version of 5, updates 5 and 6 are applied, while 4 or 7
                // start a full sync.
                if ((updatedEvent.getVersion() + 1 >= dbUpdate.getEventVersion())
                        && (updatedEvent.getVersion() <= dbUpdate.getEventVersion())) {

                    switch (updateType) {
                        case SCORE:
                            // An extended score, when present, is stored instead of the plain
                            // score, and the plain score is left as it was.
                            WebSocketScore newScore = gson.fromJson(data, WebSocketScore.class);
                            if (newScore.getExtendedScore() != null) {
                                updatedEvent.setExtendedScore(newScore.getExtendedScore());
                            } else {
                                updatedEvent.setScore(newScore.toScore());
                            }
                            break;
                        case DETAIL_SCORE:
                            DetailedScore newData = gson.fromJson(data, DetailedScore.class);
                            updatedEvent.setDetailedScore(newData);
                            break;
                        case STATUS:
                            WebSocketStatus status = gson.fromJson(data, WebSocketStatus.class);
                            // When both extended fields are empty, the base status fields are set.
                            // Otherwise only the extended fields change and the base status stays
                            // as it was.
                            if (TextUtils.isEmpty(status.getExtendedStatusFull()) && TextUtils.isEmpty(status.getExtendedStatusType())) {
                                updatedEvent.setStatusFull(status.getStatusFull());
                                updatedEvent.setStatusType(status.getStatusType());
                            } else {
                                updatedEvent.setExtendedStatusFull(status.getExtendedStatusFull());
                                updatedEvent.setExtendedStatusType(status.getExtendedStatusType());
                            }
                            break;
                        case NEW_INCIDENT:
                            Incident newIncident = gson.fromJson(data, Incident.class);
                            // Appended without checking whether an incident with the same id is
                            // already in the list.
                            updatedEvent.getIncidents().add(newIncident);
                            break;
                        case UPDATE_INCIDENT:
                            Incident updatedIncident = gson.fromJson(data, Incident.class);
                            List<Incident> list = updatedEvent.getIncidents();
                            // Replaces every incident whose id matches. If none matches, the
                            // update changes no incident, but the version is still advanced.
                            for (Incident i : list) {
                                if (i.getIncidentId() == updatedIncident.getIncidentId()) {
                                    list.set(list.indexOf(i), updatedIncident);
                                }
                            }
                            break;

                        case BET_OFFERS:
                            // Replaces the whole bet offer list with a fixed-size list backed by
                            // the decoded array.
                            List<BetOffer> bets = Arrays.asList(gson.fromJson(data, BetOffer[].class));
                            updatedEvent.setBetOffers(bets);
                            break;
                        case PROPERTIES:
                            Properties newProp = gson.fromJson(data, Properties.class);
                            updatedEvent.setProperties(newProp);
                            break;
                        case START_DATE:
                            // The payload is an object whose key is the type's string. The date is
                            // parsed as UTC, and a parse failure skips the write and the broadcast
                            // through the ParseException catch.
                            String startDate = gson.fromJson(data, JsonObject.class).get(DBUpdate.TYPE.START_DATE.type).getAsString();
                            // The Z is quoted as a literal and the time zone is set to UTC, so the
                            // time is parsed as UTC.
                            SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            startDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            updatedEvent.setStartDate(startDateFormat.parse(startDate));
                            break;
                        case CURRENT_TIME:
                            String currentTime = gson.fromJson(data, JsonObject.class).get(DBUpdate.TYPE.CURRENT_TIME.type).getAsString();
                            updatedEvent.setCurrentTime(currentTime);
                            break;
                    }

                    // Storing the update's version means the next accepted update must carry this
                    // number or this number plus one.
                    updatedEvent.setVersion(dbUpdate.getEventVersion());

                    Log.d(LOG_TAG, "update "+ updatedEvent.getEventId()+" to "+ updatedEvent.getVersion()+" on "+ DebugTools.getThreadName());

                    eventDAO.update(updatedEvent);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventBus.post(new DBUpdateBroadcast(dbUpdate.getEventId(), updateType));
                        }
                    });
                } else {
                    // An out-of-sequence version changes nothing locally; the event is synced from
                    // the DataProvider, and listeners get RE_SYNC so they can reload.
                    Log.w(LOG_TAG, "version are broken " + updatedEvent.getVersion() + " vs " + dbUpdate.getEventVersion() + " sync event " + updatedEvent.getEventId() + " started");

                    dataProvider.syncEvent(updatedEvent.getEventId());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventBus.post(new DBUpdateBroadcast(dbUpdate.getEventId(), DBUpdate.TYPE.RE_SYNC));
                        }
                    });
                }
            } catch (SQLException e) {
                // A database failure is only logged, and no broadcast is sent.
                Log.d(LOG_TAG, "onUpdateEvent SQL error: ", e);
            } catch (ParseException e) {
                Log.d(LOG_TAG, "onUpdateEvent Parse error: ", e);
            }
        }
    }
}
