/*
 * Stand-in for the app's servers (not a published server): the socket.io side of
 * url_sportservice_socketio (netty-socketio; the app's client is socket.io-client 0.6.0 in
 * SportWebSocket2) and the control endpoint that plays a live match.
 *
 * The app emits "subscribe" {rooms:[...], deviceId} and reads "event" messages as DBUpdate
 * {what, eventId, eventVersion, data} (core/model/entities/ws/DBUpdate, WebSocketUpdateRunnable).
 * An event's rooms: "android", its sport's name ("soccer", SportType.getName) and
 * "tournament_<tournamentTemplateId>" (R.string.tournament_socket_room_format).
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Data.num;
import static standin.Data.obj;
import static standin.Data.str;

/** socket.io rooms, and POST /control/events/{id} turning a change into stored data + DBUpdates. */
final class Live {

    /** Change keys the control endpoint takes, in DBUpdate.TYPE's "what" spelling. */
    private static final String[] WHATS = {"score", "detailedScore", "status", "newIncident", "updateIncident",
            "betOffers", "properties", "startDate", "currentTime"};

    private final Data data;
    private final Sport sport;
    private final Alerts alerts;
    private final ObjectMapper jackson = new ObjectMapper();
    private SocketIOServer server;

    Live(Data data, Sport sport, Alerts alerts) {
        this.data = data;
        this.sport = sport;
        this.alerts = alerts;
    }

    void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", Map.class, (client, payload, ack) -> {
            Object rooms = payload.get("rooms");
            if (rooms instanceof Collection) {
                for (Object room : (Collection<?>) rooms) {
                    client.joinRoom(String.valueOf(room));
                }
            }
            log("subscribe " + client.getSessionId() + " device " + payload.get("deviceId") + " rooms " + rooms);
        });
        server.addConnectListener(c -> log("socket connected " + c.getSessionId()));
        server.addDisconnectListener(c -> log("socket disconnected " + c.getSessionId()));
        server.start();
    }

    void routes(Http http) {
        http.on("POST", "/control/events/(\\d+)", this::control);
        http.on("GET", "/control/events/(\\d+)", r -> sport.event(r.intGroup(1)));
        http.on("GET", "/control/rooms", r -> rooms());
    }

    /**
     * Body: one change object, or an array of them, e.g. {"score":{"home":1,"away":0}},
     * {"status":{"statusType":"inprogress","statusFull":"2nd half"}}, {"newIncident":{...}},
     * {"push":{...}} (kept for GET /events/{id}/alerts, not sent on the socket). Each change is
     * stored on the event, raises its version by one and goes out as a DBUpdate to its rooms.
     */
    private JsonElement control(Http.Req r) throws Exception {
        int id = r.intGroup(1);
        JsonObject event = sport.events.get(id);
        if (event == null) {
            return null;
        }
        JsonElement body = JsonParser.parseString(r.bodyText());
        List<JsonObject> changes = body.isJsonArray() ? Data.objects(body) : java.util.Collections.singletonList(body.getAsJsonObject());
        JsonArray sent = new JsonArray();
        int reached = 0;
        for (JsonObject change : changes) {
            for (Map.Entry<String, JsonElement> c : change.entrySet()) {
                if ("push".equals(c.getKey())) {
                    alerts.addPush(id, c.getValue().getAsJsonObject());
                    continue;
                }
                JsonElement payload = apply(event, c.getKey(), c.getValue());
                int version = num(event, "version", 0) + 1;
                event.addProperty("version", version);
                JsonObject update = new JsonObject();
                update.addProperty("what", c.getKey());
                update.addProperty("eventId", id);
                update.addProperty("eventVersion", version);
                update.add("data", payload);
                reached = send(event, update);
                sent.add(update);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("eventId", id);
        out.addProperty("version", num(event, "version", 0));
        out.addProperty("clients", reached);
        out.add("sent", sent);
        return out;
    }

    /** Stores one change on the event; returns the DBUpdate data for it. */
    private JsonElement apply(JsonObject event, String what, JsonElement value) {
        switch (what) {
            case "score": {
                JsonObject v = value.getAsJsonObject();
                if (v.has("extendedScore")) {
                    event.add("extendedScore", v.get("extendedScore"));
                } else {
                    JsonObject score = new JsonObject();
                    score.addProperty("home", num(v, "home", 0));
                    score.addProperty("away", num(v, "away", 0));
                    event.add("score", score);
                }
                return v;
            }
            case "detailedScore":
            case "betOffers":
                event.add(what, value);
                return value;
            case "status": {
                JsonObject v = value.getAsJsonObject();
                if (str(v, "extendedStatusType") == null && str(v, "extendedStatusFull") == null) {
                    event.add("statusType", v.get("statusType"));
                    event.add("statusFull", v.get("statusFull"));
                } else {
                    event.add("extendedStatusType", v.get("extendedStatusType"));
                    event.add("extendedStatusFull", v.get("extendedStatusFull"));
                }
                return v;
            }
            case "newIncident": {
                JsonObject v = resolveTimes(value).getAsJsonObject();
                JsonArray incidents = Data.arr(event, "incidents");
                if (!v.has("incidentId")) {
                    int max = 0;
                    for (JsonObject i : Data.objects(incidents)) {
                        max = Math.max(max, num(i, "incidentId", 0));
                    }
                    v.addProperty("incidentId", Math.max(max, num(event, "eventId", 0) * 100) + 1);
                }
                incidents.add(v);
                event.add("incidents", incidents);
                return v;
            }
            case "updateIncident": {
                JsonObject v = value.getAsJsonObject();
                JsonArray incidents = Data.arr(event, "incidents");
                for (int i = 0; i < incidents.size(); i++) {
                    if (num(incidents.get(i).getAsJsonObject(), "incidentId", -1) == num(v, "incidentId", -2)) {
                        incidents.set(i, v);
                    }
                }
                event.add("incidents", incidents);
                return v;
            }
            case "properties": {
                JsonObject props = obj(event, "properties");
                if (props == null) {
                    props = new JsonObject();
                    event.add("properties", props);
                }
                Data.merge(props, resolveTimes(value).getAsJsonObject());
                return props.deepCopy();
            }
            case "startDate":
            case "currentTime": {
                JsonElement v = resolveTimes(value);
                event.add(what, v);
                JsonObject d = new JsonObject();
                d.add(what, v);
                return d;
            }
            default:
                throw new IllegalArgumentException("unknown change \"" + what + "\"; known: push, " + String.join(", ", WHATS));
        }
    }

    /** Relative times in a change made real; here "@now" is the time the change arrives. */
    private JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            return new JsonPrimitive(data.time(e.getAsString(), System.currentTimeMillis()));
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                entry.setValue(resolveTimes(entry.getValue()));
            }
        }
        return e;
    }

    /** Sends a DBUpdate once to every client in any of the event's rooms; returns how many. */
    int send(JsonObject event, JsonObject update) throws Exception {
        if (server == null) {
            return 0;
        }
        List<String> rooms = new ArrayList<>();
        rooms.add("android");
        for (Map.Entry<String, JsonElement> s : data.object("sports").entrySet()) {
            if (s.getValue().getAsInt() == num(event, "sportId", -1)) {
                rooms.add(s.getKey());
            }
        }
        rooms.add("tournament_" + Sport.tt(event));
        Map<Object, SocketIOClient> clients = new LinkedHashMap<>();
        for (String room : rooms) {
            for (SocketIOClient c : server.getRoomOperations(room).getClients()) {
                clients.put(c.getSessionId(), c);
            }
        }
        Object message = jackson.readValue(Data.GSON.toJson(update), Map.class);
        for (SocketIOClient c : clients.values()) {
            c.sendEvent("event", message);
        }
        log("event " + update.get("what").getAsString() + " of " + update.get("eventId") + " v" + update.get("eventVersion")
                + " -> " + clients.size() + " client(s)");
        return clients.size();
    }

    private JsonElement rooms() {
        JsonObject out = new JsonObject();
        if (server != null) {
            for (SocketIOClient c : server.getAllClients()) {
                JsonArray a = new JsonArray();
                c.getAllRooms().forEach(a::add);
                out.add(c.getSessionId().toString(), a);
            }
        }
        return out;
    }

    private static void log(String s) {
        if (!Boolean.getBoolean("standin.quiet")) {
            System.out.println("[stand-in] " + s);
        }
    }
}
