/*
 * Stand-in for the app's servers (not a published server): the "/mpxmob/async" services the news
 * library (NewsApi, NewsQueryBuilder) and mpxlib (MpxApi, TinyMPXClient via UrlTemplater) call on
 * their fixed *.example hosts, the UGC file service (UgcApi, https://uploads.example), the article
 * web views and the images the url_* templates point at. Written from those callers only.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.Data.num;
import static standin.Data.obj;
import static standin.Data.objects;
import static standin.Data.str;
import static standin.Data.toArray;

/** News search, MPX device/social/UGC calls (kept in memory) and static images. */
final class NewsMpx {

    /** MPX's own date form (mpxlib UgcDate), in this machine's zone. */
    private static final String MPX_DATE = "yyyyMMdd'T'HHmmss";
    /** Query-string field names that name something else in a stored ad. */
    private static final Map<String, String> ALIASES = new LinkedHashMap<>();

    static {
        ALIASES.put("userToCustomer.userAlias", "socialUserId");
    }

    private final Data data;
    private final JsonObject mpx;
    private final List<JsonObject> ads = new ArrayList<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    /** follower socialUserId -> followed socialUserIds */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> deviceAlerts = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1;

    NewsMpx(Data data) {
        this.data = data;
        this.mpx = data.object("mpx");
        for (JsonObject u : objects(mpx.get("users"))) {
            users.put(str(u, "socialUserId"), u);
            nextId = Math.max(nextId, num(u, "userId", 0) + 1);
        }
        for (JsonObject a : objects(mpx.get("ads"))) {
            ads.add(a);
            nextId = Math.max(nextId, num(a, "id", 0) + 1);
        }
        JsonObject f = obj(mpx, "follows");
        if (f != null) {
            for (Map.Entry<String, JsonElement> e : f.entrySet()) {
                Set<String> s = new LinkedHashSet<>();
                e.getValue().getAsJsonArray().forEach(x -> s.add(x.getAsString()));
                follows.put(e.getKey(), s);
            }
        }
    }

    void routes(Http http) {
        http.on("GET", "(?:/news)?/mpxmob/async/?", this::async);
        http.on("POST", "/multipart/upload", this::upload);
        http.on("GET", "/image/(\\d+)/(\\d+)/(.+)", r -> file(r.group(3)));
        http.on("GET", "/public/(.+)", r -> file(r.group(1)));
        http.on("GET", "/api/nyheder/v1/articleviews/([^/]+)", r -> articleView(r.group(1)));
        http.on("GET", "/images/(.+)", r -> image(r.group(1), r.param("def")));
        http.on("GET", "/rips/rips.ngx/?", r -> {
            String url = r.param("url");
            if (url == null) {
                return null;
            }
            String path = URI.create(url).getPath();
            return path != null && path.startsWith("/images/") ? image(path.substring(8), null) : null;
        });
    }

    /** One /mpxmob/async call; the methodId says which. */
    private Object async(Http.Req r) {
        String method = r.param("methodId");
        if (method == null) {
            return null;
        }
        switch (method) {
            case "searchAds":
                return wrap(searchNews(r));
            case "initDeviceApp":
                return wrap(initDevice(r));
            case "initDeviceAppSocial":
                return wrap(initSocial(r));
            case "manageSocialAppGroup":
                return wrap(groups(r));
            case "updateCategoryAd":
                return wrap(updateAd(r));
            case "searchCampaigns":
                return wrap(searchCampaigns(r));
            case "setEntityRating":
                return wrap(setRating(r));
            case "getEntityRatings":
                return wrap(entityRatings(r.param("entityId"), r.param("userId"), r.intParam("firstResult", 0), r.intParam("maxResults", Integer.MAX_VALUE)));
            case "getSocialFriends":
                return wrap(friends(r));
            case "getDeviceAlerts":
                return wrap(deviceAlerts(r));
            case "setDeviceAlert":
                return wrap(setDeviceAlert(r));
            default:
                return null;
        }
    }

    private static JsonElement wrap(JsonElement response) {
        if (response == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("valid", true);
        out.addProperty("statusCode", 200);
        out.add("response", response);
        return out;
    }

    // ================================================================================= news ===

    /**
     * News items of news.json by categoryKey and queryString ("field:(a b)" matching any term),
     * sorted by sortByField/sortOrder, paged by startFrom/count, trimmed to the "include" keys.
     */
    private JsonElement searchNews(Http.Req r) {
        List<JsonObject> found = new ArrayList<>();
        String category = r.param("categoryKey");
        for (JsonObject ad : objects(data.array("news"))) {
            String key = str(obj(ad, "category"), "key");
            if ((category == null || key == null || category.equals(key)) && matches(ad, r.param("queryString"))) {
                found.add(ad);
            }
        }
        String sortBy = r.param("sortByField") == null ? "startDate" : r.param("sortByField");
        Comparator<JsonObject> order = Comparator.comparing((JsonObject a) -> sortKey(a, sortBy));
        found.sort("ascending".equalsIgnoreCase(r.param("sortOrder")) ? order : order.reversed());
        List<JsonObject> page = page(found, r.intParam("startFrom", 0), r.intParam("count", 20));
        List<String> includes = r.query.get("include");
        if (includes != null && !includes.isEmpty()) {
            Set<String> keep = new HashSet<>();
            for (String inc : includes) {
                keep.add(inc.split("\\.")[0]);
            }
            for (JsonObject ad : page) {
                for (String k : new ArrayList<>(ad.keySet())) {
                    if (!keep.contains(k)) {
                        ad.remove(k);
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("ads", toArray(page));
        out.addProperty("resultSize", found.size());
        out.addProperty("clustered", false);
        return out;
    }

    private static String sortKey(JsonObject a, String field) {
        JsonElement e = lookup(a, field);
        String s = e == null || e.isJsonNull() ? "" : e.getAsString();
        return s.matches("\\d+") ? String.format("%020d", Long.parseLong(s)) : s;
    }

    private static List<JsonObject> page(List<JsonObject> all, int start, int count) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(0, start); i < all.size() && out.size() < count; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    /** A field of an item: a flat key under "fields", an alias, or a dotted path. */
    private static JsonElement lookup(JsonObject item, String field) {
        JsonObject fields = obj(item, "fields");
        if (fields != null && fields.has(field)) {
            return fields.get(field);
        }
        String path = ALIASES.getOrDefault(field, field);
        JsonElement at = item;
        for (String part : path.split("\\.")) {
            if (at == null || !at.isJsonObject()) {
                return null;
            }
            at = at.getAsJsonObject().get(part);
        }
        return at;
    }

    /** "+field:(a b)", "field:a": true when any term equals any word of the field's value. */
    static boolean matches(JsonObject item, String queryString) {
        if (queryString == null || queryString.trim().isEmpty()) {
            return true;
        }
        String q = queryString.trim();
        if (q.startsWith("+")) {
            q = q.substring(1);
        }
        int colon = q.indexOf(':');
        if (colon < 0) {
            return true;
        }
        String field = q.substring(0, colon);
        String value = q.substring(colon + 1).replace("(", " ").replace(")", " ").replace("\"", " ").trim();
        if (value.isEmpty()) {
            return false;
        }
        JsonElement got = lookup(item, field);
        Set<String> words = new HashSet<>();
        if (got != null && got.isJsonArray()) {
            got.getAsJsonArray().forEach(x -> words.add(x.getAsString().toLowerCase(Locale.ROOT)));
        } else if (got != null && !got.isJsonNull()) {
            words.addAll(Arrays.asList(got.getAsString().toLowerCase(Locale.ROOT).split("[\\s,]+")));
        }
        for (String term : value.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (words.contains(term)) {
                return true;
            }
        }
        return false;
    }

    /** GET /api/nyheder/v1/articleviews/{guid}: the news item as a page. */
    private Object articleView(String guid) {
        for (JsonObject ad : objects(data.array("news"))) {
            JsonObject f = obj(ad, "fields");
            if (f != null && guid.equals(str(f, "media_content.article.guid"))) {
                String title = str(ad, "text");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                        + "<h1>" + esc(title) + "</h1>"
                        + "<p><b>" + esc(str(f, "media_content.article.summary")) + "</b></p>"
                        + (str(f, "media_content.article.bodytext") == null ? "" : str(f, "media_content.article.bodytext"))
                        + "<p><i>" + esc(str(f, "media_content.article.author")) + "</i></p></body></html>";
                return Http.Res.text(200, "text/html; charset=utf-8", html);
            }
        }
        return null;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ============================================================================ MPX device ===

    private String now() {
        return data.format(java.time.Instant.now(), MPX_DATE);
    }

    /** initDeviceApp: the device gets ids once; its profile (push token) is kept. */
    private JsonElement initDevice(Http.Req r) {
        String deviceID = r.param("clientToken.deviceID");
        if (deviceID == null) {
            return null;
        }
        JsonObject d = devices.get(deviceID);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("appId", num(mpx, "appId", 1));
            d.addProperty("deviceId", devices.size() + 1);
            d.addProperty("profileId", devices.size() + 1);
            d.addProperty("userId", nextId++);
            d.add("clientAttr", new JsonObject());
            devices.put(deviceID, d);
        }
        d.addProperty("locale", r.param("locale") == null ? "" : r.param("locale"));
        JsonObject token = new JsonObject();
        for (String k : new String[]{"deviceID", "requestValidator", "srcType", "versionNR", "versionName", "path"}) {
            String v = r.param("clientToken." + k);
            token.add(k, v == null ? null : k.equals("srcType") ? new JsonPrimitive(Integer.parseInt(v)) : new JsonPrimitive(v));
        }
        d.add("clientToken", token);
        JsonObject profile = obj(d, "clientProfile") == null ? new JsonObject() : obj(d, "clientProfile");
        if (r.param("clientProfile.deviceToken") != null) {
            profile.addProperty("deviceToken", r.param("clientProfile.deviceToken"));
        }
        profile.addProperty("profileEnabled", true);
        profile.addProperty("registerForSubscription", "1".equals(r.param("clientProfile.registerForSubscription"))
                || (profile.has("registerForSubscription") && profile.get("registerForSubscription").getAsBoolean()));
        if (!profile.has("startDate")) {
            profile.addProperty("startDate", now());
        }
        d.add("clientProfile", profile);
        JsonObject state = new JsonObject();
        state.addProperty("deviceBanned", false);
        state.addProperty("lastDatetime", now());
        state.addProperty("requestValid", r.param("clientToken.requestValidator") != null);
        d.add("clientState", state);
        return d.deepCopy();
    }

    /** initDeviceAppSocial: the user of an access token (mpx.json users, else a new one). */
    private JsonElement initSocial(Http.Req r) {
        String accessToken = r.param("clientSocial.accessToken");
        if (accessToken == null) {
            return null;
        }
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (accessToken.equals(str(u, "accessToken"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("socialUserId", "social-" + nextId);
            user.addProperty("userId", nextId++);
            user.addProperty("name", "User " + user.get("userId").getAsInt());
            user.addProperty("accessToken", accessToken);
            users.put(str(user, "socialUserId"), user);
        }
        JsonObject social = new JsonObject();
        social.addProperty("appID", r.param("clientSocial.appID") != null ? r.param("clientSocial.appID") : str(mpx, "socialAppID"));
        social.addProperty("endType", 1);
        social.add("socialUserId", user.get("socialUserId"));
        JsonObject out = new JsonObject();
        out.add("clientSocial", social);
        out.addProperty("socialAppId", num(mpx, "socialAppId", 1));
        out.addProperty("socialProfileId", num(user, "userId", 0));
        out.addProperty("userId", num(user, "userId", 0));
        return out;
    }

    // ============================================================================ MPX social ===

    private JsonObject group(String socialUserId, String owner) {
        JsonObject u = users.get(socialUserId);
        JsonObject g = new JsonObject();
        g.addProperty("appID", str(mpx, "socialAppID"));
        g.addProperty("enabled", true);
        g.addProperty("groupEnabled", true);
        g.addProperty("groupName", owner);
        g.addProperty("groupOwner", owner.equals(socialUserId));
        g.addProperty("socialUserId", socialUserId);
        g.addProperty("socialUserName", u == null ? socialUserId : str(u, "name"));
        g.addProperty("socialUserPicture", u == null ? null : str(u, "picture"));
        g.addProperty("socialUserCountry", u == null ? null : str(u, "country"));
        g.addProperty("socialUserFeatured", u != null && u.has("featured") && u.get("featured").getAsBoolean() ? 2 : 1);
        g.addProperty("userId", u == null ? 0 : num(u, "userId", 0));
        g.addProperty("state", "accepted");
        return g;
    }

    /**
     * manageSocialAppGroup: groupAction "manage" follows (state "accepted") or unfollows
     * ("undefined") socialFriendsIds for groupName; every answer lists the user's followers
     * ("groups") and the users they follow ("groupsMembers").
     */
    private JsonElement groups(Http.Req r) {
        String me = r.param("clientSocial.socialUserId");
        if ("manage".equals(r.param("groupAction"))) {
            String owner = r.param("groupName") != null ? r.param("groupName") : me;
            Set<String> set = follows.computeIfAbsent(owner, k -> new LinkedHashSet<>());
            for (String target : (r.param("socialFriendsIds") == null ? "" : r.param("socialFriendsIds")).split(",")) {
                if (target.trim().isEmpty()) {
                    continue;
                }
                if ("accepted".equals(r.param("state"))) {
                    set.add(target.trim());
                } else {
                    set.remove(target.trim());
                }
            }
            me = owner;
        }
        if (me == null) {
            return null;
        }
        JsonArray followers = new JsonArray();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(me)) {
                followers.add(group(e.getKey(), me));
            }
        }
        JsonArray following = new JsonArray();
        for (String f : follows.getOrDefault(me, new LinkedHashSet<>())) {
            following.add(group(f, me));
        }
        int from = r.intParam("firstResult", 0), size = r.intParam("maxResults", Integer.MAX_VALUE);
        JsonObject out = new JsonObject();
        out.add("groups", toArray(page(objects(followers), from, size)));
        out.add("groupsMembers", toArray(page(objects(following), from, size)));
        return out;
    }

    /** getSocialFriends: the user's friends of mpx.json, as the social network lists them. */
    private JsonElement friends(Http.Req r) {
        String me = r.param("clientSocial.socialUserId");
        JsonArray out = new JsonArray();
        JsonObject all = obj(mpx, "friends");
        JsonElement mine = all == null || me == null ? null : all.get(me);
        if (mine != null) {
            for (JsonElement id : mine.getAsJsonArray()) {
                JsonObject u = users.get(id.getAsString());
                JsonObject f = new JsonObject();
                f.add("id", id);
                f.addProperty("name", u == null ? id.getAsString() : str(u, "name"));
                f.addProperty("picture", u == null ? null : str(u, "picture"));
                f.addProperty("userId", u == null ? 0 : num(u, "userId", 0));
                f.addProperty("appID", u == null ? null : str(mpx, "socialAppID"));
                f.addProperty("silhouette", u == null || str(u, "picture") == null);
                out.add(f);
            }
        }
        JsonObject res = new JsonObject();
        res.add("friends", toArray(page(objects(out), r.intParam("firstResult", 0), r.intParam("maxResults", Integer.MAX_VALUE))));
        return res;
    }

    // =============================================================================== MPX ads ===

    private JsonObject ad(int id) {
        for (JsonObject a : ads) {
            if (num(a, "id", -1) == id) {
                return a;
            }
        }
        return null;
    }

    private static JsonPrimitive value(String v) {
        return v.matches("-?\\d{1,18}") ? new JsonPrimitive(Long.parseLong(v)) : new JsonPrimitive(v);
    }

    /**
     * updateCategoryAd: creates an item (or changes item "id") of categoryKey from the query:
     * plain keys (text, price, adType, itemStatus, srcType), "geoData.*" and "<categoryKey>.*"
     * custom fields. A comment (custom parentId) raises its parent's "<categoryKey>.comments".
     */
    private JsonElement updateAd(Http.Req r) {
        String cat = r.param("categoryKey");
        if (cat == null) {
            return null;
        }
        JsonObject ad = r.param("id") == null ? null : ad(Integer.parseInt(r.param("id")));
        if (ad == null) {
            ad = new JsonObject();
            ad.addProperty("id", nextId++);
            ad.addProperty("startDate", now());
            ad.add("fields", new JsonObject());
            ad.add("geoData", new JsonObject());
            JsonObject category = new JsonObject();
            category.addProperty("key", cat);
            category.addProperty("name", cat);
            category.addProperty("published", true);
            ad.add("category", category);
            String social = r.param("clientSocial.socialUserId");
            JsonObject u = social == null ? null : users.get(social);
            ad.addProperty("socialUserId", social);
            ad.addProperty("socialUserName", u == null ? null : str(u, "name"));
            ad.addProperty("socialUserPicture", u == null ? null : str(u, "picture"));
            ad.addProperty("socialUserCountry", u == null ? null : str(u, "country"));
            ad.addProperty("userId", r.intParam("userId", u == null ? 0 : num(u, "userId", 0)));
            ads.add(ad);
        }
        for (Map.Entry<String, List<String>> q : r.query.entrySet()) {
            String k = q.getKey();
            String v = q.getValue().get(0);
            if (k.startsWith(cat + ".")) {
                obj(ad, "fields").add(k, value(v));
            } else if (k.startsWith("geoData.")) {
                obj(ad, "geoData").add(k.substring(8), value(v));
            } else if (Arrays.asList("text", "price", "adType", "itemStatus", "srcType").contains(k)) {
                ad.add(k, value(v));
            }
        }
        JsonElement parent = obj(ad, "fields").get(cat + ".parentId");
        if (parent != null) {
            countComments(cat, parent.getAsInt());
        }
        JsonObject out = new JsonObject();
        out.add("ad", ad.deepCopy());
        out.addProperty("clustered", false);
        out.addProperty("resultSize", 1);
        return out;
    }

    private void countComments(String cat, int parentId) {
        JsonObject parent = ad(parentId);
        if (parent == null) {
            return;
        }
        int n = 0;
        for (JsonObject a : ads) {
            JsonElement p = obj(a, "fields") == null ? null : obj(a, "fields").get(cat + ".parentId");
            if (p != null && p.getAsInt() == parentId) {
                n++;
            }
        }
        obj(parent, "fields").addProperty(cat + ".comments", n);
    }

    /** searchCampaigns: items of categoryKey matching queryString, paged by startFrom/count. */
    private JsonElement searchCampaigns(Http.Req r) {
        String cat = r.param("categoryKey");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : ads) {
            if ((cat == null || cat.equals(str(obj(a, "category"), "key"))) && matches(a, r.param("queryString"))) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "startDate") == null ? "" : str(a, "startDate")).reversed());
        JsonObject out = new JsonObject();
        out.add("ads", toArray(page(found, r.intParam("startFrom", 0), r.intParam("count", 20))));
        out.addProperty("clustered", false);
        out.addProperty("resultSize", found.size());
        return out;
    }

    /**
     * setEntityRating: one rating (+1/-1 like, or a view) of a user for an item; an item's
     * "<categoryKey>.<adRatingFieldKey>" field is the sum of its ratings of that type.
     */
    private JsonElement setRating(Http.Req r) {
        String entity = r.param("entityId");
        if (entity == null) {
            return null;
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", ratings.size() + 1);
        rating.addProperty("entityId", Integer.parseInt(entity));
        rating.addProperty("type", r.intParam("type", 1));
        rating.addProperty("rating", r.intParam("rating", 1));
        rating.addProperty("userId", r.intParam("userId", 0));
        rating.addProperty("socialUserId", r.param("clientSocial.socialUserId"));
        rating.addProperty("datetime", now());
        ratings.add(rating);
        JsonObject ad = ad(Integer.parseInt(entity));
        String key = r.param("adRatingFieldKey");
        if (ad != null && key != null) {
            int sum = 0;
            for (JsonObject x : ratings) {
                if (x.get("entityId").getAsString().equals(entity) && num(x, "type", 0) == r.intParam("type", 1)) {
                    sum += num(x, "rating", 0);
                }
            }
            obj(ad, "fields").addProperty(str(obj(ad, "category"), "key") + "." + key, sum);
        }
        return entityRatings(entity, null, 0, Integer.MAX_VALUE);
    }

    /** getEntityRatings (type 1): per user the sum of their likes of the item, those above 0, paged. */
    private JsonElement entityRatings(String entity, String user, int from, int size) {
        if (entity == null) {
            return null;
        }
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject x : ratings) {
            if (!x.get("entityId").getAsString().equals(entity) || num(x, "type", 0) != 1) {
                continue;
            }
            total += num(x, "rating", 0);
            String who = str(x, "socialUserId") != null ? str(x, "socialUserId") : String.valueOf(num(x, "userId", 0));
            JsonObject sum = byUser.computeIfAbsent(who, k -> {
                JsonObject o = x.deepCopy();
                o.addProperty("rating", 0);
                JsonObject u = users.get(k);
                o.addProperty("socialUserName", u == null ? null : str(u, "name"));
                o.addProperty("socialUserPicture", u == null ? null : str(u, "picture"));
                o.addProperty("socialUserCountry", u == null ? null : str(u, "country"));
                o.addProperty("socialUserFeatured", u != null && u.has("featured") && u.get("featured").getAsBoolean() ? 2 : 1);
                o.addProperty("contentId", Integer.parseInt(entity));
                o.addProperty("itemStatus", 127);
                return o;
            });
            sum.addProperty("rating", num(sum, "rating", 0) + num(x, "rating", 0));
            sum.add("datetime", x.get("datetime"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : byUser.values()) {
            boolean mine = user == null || user.equals(String.valueOf(num(o, "userId", -1))) || user.equals(str(o, "socialUserId"));
            if (num(o, "rating", 0) > 0 && mine) {
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("currentPageNumber", 0);
        out.addProperty("entityClassUid", 6057805871301159000L);
        out.addProperty("entityId", Integer.parseInt(entity));
        out.add("entityRatings", toArray(page(objects(list), from, size)));
        out.addProperty("hasNextPage", false);
        out.addProperty("hasPreviousPage", false);
        out.addProperty("rating", total);
        out.addProperty("resultSize", list.size());
        out.addProperty("totalCount", list.size());
        return out;
    }

    // ============================================================================ MPX alerts ===

    /** getDeviceAlerts: the device's alerts with the asked clientAlert.enabled/alertType. */
    private JsonElement deviceAlerts(Http.Req r) {
        String device = r.param("clientToken.deviceID");
        if (device == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : deviceAlerts.getOrDefault(device, new LinkedHashMap<>()).values()) {
            String enabled = r.param("clientAlert.enabled");
            String type = r.param("clientAlert.alertType");
            if ((enabled == null || enabled.equals(a.get("enabled").getAsString()))
                    && (type == null || type.equals(a.get("alertType").getAsString()))) {
                list.add(a.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("clientAlerts", list);
        return out;
    }

    /** setDeviceAlert: keeps clientAlert.* (alertId, enabled, alertType, dates, sound). */
    private JsonElement setDeviceAlert(Http.Req r) {
        String device = r.param("clientToken.deviceID");
        String id = r.param("clientAlert.alertId");
        if (device == null || id == null) {
            return null;
        }
        JsonObject a = new JsonObject();
        a.addProperty("alertId", id);
        a.addProperty("enabled", Boolean.parseBoolean(r.param("clientAlert.enabled")));
        a.addProperty("alertType", r.intParam("clientAlert.alertType", 0));
        a.addProperty("startDate", r.param("clientAlert.startDate"));
        a.addProperty("endDate", r.param("clientAlert.endDate"));
        a.addProperty("sound", r.param("clientAlert.sound"));
        deviceAlerts.computeIfAbsent(device, k -> new LinkedHashMap<>()).put(id, a);
        return a.deepCopy();
    }

    // =================================================================================== UGC ===

    /**
     * POST /multipart/upload?deviceId&validator&userId&appId with part "file": kept in memory at
     * "<userId>/<appId>/<file name>", answered as [{"path": ...}].
     */
    private Object upload(Http.Req r) {
        byte[][] part = Multipart.part(r.contentType, r.body, "file");
        if (part == null) {
            return Http.Res.text(400, "text/plain", "stand-in: no \"file\" part\n");
        }
        String name = new String(part[0], StandardCharsets.UTF_8);
        if (name.isEmpty()) {
            name = "upload-" + (files.size() + 1);
        }
        String path = (r.param("userId") == null ? "anonymous" : r.param("userId")) + "/"
                + (r.param("appId") == null ? "app" : r.param("appId")) + "/" + name;
        files.put(path, part[1]);
        JsonObject one = new JsonObject();
        one.addProperty("path", path);
        JsonArray out = new JsonArray();
        out.add(one);
        return out;
    }

    /** An uploaded file, else one under data/ugc/. */
    private Object file(String path) throws Exception {
        byte[] b = files.get(path);
        if (b == null) {
            File f = new File(new File(data.dir, "ugc"), path);
            if (!f.isFile() || !f.getCanonicalPath().startsWith(data.dir.getCanonicalPath())) {
                return null;
            }
            b = Files.readAllBytes(f.toPath());
        }
        return new Http.Res(200, mime(path), b);
    }

    /**
     * /images/<path> from data/images/; when missing, the image of the "def" URL parameter, else
     * "default.png" of the same folder.
     */
    private Object image(String path, String def) throws Exception {
        File root = new File(data.dir, "images");
        File f = new File(root, path);
        if (!f.isFile() && def != null) {
            String p = URI.create(def).getPath();
            if (p != null && p.startsWith("/images/")) {
                f = new File(root, p.substring(8));
            }
        }
        if (!f.isFile()) {
            f = new File(f.getParentFile(), "default.png");
        }
        if (!f.isFile() || !f.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            return null;
        }
        return new Http.Res(200, mime(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private static String mime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }
}
