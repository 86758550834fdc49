/*
 * Stand-in for the app's servers (not a published server): the sport service the app reaches at
 * url_sportservice_api (SportServiceRestApi, F1/Golf/Handball/IceHockeyServiceRestApi, ProStatsRestApi
 * and ApiHolder's legacy pro-stats), url_predictions_api, url_tjekscores_api and url_doi_api.
 * Written from the app's Retrofit interfaces and the code that reads the answers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.Data.arr;
import static standin.Data.num;
import static standin.Data.obj;
import static standin.Data.objects;
import static standin.Data.str;
import static standin.Data.toArray;

/** Events, tournaments, teams and everything computed from them. */
final class Sport {

    /** How many finished matches a team form is made of. */
    private static final int FORM_MATCHES = 5;

    private final Data data;
    /** Events by id, as stored now (control changes write here). */
    final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> teams = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tournaments = new LinkedHashMap<>();

    Sport(Data data) {
        this.data = data;
        for (JsonObject t : objects(data.array("teams"))) {
            teams.put(num(t, "id", 0), t);
        }
        for (JsonObject t : objects(data.array("tournaments"))) {
            tournaments.put(num(t, "id", 0), t);
        }
        for (JsonObject e : objects(data.array("events"))) {
            enrich(e);
            events.put(num(e, "eventId", 0), e);
        }
    }

    void routes(Http http) {
        // ---- SportServiceRestApi (url_sportservice_api) ----
        http.on("GET", "/events/([a-z0-9]+)/(\\d{4}-\\d{2}-\\d{2})", this::eventsByDay);
        http.on("GET", "/events/(\\d+)", r -> event(r.intGroup(1)));
        http.on("GET", "/tournaments/(\\d+)/standings", this::standings);
        http.on("GET", "/tournaments/(\\d+)/players/top-scorers", r -> topScorers(r.intGroup(1)));
        http.on("GET", "/events/(\\d+)/teams-season-stats", r -> eventDoc(r.intGroup(1), "teams-season-stats"));
        http.on("GET", "/tournaments", this::tournamentsList);
        http.on("GET", "/tournaments/calendar", r -> calendar(r.intParam("days", 1)));
        http.on("GET", "/tournaments/(\\d+)/events/upcoming", r -> toArray(select(e -> tt(e) == r.intGroup(1) && notStarted(e))));
        http.on("GET", "/lineups/enet/(\\d+)/(\\d+)", r -> lineup(r.intGroup(1), r.group(2)));
        http.on("GET", "/h2h/(\\d+)/(\\d+)", r -> head2head(r.intGroup(1), r.intGroup(2), r.param("date")));
        http.on("GET", "/teams/country", r -> countryAt(r));
        http.on("GET", "/teams/(\\d+)", r -> teams.get(r.intGroup(1)));
        http.on("GET", "/teams", this::teamsList);
        http.on("GET", "/teams/(\\d+)/profile", r -> teamProfile(r.intGroup(1)));
        http.on("GET", "/teams/(\\d+)/players/(\\d+)/profile", this::playerProfile);
        http.on("GET", "/tournaments/(\\d+)/events", r -> stageEvents(r.intGroup(1), null));
        http.on("GET", "/tournaments/(\\d+)/stages/(\\d+)/events", r -> stageEvents(r.intGroup(1), r.intGroup(2)));
        http.on("GET", "/tournaments/(\\d+)/stages/groups", r -> groups(r.intGroup(1)));
        http.on("GET", "/tournaments/(\\d+)/season", r -> season(r.intGroup(1)));
        http.on("GET", "/oddsProviders/getByLocation", r -> oddsProvider(r));
        http.on("GET", "/tournaments/(\\d+)/roundEvents", r -> relativeRound(r.intGroup(1), r.intParam("nextRounds", 0)));
        http.on("GET", "/tournaments/(\\d+)/rounds/([^/]+)/events", r -> toArray(roundEvents(r.intGroup(1), r.group(2))));

        // ---- ProStatsRestApi: url_sportservice_api + "/events", and ApiHolder's fixed host ----
        http.on("GET", "(?:/events|/ekstraklasa/pro-stats/matches)/(\\d+)/(live-stats/[\\w-]+|pitch-views/[\\w-]+|momentum|actions)",
                this::proStats);

        // ---- F1ServiceRestApi (and IceHockeyServiceRestApi, the same paths) ----
        http.on("GET", "/f1/gpx", r -> grandPrixes());
        http.on("GET", "/f1/gpx/(\\d+)/events", r -> gpEvents(r.intGroup(1)));
        http.on("GET", "/f1/gpx/(\\d+)/events/(\\d+)/(grid|practice|qualification|race|race-out)", this::gpResults);
        http.on("GET", "/f1/standings/(drivers|teams)", r -> f1Standings(r.group(1)));

        // ---- GolfServiceRestApi ----
        http.on("GET", "/golf/tournaments", r -> toArray(tournamentsWhere(t -> num(t, "sportId", 0) == sportId("golf"))));
        http.on("GET", "/golf/tournaments/(\\d+)/leaderboard", r -> leaderboard(r.intGroup(1)));

        // ---- HandballServiceRestApi (head2Head is /h2h above) ----
        http.on("GET", "/events/(\\d+)/teams-form", r -> bothForms(r.intGroup(1)));
        http.on("GET", "/handball-pro/events/(\\d+)/(teams-top-players|lineups|live-stats|live-top-players|actions)",
                r -> handballDoc("events", r.group(1), r.group(2)));
        http.on("GET", "/handball-pro/tournaments/(\\d+)/top-players", r -> handballDoc("tournaments", r.group(1), "top-players"));

        // ---- PredictionStatsServiceRestApi (url_predictions_api) ----
        http.on("GET", "/predictions/events/(\\d+)/teams-short-form", r -> shortForm(r.intGroup(1)));
        http.on("GET", "/predictions/teams/(\\d+)/tournament_templates/(\\d+)/form",
                r -> form(r.intGroup(1), r.intGroup(2), r.intParam("event_id", 0)));
        http.on("GET", "/predictions/teams/(\\d+)/form", r -> form(r.intGroup(1), 0, r.intParam("event_id", 0)));
        http.on("GET", "/predictions/events/(\\d+)/predictions", this::predictions);
        http.on("GET", "/predictions/events/(\\d+)/teams/standing-rates", r -> standingRates(r.intGroup(1)));
        http.on("GET", "/predictions/teams/(\\d+)/tournaments/(\\d+)/team-stats", r -> teamPerformance(r.intGroup(1), r.intGroup(2)));
        http.on("GET", "/predictions/events/(\\d+)/players-form", r -> bothForms(r.intGroup(1)));

        // ---- TjekscoresService (url_tjekscores_api) ----
        http.on("GET", "/tjekscores/pusher/feed/json/eventIncidentDetails", r -> {
            JsonArray list = arrayAt("tjekscores", "comments", r.param("Event"));
            if (list == null && r.param("Event") != null && events.containsKey(r.intParam("Event", 0))) {
                list = new JsonArray();
            }
            return dataList(byLanguage(list, r.param("LanguageType")));
        });
        http.on("GET", "/tjekscores/pusher/feed/json/tournamentTemplateTable", r -> dataList(
                byLanguage(arrayAt("tjekscores", "tennisRank", r.param("TournamentTemplate")), r.param("LanguageType"))));
        http.on("GET", "/tjekscores/api/livestats/(\\d+)\\.json", r -> {
            JsonElement e = obj(data.object("tjekscores"), "liveStats") == null ? null
                    : obj(data.object("tjekscores"), "liveStats").get(r.group(1));
            return e == null ? null : dataList(e);
        });

        // ---- DOIRestApi (url_doi_api) ----
        http.on("GET", "/doi/v2/deepLink", this::deepLink);
    }

    // =============================================================================== events ===

    /** Fills names, tournament and country from teams.json / tournaments.json where missing. */
    private void enrich(JsonObject e) {
        JsonObject home = teams.get(num(e, "homeId", 0));
        JsonObject away = teams.get(num(e, "awayId", 0));
        fill(e, "homeName", home, "name");
        fill(e, "awayName", away, "name");
        fill(e, "sHomeName", home, "shortName");
        fill(e, "sAwayName", away, "shortName");
        JsonObject t = tournaments.get(tt(e));
        fill(e, "tournamentName", t, "name");
        fill(e, "countryId", t, "countryId");
        fill(e, "country", t, "countryName");
        fill(e, "sportId", t, "sportId");
        if (!e.has("tournamentId")) {
            e.addProperty("tournamentId", tt(e));
        }
        if (!e.has("version")) {
            e.addProperty("version", 1);
        }
    }

    private static void fill(JsonObject into, String key, JsonObject from, String fromKey) {
        if ((!into.has(key) || into.get(key).isJsonNull()) && from != null && from.has(fromKey)) {
            into.add(key, from.get(fromKey).deepCopy());
        }
    }

    static int tt(JsonObject e) {
        return num(e, "tournamentTemplateId", 0);
    }

    private static String status(JsonObject e) {
        String ext = str(e, "extendedStatusType");
        return ext != null && !ext.isEmpty() ? ext : str(e, "statusType");
    }

    static boolean finished(JsonObject e) {
        return "finished".equals(status(e));
    }

    static boolean notStarted(JsonObject e) {
        return "notstarted".equals(status(e));
    }

    Instant start(JsonObject e) {
        Instant i = data.instant(e.get("startDate"));
        return i == null ? Instant.EPOCH : i;
    }

    private static int goals(JsonObject e, String side) {
        return num(obj(e, "score"), side, 0);
    }

    private static boolean plays(JsonObject e, int team) {
        return num(e, "homeId", -1) == team || num(e, "awayId", -1) == team;
    }

    /** Copies of the matching events, by start time (then id). */
    List<JsonObject> select(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events.values()) {
            if (p.test(e)) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((JsonObject e) -> start(e)).thenComparing(e -> num(e, "eventId", 0)));
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject e : out) {
            copies.add(e.deepCopy());
        }
        return copies;
    }

    JsonElement event(int id) {
        JsonObject e = events.get(id);
        return e == null ? null : e.deepCopy();
    }

    int sportId(String name) {
        JsonObject sports = data.object("sports");
        return sports.has(name) ? sports.get(name).getAsInt() : -1;
    }

    /** GET /events/{sport}/{date}?days=N&ttId[]=..: the events of N days from that date. */
    private JsonElement eventsByDay(Http.Req r) {
        String sport = r.group(1);
        int sportId = "all".equals(sport) ? 0 : sportId(sport);
        Instant from = data.dayStart(r.group(2));
        Instant to = LocalDate.parse(r.group(2)).plusDays(Math.max(1, r.intParam("days", 1)))
                .atStartOfDay(data.zone).toInstant();
        List<Integer> tts = r.intParams("ttId[]");
        return toArray(select(e -> (sportId == 0 || num(e, "sportId", 0) == sportId)
                && (tts.isEmpty() || tts.contains(tt(e)))
                && !start(e).isBefore(from) && start(e).isBefore(to)));
    }

    // =============================================================================== rounds ===

    private static String round(JsonObject e) {
        return str(obj(e, "properties"), "round");
    }

    /** The round of the earliest match not finished yet; the last round when all are played. */
    private int currentRound(int tt) {
        List<JsonObject> all = select(e -> tt(e) == tt && round(e) != null && round(e).trim().matches("\\d+"));
        int last = 0;
        for (JsonObject e : all) {
            int round = Integer.parseInt(round(e).trim());
            if (!finished(e)) {
                return round;
            }
            last = Math.max(last, round);
        }
        return last;
    }

    private List<JsonObject> roundEvents(int tt, String round) {
        return select(e -> tt(e) == tt && round.equals(round(e)));
    }

    private JsonElement relativeRound(int tt, int next) {
        return toArray(roundEvents(tt, String.valueOf(currentRound(tt) + next)));
    }

    // ========================================================================== tournaments ===

    private List<JsonObject> tournamentsWhere(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tournaments.values()) {
            if (p.test(t)) {
                out.add(t.deepCopy());
            }
        }
        return out;
    }

    /** GET /tournaments?sportId=N or ?ttId[]=a&ttId[]=b (none: all). */
    private JsonElement tournamentsList(Http.Req r) {
        List<Integer> ids = r.intParams("ttId[]");
        int sport = r.intParam("sportId", 0);
        return toArray(tournamentsWhere(t -> (ids.isEmpty() || ids.contains(num(t, "id", 0)))
                && (sport == 0 || num(t, "sportId", 0) == sport)));
    }

    /** GET /tournaments/calendar?days=N: per day from today, the tournaments playing. */
    private JsonElement calendar(int days) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now(data.zone);
        for (int i = 0; i < Math.max(1, days); i++) {
            LocalDate d = today.plusDays(i);
            Instant from = d.atStartOfDay(data.zone).toInstant();
            Instant to = from.plus(1, ChronoUnit.DAYS);
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonObject e : select(e -> !start(e).isBefore(from) && start(e).isBefore(to))) {
                ids.add(tt(e));
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", data.format(from, null));
            JsonArray a = new JsonArray();
            ids.forEach(a::add);
            day.add("ids", a);
            out.add(day);
        }
        return out;
    }

    /** GET /tournaments/{id}/events and /stages/{s}/events: finished and coming matches. */
    private JsonElement stageEvents(int tt, Integer stage) {
        Predicate<JsonObject> in = e -> tt(e) == tt && (stage == null || num(e, "tournamentStageId", 0) == stage);
        JsonObject out = new JsonObject();
        out.add("finished", toArray(select(in.and(Sport::finished))));
        out.add("upcoming", toArray(select(in.and(e -> !finished(e)))));
        return out;
    }

    private List<JsonObject> stages(int tt) {
        JsonObject t = tournaments.get(tt);
        return objects(t == null ? null : t.get("stages"));
    }

    /** GET /tournaments/{id}/season: the current season and its stages. */
    private JsonElement season(int tt) {
        JsonObject t = tournaments.get(tt);
        if (t == null) {
            return null;
        }
        JsonObject season = new JsonObject();
        season.add("year", t.get("currentSeason"));
        JsonArray stages = new JsonArray();
        for (JsonObject s : stages(tt)) {
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("name", s.get("name"));
            o.add("enetPulseName", s.has("enetPulseName") ? s.get("enetPulseName") : s.get("name"));
            stages.add(o);
        }
        season.add("stages", stages);
        JsonObject out = new JsonObject();
        out.add("season", season);
        return out;
    }

    /** GET /tournaments/{id}/stages/groups: each stage with the teams of its table. */
    private JsonElement groups(int tt) {
        JsonArray out = new JsonArray();
        for (JsonObject s : stages(tt)) {
            int stageId = num(s, "id", 0);
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonObject row : table(tt, stageId, "real")) {
                ids.add(num(row, "teamId", 0));
            }
            for (JsonObject e : select(e -> tt(e) == tt && num(e, "tournamentStageId", 0) == stageId)) {
                ids.add(num(e, "homeId", 0));
                ids.add(num(e, "awayId", 0));
            }
            JsonArray ts = new JsonArray();
            for (int id : ids) {
                if (teams.containsKey(id)) {
                    ts.add(teams.get(id).deepCopy());
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("stageId", stageId);
            g.add("name", s.get("name"));
            g.add("teams", ts);
            out.add(g);
        }
        return out;
    }

    // ============================================================================ standings ===

    /** Rows of one table kind ("real", "home", "away") of one stage, or of every stage (0). */
    private List<JsonObject> table(int tt, int stageId, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement byStage = data.byId("standings", tt);
        if (!byStage.isJsonObject()) {
            return rows;
        }
        for (Map.Entry<String, JsonElement> s : byStage.getAsJsonObject().entrySet()) {
            if (stageId != 0 && !s.getKey().equals(String.valueOf(stageId))) {
                continue;
            }
            for (JsonObject row : objects(s.getValue().getAsJsonObject().get(kind))) {
                if (!row.has("tournamentStageId")) {
                    row.addProperty("tournamentStageId", Integer.parseInt(s.getKey()));
                }
                fill(row, "teamName", teams.get(num(row, "teamId", 0)), "name");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> num(row, "tournamentStageId", 0))
                .thenComparing(row -> num(row, "rank", 0)));
        return rows;
    }

    /** GET /tournaments/{id}/standings[?stageId][&type]: a list, or by type {real, home, away}. */
    private JsonElement standings(Http.Req r) {
        int tt = r.intGroup(1);
        int stage = r.intParam("stageId", 0);
        String type = r.param("type");
        if (type == null) {
            return toArray(table(tt, stage, "real"));
        }
        JsonObject out = new JsonObject();
        for (String kind : new String[]{"real", "home", "away"}) {
            if ("all".equals(type) || kind.equals(type)) {
                out.add(kind, toArray(table(tt, stage, kind)));
            }
        }
        return out;
    }

    /** A team's line-up in an event; none yet is an empty list for a known event. */
    private JsonElement lineup(int eventId, String teamId) {
        JsonElement byTeam = data.byId("lineups", eventId);
        JsonElement list = byTeam.isJsonObject() ? byTeam.getAsJsonObject().get(teamId) : null;
        return list != null ? list : events.containsKey(eventId) ? new JsonArray() : null;
    }

    /** Top scorers by goals, then assists; none kept is an empty list for a known tournament. */
    private JsonElement topScorers(int tt) {
        if (!tournaments.containsKey(tt) && !data.byId("topscorers", tt).isJsonArray()) {
            return null;
        }
        List<JsonObject> list = objects(data.byId("topscorers", tt));
        for (JsonObject s : list) {
            fill(s, "teamName", teams.get(num(s, "teamId", 0)), "name");
        }
        list.sort(Comparator.comparing((JsonObject s) -> -num(s, "goals", 0)).thenComparing(s -> -num(s, "assists", 0)));
        return toArray(list);
    }

    // ================================================================================ teams ===

    /** GET /teams?sportId=N or ?ttId[]=N. */
    private JsonElement teamsList(Http.Req r) {
        List<Integer> tts = r.intParams("ttId[]");
        int sport = r.intParam("sportId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : teams.values()) {
            boolean inTt = tts.isEmpty();
            for (JsonElement id : arr(t, "tournamentTemplateId")) {
                inTt |= tts.contains(id.getAsInt());
            }
            if (inTt && (sport == 0 || num(t, "sportId", 0) == sport)) {
                out.add(t.deepCopy());
            }
        }
        return toArray(out);
    }

    /** The country nearest to lat/lng among countries.json. */
    private JsonObject nearestCountry(double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : objects(data.array("countries"))) {
            double dLat = c.get("lat").getAsDouble() - lat;
            double dLng = (c.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    private JsonElement countryAt(Http.Req r) {
        JsonObject c = nearestCountry(r.doubleParam("lat"), r.doubleParam("lng"));
        if (c == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.add("countryId", c.get("countryId"));
        return out;
    }

    /** GET /teams/{id}/profile: the kept profile plus the team's matches, place and scorers. */
    private JsonElement teamProfile(int teamId) {
        JsonObject team = teams.get(teamId);
        JsonElement kept = data.byId("team-profiles", teamId);
        if (team == null && !kept.isJsonObject()) {
            return null;
        }
        JsonObject p = kept.isJsonObject() ? kept.getAsJsonObject() : new JsonObject();
        int main = p.has("mainTournamentId") ? num(p, "mainTournamentId", 0) : num(team, "mainTournamentId", 0);
        p.addProperty("mainTournamentId", main);
        fill(p, "countryName", team, "countryName");
        fill(p, "countryId", team, "countryId");
        if (!p.has("members")) {
            JsonObject m = new JsonObject();
            m.add("coach", new JsonArray());
            m.add("players", new JsonArray());
            p.add("members", m);
        }
        p.add("upcomingEvents", toArray(select(e -> plays(e, teamId) && !finished(e))));
        List<JsonObject> done = select(e -> plays(e, teamId) && finished(e));
        java.util.Collections.reverse(done);
        p.add("finishedEvents", toArray(done));
        for (JsonObject row : table(main, 0, "real")) {
            if (num(row, "teamId", 0) == teamId) {
                p.addProperty("leaguePosition", num(row, "rank", 0));
            }
        }
        JsonArray scorers = new JsonArray();
        JsonElement scorersOfMain = topScorers(main);
        for (JsonElement s : scorersOfMain == null ? new JsonArray() : scorersOfMain.getAsJsonArray()) {
            if (num(s.getAsJsonObject(), "teamId", 0) == teamId) {
                scorers.add(s);
            }
        }
        p.add("topScorers", scorers);
        for (String list : new String[]{"injuries", "suspensions"}) {
            if (!p.has(list)) {
                p.add(list, new JsonArray());
            }
        }
        return p;
    }

    /** GET /teams/{t}/players/{p}/profile[?tournamentTemplateId]. */
    private JsonElement playerProfile(Http.Req r) {
        JsonElement kept = data.byId("player-profiles", r.group(2));
        if (!kept.isJsonObject()) {
            return null;
        }
        JsonObject p = kept.getAsJsonObject();
        p.addProperty("teamId", r.intGroup(1));
        int tt = r.intParam("tournamentTemplateId", 0);
        JsonObject team = teams.get(r.intGroup(1));
        p.addProperty("tournamentTemplateId", tt != 0 ? tt : num(team, "mainTournamentId", 0));
        JsonObject info = obj(p, "info");
        if (info != null) {
            fill(info, "teamName", team, "name");
        }
        return p;
    }

    // ======================================================================= form, h2h, odds ===

    /** A team's last finished matches (of one tournament template unless 0), before an event. */
    private JsonElement form(int teamId, int tt, int beforeEvent) {
        JsonObject before = events.get(beforeEvent);
        Instant limit = before != null ? start(before) : Instant.ofEpochMilli(Long.MAX_VALUE);
        List<JsonObject> played = select(e -> plays(e, teamId) && finished(e) && (tt == 0 || tt(e) == tt)
                && start(e).isBefore(limit));
        java.util.Collections.reverse(played);
        if (played.size() > FORM_MATCHES) {
            played = played.subList(0, FORM_MATCHES);
        }
        int points = 0, scored = 0, conceded = 0, win = 0, draw = 0, lost = 0, homeWins = 0, awayWins = 0;
        StringBuilder form = new StringBuilder();
        JsonArray shortResults = new JsonArray();
        for (JsonObject e : played) {
            boolean home = num(e, "homeId", 0) == teamId;
            int mine = goals(e, home ? "home" : "away");
            int theirs = goals(e, home ? "away" : "home");
            scored += mine;
            conceded += theirs;
            String result;
            if (mine > theirs) {
                win++;
                points += 3;
                result = "win";
                if (home) {
                    homeWins++;
                } else {
                    awayWins++;
                }
            } else if (mine == theirs) {
                draw++;
                points += 1;
                result = "draw";
            } else {
                lost++;
                result = "loss";
            }
            form.append(Character.toUpperCase(result.charAt(0)));
            JsonObject sr = new JsonObject();
            sr.addProperty("type", home ? "home" : "away");
            sr.addProperty("result", result);
            shortResults.add(sr);
        }
        JsonObject out = new JsonObject();
        int n = played.size();
        out.addProperty("matches_count", n);
        out.addProperty("goals", scored);
        out.addProperty("goals_diff", scored - conceded);
        out.addProperty("points", points);
        out.addProperty("max_points", 3 * n);
        int rank = 0;
        for (JsonObject row : table(tt != 0 ? tt : num(teams.get(teamId), "mainTournamentId", 0), 0, "real")) {
            if (num(row, "teamId", 0) == teamId) {
                rank = num(row, "rank", 0);
            }
        }
        out.addProperty("rank", rank);
        out.addProperty("goals_per_match", n == 0 ? 0f : (float) scored / n);
        out.addProperty("formInPercents", n == 0 ? 0 : Math.round(100f * points / (3 * n)));
        out.add("short_results", shortResults);
        out.addProperty("form", form.toString());
        JsonObject wins = new JsonObject();
        wins.addProperty("home", homeWins);
        wins.addProperty("away", awayWins);
        out.add("wins", wins);
        out.add("events", toArray(played));
        JsonObject count = new JsonObject();
        count.addProperty("win", win);
        count.addProperty("lost", lost);
        count.addProperty("draw", draw);
        out.add("resultsCount", count);
        return out;
    }

    /** Forms of both sides of an event (handball teams-form, tennis players-form). */
    private JsonElement bothForms(int eventId) {
        JsonObject e = events.get(eventId);
        if (e == null) {
            return null;
        }
        boolean national = false;
        JsonObject home = teams.get(num(e, "homeId", 0));
        if (home != null && home.has("isNationalTeam")) {
            national = home.get("isNationalTeam").getAsBoolean();
        }
        int tt = national ? 0 : tt(e);
        JsonObject out = new JsonObject();
        out.add("home", form(num(e, "homeId", 0), tt, eventId));
        out.add("away", form(num(e, "awayId", 0), tt, eventId));
        return out;
    }

    /**
     * GET /events/{id}/teams-short-form: each side's form (percent of the points of its last
     * matches) and strength (percent of the points possible in its table).
     */
    private JsonElement shortForm(int eventId) {
        JsonObject e = events.get(eventId);
        if (e == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            int team = num(e, side + "Id", 0);
            out.addProperty(side + "_team_form_value", num(form(team, tt(e), eventId).getAsJsonObject(), "formInPercents", 0));
            int strength = 0;
            for (JsonObject row : rowsOf(tt(e), "real", team)) {
                int played = num(row, "matchesPlayed", 0);
                strength = played == 0 ? 0 : Math.round(100f * num(row, "points", 0) / (3 * played));
            }
            out.addProperty(side + "_team_strength_value", strength);
        }
        return out;
    }

    /** GET /h2h/{a}/{b}?date=: the two teams' finished meetings before that day, with rates. */
    private JsonElement head2head(int a, int b, String date) {
        Instant limit = date == null ? Instant.ofEpochMilli(Long.MAX_VALUE)
                : LocalDate.parse(date).plusDays(1).atStartOfDay(data.zone).toInstant();
        List<JsonObject> met = select(e -> plays(e, a) && plays(e, b) && finished(e) && start(e).isBefore(limit));
        java.util.Collections.reverse(met);
        int aWins = 0, bWins = 0, draws = 0;
        for (JsonObject e : met) {
            int aGoals = goals(e, num(e, "homeId", 0) == a ? "home" : "away");
            int bGoals = goals(e, num(e, "homeId", 0) == a ? "away" : "home");
            if (aGoals > bGoals) {
                aWins++;
            } else if (bGoals > aGoals) {
                bWins++;
            } else {
                draws++;
            }
        }
        float n = Math.max(1, met.size());
        JsonObject out = new JsonObject();
        out.add("homeTeam", rate(met.isEmpty() ? 0 : 100f * aWins / n));
        out.add("awayTeam", rate(met.isEmpty() ? 0 : 100f * bWins / n));
        out.addProperty("drawRate", met.isEmpty() ? 0 : 100f * draws / n);
        out.add("events", toArray(met));
        return out;
    }

    private static JsonObject rate(float r) {
        JsonObject o = new JsonObject();
        o.addProperty("winRate", r);
        return o;
    }

    /**
     * GET /events/{id}/predictions?minute&homeScore&awayScore: from the goals the data expects
     * each side to score in a whole match (predictions.json), Poisson over the time left.
     */
    private JsonElement predictions(Http.Req r) {
        JsonElement kept = data.byId("predictions", r.group(1));
        JsonObject p = kept.isJsonObject() ? kept.getAsJsonObject() : obj(data.object("predictions"), "default");
        if (p == null) {
            return null;
        }
        int minute = r.intParam("minute", 0);
        int hs = r.intParam("homeScore", 0);
        int as = r.intParam("awayScore", 0);
        int length = num(p, "matchMinutes", 90);
        double left = Math.max(0, length - minute) / (double) length;
        double lh = p.get("homeGoals").getAsDouble() * left;
        double la = p.get("awayGoals").getAsDouble() * left;
        double homeWin = 0, draw = 0, awayWin = 0;
        for (int x = 0; x <= 15; x++) {
            for (int y = 0; y <= 15; y++) {
                double pr = poisson(lh, x) * poisson(la, y);
                int h = hs + x, a = as + y;
                if (h > a) {
                    homeWin += pr;
                } else if (h == a) {
                    draw += pr;
                } else {
                    awayWin += pr;
                }
            }
        }
        JsonObject score = new JsonObject();
        score.addProperty("home", hs);
        score.addProperty("away", as);
        JsonObject win = new JsonObject();
        win.addProperty("home_win", 100 * homeWin);
        win.addProperty("home_draw", 100 * draw);
        win.addProperty("away_draw", 100 * draw);
        win.addProperty("away_win", 100 * awayWin);
        win.addProperty("min", minute);
        win.add("score", score);
        JsonObject total = new JsonObject();
        total.addProperty("home_score_chance", 100 * (1 - Math.exp(-lh)));
        total.addProperty("away_score_chance", 100 * (1 - Math.exp(-la)));
        total.addProperty("min", minute);
        total.add("score", score.deepCopy());
        double any = 1 - Math.exp(-(lh + la));
        JsonObject next = new JsonObject();
        next.addProperty("home_score_chance", lh + la == 0 ? 0 : 100 * any * lh / (lh + la));
        next.addProperty("away_score_chance", lh + la == 0 ? 0 : 100 * any * la / (lh + la));
        next.addProperty("min", minute);
        next.add("score", score.deepCopy());
        JsonObject out = new JsonObject();
        out.add("win", win);
        out.add("total_score", total);
        out.add("next_goal", next);
        return out;
    }

    private static double poisson(double l, int k) {
        double p = Math.exp(-l);
        for (int i = 1; i <= k; i++) {
            p *= l / i;
        }
        return p;
    }

    /** Rates of one table row: win/draw/lost in percent, goals, conceded and points per game. */
    private static JsonObject rates(List<JsonObject> rows) {
        double n = 0, won = 0, drawn = 0, lost = 0, scored = 0, conceded = 0, points = 0;
        for (JsonObject row : rows) {
            n += num(row, "matchesPlayed", 0);
            won += num(row, "matchesWon", 0);
            drawn += num(row, "matchesDraw", 0);
            lost += num(row, "matchesLost", 0);
            scored += num(row, "goalsScored", 0);
            conceded += num(row, "goalsConceded", 0);
            points += num(row, "points", 0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("win", n == 0 ? 0 : 100 * won / n);
        o.addProperty("draw", n == 0 ? 0 : 100 * drawn / n);
        o.addProperty("lost", n == 0 ? 0 : 100 * lost / n);
        o.addProperty("goals_per_game", n == 0 ? 0 : scored / n);
        o.addProperty("conceded_per_game", n == 0 ? 0 : conceded / n);
        o.addProperty("points_per_game", n == 0 ? 0 : points / n);
        return o;
    }

    private List<JsonObject> rowsOf(int tt, String kind, int teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(tt, 0, kind)) {
            if (teamId == 0 || num(row, "teamId", 0) == teamId) {
                out.add(row);
            }
        }
        return out;
    }

    /** GET /teams/{t}/tournaments/{tt}/team-stats: the team's home/away rates against the league's. */
    private JsonElement teamPerformance(int teamId, int tt) {
        List<JsonObject> real = rowsOf(tt, "real", teamId);
        JsonObject out = new JsonObject();
        out.addProperty("error", real.isEmpty());
        JsonObject team = new JsonObject();
        team.add("home", rates(rowsOf(tt, "home", teamId)));
        team.add("away", rates(rowsOf(tt, "away", teamId)));
        JsonObject league = new JsonObject();
        league.add("real", rates(rowsOf(tt, "real", 0)));
        JsonObject r = new JsonObject();
        r.add("team", team);
        r.add("league", league);
        out.add("rates", r);
        JsonObject stats = new JsonObject();
        if (!real.isEmpty()) {
            stats.add("real", real.get(0));
        }
        out.add("team_stats", stats);
        return out;
    }

    /** GET /events/{id}/teams/standing-rates: home side at home, away side away, the league. */
    private JsonElement standingRates(int eventId) {
        JsonObject e = events.get(eventId);
        if (e == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.add("home_team", rates(rowsOf(tt(e), "home", num(e, "homeId", 0))));
        out.add("away_team", rates(rowsOf(tt(e), "away", num(e, "awayId", 0))));
        out.add("league", rates(rowsOf(tt(e), "real", 0)));
        return out;
    }

    /** The odds provider of the country at lat/lng (odds.json), else the first one. */
    private JsonElement oddsProvider(Http.Req r) {
        List<JsonObject> providers = objects(data.object("odds").get("providers"));
        if (providers.isEmpty()) {
            return null;
        }
        JsonObject c = nearestCountry(r.doubleParam("lat"), r.doubleParam("lng"));
        JsonObject chosen = providers.get(0);
        for (JsonObject p : providers) {
            for (JsonElement id : arr(p, "countryIds")) {
                if (c != null && id.getAsInt() == num(c, "countryId", -1)) {
                    chosen = p;
                }
            }
        }
        JsonObject out = chosen.deepCopy();
        out.remove("countryIds");
        out.remove("deepLink");
        return out;
    }

    /** GET /v2/deepLink?providerId&stake&bet=eventId|pick: the provider's link template filled. */
    private JsonElement deepLink(Http.Req r) {
        int provider = r.intParam("providerId", 0);
        for (JsonObject p : objects(data.object("odds").get("providers"))) {
            if (num(p, "oddsProviderId", -1) == provider && p.has("deepLink")) {
                String bet = r.param("bet") == null ? "" : r.param("bet");
                String[] parts = bet.split("\\|", 2);
                String url = p.get("deepLink").getAsString()
                        .replace("{eventId}", parts[0])
                        .replace("{pick}", parts.length > 1 ? parts[1] : "")
                        .replace("{stake}", String.valueOf(r.intParam("stake", 0)));
                JsonObject out = new JsonObject();
                out.addProperty("url", url);
                return out;
            }
        }
        return null;
    }

    // ======================================================================== kept documents ===

    private JsonElement eventDoc(int eventId, String kind) {
        JsonElement e = data.byId("event-stats", eventId);
        return e.isJsonObject() ? e.getAsJsonObject().get(kind) : null;
    }

    /** ProStats: "live-stats/basic" etc. per event; "?forLastMinutes=N" reads key "…@N". */
    private JsonElement proStats(Http.Req r) {
        JsonElement e = data.byId("prostats", r.group(1));
        if (!e.isJsonObject()) {
            return null;
        }
        String minutes = r.param("forLastMinutes");
        return e.getAsJsonObject().get(r.group(2) + (minutes == null ? "" : "@" + minutes));
    }

    private JsonElement handballDoc(String kind, String id, String what) {
        JsonObject byKind = obj(data.object("handball"), kind);
        JsonObject doc = obj(byKind, id);
        return doc == null ? null : doc.get(what);
    }

    private JsonArray arrayAt(String file, String kind, String id) {
        JsonObject byKind = obj(data.object(file), kind);
        JsonElement e = byKind == null || id == null ? null : byKind.get(id);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** Entries with a "languageType" keep only the asked one; entries without it always show. */
    private static JsonArray byLanguage(JsonArray list, String language) {
        if (list == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : objects(list)) {
            if (language == null || !o.has("languageType") || o.get("languageType").getAsString().equals(language)) {
                o.remove("languageType");
                out.add(o);
            }
        }
        return out;
    }

    private static JsonElement dataList(JsonElement list) {
        if (list == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.add("datalist", list);
        return out;
    }

    // =================================================================================== F1 ===

    private List<JsonObject> gps() {
        return objects(data.object("f1").get("grandPrix"));
    }

    private JsonElement grandPrixes() {
        JsonArray out = new JsonArray();
        for (JsonObject gp : gps()) {
            JsonArray evs = new JsonArray();
            for (JsonObject e : objects(gp.get("events"))) {
                e.remove("results");
                evs.add(e);
            }
            gp.add("events", evs);
            out.add(gp);
        }
        return out;
    }

    private JsonObject gp(int id) {
        for (JsonObject gp : gps()) {
            if (num(gp, "id", 0) == id) {
                return gp;
            }
        }
        return null;
    }

    private JsonElement gpEvents(int id) {
        JsonObject gp = gp(id);
        if (gp == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : objects(gp.get("events"))) {
            e.remove("results");
            out.add(e);
        }
        return out;
    }

    /** A session's results: grid, practice, qualification (one object), race, race-out. */
    private JsonElement gpResults(Http.Req r) {
        JsonObject gp = gp(r.intGroup(1));
        for (JsonObject e : objects(gp == null ? null : gp.get("events"))) {
            if (num(e, "id", 0) == r.intGroup(2)) {
                JsonObject results = obj(e, "results");
                JsonElement out = results == null ? null : results.get(r.group(3));
                if (out == null) {
                    return "qualification".equals(r.group(3)) ? new JsonObject() : new JsonArray();
                }
                return out;
            }
        }
        return null;
    }

    /** Season standings by points (drivers or teams), ranks computed (ties share one). */
    private JsonElement f1Standings(String kind) {
        List<JsonObject> list = objects(data.object("f1").get(kind));
        list.sort(Comparator.comparing((JsonObject o) -> -o.get("points").getAsDouble()));
        for (int i = 0; i < list.size(); i++) {
            boolean tie = i > 0 && list.get(i - 1).get("points").getAsDouble() == list.get(i).get("points").getAsDouble();
            list.get(i).addProperty("rank", tie ? num(list.get(i - 1), "rank", 0) : i + 1);
        }
        return toArray(list);
    }

    // ================================================================================= golf ===

    /**
     * GET /golf/tournaments/{id}/leaderboard: total strokes and score to par computed from the
     * rounds played, ranked by score to par (players who missed the cut last).
     */
    private JsonElement leaderboard(int id) {
        JsonElement kept = data.byId("leaderboard", id);
        if (!kept.isJsonObject()) {
            return null;
        }
        int coursePar = num(kept.getAsJsonObject(), "coursePar", 72);
        List<JsonObject> list = objects(kept.getAsJsonObject().get("participants"));
        for (JsonObject p : list) {
            int total = 0, rounds = 0;
            for (int i = 1; i <= 5; i++) {
                int s = num(p, "strokes_r" + i, 0);
                if (s > 0) {
                    total += s;
                    rounds++;
                }
            }
            p.addProperty("total", total);
            p.addProperty("par", total - rounds * coursePar);
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject p) -> "no".equalsIgnoreCase(str(p, "madeCut")) ? 1 : 0)
                .thenComparing(p -> num(p, "par", 0));
        list.sort(order);
        for (int i = 0; i < list.size(); i++) {
            boolean tie = i > 0 && order.compare(list.get(i - 1), list.get(i)) == 0;
            list.get(i).addProperty("rank", tie ? num(list.get(i - 1), "rank", 0) : i + 1);
        }
        return toArray(list);
    }
}
