/*
 * Stand-in for the app's servers (not a published server): the alerts backend (url_alerts_api,
 * AlertServiceRestApi), the votes service (url_votes_api, VotesServiceRestApi) and the app-status
 * server of dk.tv2.lifecycle.LifeCycleRequest. Writes are kept in memory and show in later reads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.Data.num;
import static standin.Data.obj;
import static standin.Data.str;

/** Alert endpoints, pushes kept per event, votes and the app status. */
final class Alerts {

    private final Data data;
    /** token -> {registration, settings, subscriptions:{event:[], team:[]}} */
    private final Map<String, JsonObject> endpoints = new LinkedHashMap<>();
    /** eventId -> pushes added by the control endpoint, after those of alerts.json */
    private final Map<Integer, JsonArray> addedPushes = new HashMap<>();
    /** eventId -> "1"/"x"/"2" -> votes cast since the start */
    private final Map<Integer, Map<String, Integer>> votes = new HashMap<>();

    Alerts(Data data) {
        this.data = data;
    }

    void routes(Http http) {
        http.on("POST", "/alerts/endpoints", r -> register(null, r));
        http.on("POST", "/alerts/endpoints/([^/]*)", r -> endpoints.containsKey(r.group(1)) ? register(r.group(1), r) : null);
        http.on("GET", "/alerts/endpoints/([^/]*)", r -> endpoints.containsKey(r.group(1)) ? endpoints.get(r.group(1)).deepCopy() : null);
        http.on("POST", "/alerts/endpoints/([^/]*)/settings", r -> {
            JsonObject ep = endpoints.get(r.group(1));
            if (ep == null) {
                return null;
            }
            ep.add("settings", JsonParser.parseString(r.bodyText()));
            return ep.get("settings").deepCopy();
        });
        http.on("POST", "/alerts/endpoints/([^/]*)/(subscriptions|unsubscribe)", this::subscribe);
        http.on("GET", "/alerts/events/(\\d+)/alerts", r -> pushes(r.intGroup(1)));

        http.on("GET", "/votes/vote/(\\d+)", r -> vote(r.intGroup(1)));
        http.on("POST", "/votes/vote", r -> {
            JsonObject poll = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            int eventId = num(poll, "eventId", 0);
            String pick = str(poll, "vote");
            if (pick == null) {
                return null;
            }
            votes.computeIfAbsent(eventId, k -> new HashMap<>()).merge(pick.toLowerCase(), 1, Integer::sum);
            return vote(eventId);
        });

        http.on("GET", "/api/lifecycle/v1/appstatus", this::appStatus);
    }

    /** POST /endpoints (new token) or /endpoints/{token} (update): answers {notificationToken}. */
    private JsonElement register(String token, Http.Req r) {
        JsonObject registration = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        if (token == null) {
            token = UUID.randomUUID().toString();
            JsonObject ep = new JsonObject();
            ep.addProperty("notificationToken", token);
            ep.add("settings", new JsonObject());
            JsonObject subs = new JsonObject();
            subs.add("event", new JsonArray());
            subs.add("team", new JsonArray());
            ep.add("subscriptions", subs);
            endpoints.put(token, ep);
        }
        endpoints.get(token).add("registration", registration);
        JsonObject out = new JsonObject();
        out.addProperty("notificationToken", token);
        return out;
    }

    /** {type:"event"|"team", entity_id:[...]} added to or taken from the token's subscriptions. */
    private JsonElement subscribe(Http.Req r) {
        JsonObject ep = endpoints.get(r.group(1));
        if (ep == null) {
            return null;
        }
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        String type = str(body, "type");
        JsonObject subs = obj(ep, "subscriptions");
        Set<Integer> ids = new LinkedHashSet<>();
        if (subs.has(type)) {
            for (JsonElement id : subs.getAsJsonArray(type)) {
                ids.add(id.getAsInt());
            }
        }
        for (JsonElement id : Data.arr(body, "entity_id")) {
            if ("subscriptions".equals(r.group(2))) {
                ids.add(id.getAsInt());
            } else {
                ids.remove(id.getAsInt());
            }
        }
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        subs.add(type, a);
        return subs.deepCopy();
    }

    /** GET /events/{id}/alerts?platform=gcm: the pushes of alerts.json plus those added since. */
    private JsonElement pushes(int eventId) {
        JsonArray out = new JsonArray();
        JsonElement kept = data.byId("alerts", eventId);
        if (kept.isJsonArray()) {
            out.addAll(kept.getAsJsonArray());
        }
        if (addedPushes.containsKey(eventId)) {
            out.addAll(addedPushes.get(eventId).deepCopy());
        }
        return out;
    }

    /** Called by the control endpoint: one more push for an event. */
    void addPush(int eventId, JsonObject push) {
        addedPushes.computeIfAbsent(eventId, k -> new JsonArray()).add(push);
    }

    private JsonElement vote(int eventId) {
        JsonElement kept = data.byId("votes", eventId);
        JsonObject base = kept.isJsonObject() ? kept.getAsJsonObject() : new JsonObject();
        Map<String, Integer> cast = votes.getOrDefault(eventId, new HashMap<>());
        JsonObject out = new JsonObject();
        out.addProperty("eventId", eventId);
        out.addProperty("vote1", num(base, "vote1", 0) + cast.getOrDefault("1", 0));
        out.addProperty("votex", num(base, "votex", 0) + cast.getOrDefault("x", 0));
        out.addProperty("vote2", num(base, "vote2", 0) + cast.getOrDefault("2", 0));
        return out;
    }

    /**
     * GET /api/lifecycle/v1/appstatus?appid&appversion&platformversion&platform: appstatus.json's
     * "default" answer, or the first of its "rules" whose fields all equal the request's.
     */
    private JsonElement appStatus(Http.Req r) {
        JsonObject file = data.object("appstatus");
        for (JsonObject rule : Data.objects(file.get("rules"))) {
            JsonObject when = obj(rule, "when");
            boolean all = true;
            for (String key : when == null ? new ArrayList<String>() : new ArrayList<>(when.keySet())) {
                all &= when.get(key).getAsString().equals(r.param(key));
            }
            if (all) {
                return obj(rule, "answer");
            }
        }
        JsonObject answer = obj(file, "default");
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("status", "ok");
        }
        return answer;
    }
}
