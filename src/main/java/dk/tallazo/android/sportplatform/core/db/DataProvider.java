/*
 * Keeps the local database and per-sport preference lists in step with the remote sport, F1, golf
 * and alert services, and answers the app's queries from that local copy. init must run first: it
 * injects the services, opens the shared preferences, registers on the event bus and takes the
 * DAOs from the database helper; release undoes the helper and bus parts. Each sync method fetches
 * over the network, lets translateEvents fill team names into events, writes rows one by one
 * inside a DAO batch call and returns what it fetched. Favourite teams, top and excluded
 * tournaments, tournament order and event alert subscriptions are kept as ID lists in shared
 * preferences. Changes to top tournaments and favourite teams post a CFGUpdateBroadcast, which
 * onCfgUpdate turns into alert-service calls for teams.
 */
package dk.tallazo.android.sportplatform.core.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.j256.ormlite.table.TableUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.csv.SportCSVStorage;
import dk.tallazo.android.sportplatform.core.db.csv.UniqueSportCSVStorage;
import dk.tallazo.android.sportplatform.core.gcm.CFGUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.dao.EventDAO;
import dk.tallazo.android.sportplatform.core.model.dao.GrandPrixDAO;
import dk.tallazo.android.sportplatform.core.model.dao.TeamDAO;
import dk.tallazo.android.sportplatform.core.model.dao.TournamentDAO;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;
import dk.tallazo.android.sportplatform.core.utils.DebugTimer;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DataProvider {
    private static final String LOG_TAG = DataProvider.class.getSimpleName();
	/**
	 * Day span used by the two-argument syncEvents, so that overload requests just the given date.
	 */
	private static final int DEFAULT_DAYS_COUNT = 1;
	/**
	 * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, typed long so products built from
	 * it are computed in long arithmetic.
	 */
	private static final long MS_IN_DAY = 86400000L;
    private static final String KEY_DARANDPRIX_SYNC_TIME = "KEY_DARANDPRIX_SYNC_TIME";
    private static final String KEY_EVENTS_SYNC_DATE = "KEY_EVENTS_SYNC_DATE";
    /**
     * Span passed with the start of yesterday by the "InThreeDays" sync methods, giving a
     * three-day window that begins at the start of yesterday.
     */
    private static final int THREE_DAYS = 3;
    /**
     * Works out to 12 × 86,400,000 / 24 = 43,200,000 ms, which is twelve hours; the product
     * 1,036,800,000 is formed in long because MS_IN_DAY is long.
     */
    private static final long DB_UPDATE_PERIOD = 12 * MS_IN_DAY / 24;
	private static final String KEY_TOURNAMENTS_SYNC_DATE = "KEY_TOURNAMENTS_SYNC_DATE";
	private static final String KEY_TEAMS_SYNC_DATE = "KEY_TEAMS_SYNC_DATE";
	private static final String KEY_APP = "APP";

    /**
     * Opened in init from the private preferences file named by KEY_APP; every CSV storage of
     * favourites, top tournaments, order and alert subscriptions reads and writes through it, so
     * it is null until init has run.
     */
    private SharedPreferences sharedPreferences;

    /**
     * These package-visible fields are assigned by member injection, either in init through the
     * object graph or by the generated inject adapter; they are null before that.
     */
    @Inject
    SportServiceRestApi mSportService;
	@Inject
	F1ServiceRestApi mF1Service;
	@Inject
    AlertServiceRestApi alertService;
	@Inject
    ApplicationPreferences applicationPreferences;
	@Inject
    GolfServiceRestApi golfServiceRestApi;
    @Inject
    Bus eventBus;

	/**
	 * Taken from the database helper at the end of init; the tournament DAO is instead fetched
	 * from the helper each time it is used.
	 */
	private EventDAO mEventDao;
	private TeamDAO mTeamDao;
	private GrandPrixDAO mGrandPrixDao;
    private Handler handler;

    /**
     * Order matters here: injection comes first because eventBus.register needs the injected bus,
     * and initHelper must run before the three DAO lookups.
     */
    public void init(Context applicationContext) {
        SportServiceModule.getObjectGraph().inject(this);
        Log.d(LOG_TAG, "DataProvider init");
        handler = new Handler(Looper.getMainLooper());
        sharedPreferences = applicationContext.getSharedPreferences(KEY_APP, Context.MODE_PRIVATE);
        // Registering makes onCfgUpdate receive the broadcasts this class itself posts when
        // favourite teams or top tournaments change.
        eventBus.register(this);

		DBHelperFactory.initHelper(applicationContext);

		mEventDao = DBHelperFactory.getHelper().getEventDAO();
		mTeamDao = DBHelperFactory.getHelper().getTeamDAO();
		mGrandPrixDao = DBHelperFactory.getHelper().getGrandPrixDAO();
    }

	/**
	 * Loads soccer events for the given tournaments over a three-day window from the start of
	 * yesterday; the fetched events are stored but not returned.
	 */
	public void syncEventsByTournamentIdsInThreeDays(int... ids) throws SQLException, RetrofitException {
		syncSoccerEventsByTournamentIds(DateUtils.getYesterdayStart(), THREE_DAYS, ids);
	}

	/**
	 * For each tournament ID this makes three service calls with round offsets -1, 0 and 1, so ids
	 * {5, 8} cost six calls; events from all tournaments are merged into one list before naming
	 * and storing.
	 */
	public List<Event> syncEventsByTournamentIdsInThreeRounds(int... ids) throws SQLException, RetrofitException {
		final List<Event> events = new ArrayList<Event>();
		for (int id : ids) {
			events.addAll(mSportService.relativeRoundEvents(id, -1));
            List<Event> roundEvents = mSportService.relativeRoundEvents(id, 0);

            // The round of the first offset-0 event is saved as the tournament's current round; a
            // tournament with no such events, or whose first event has no round property, keeps
            // its previously saved value.
            if (roundEvents != null && !roundEvents.isEmpty()) {
                Event e = roundEvents.get(0);
                if (e.getProperties() != null && e.getProperties().getRound() != null) {
                    applicationPreferences.saveCurrentRoundForTournament(id, e.getProperties().getRound());
                }
            }

            events.addAll(roundEvents);
			events.addAll(mSportService.relativeRoundEvents(id, 1));
		}

        // Names are filled in before the batch write, so the stored rows carry the team names
        // already known locally.
        translateEvents(events);

		// All writes run inside one callBatchTasks call; a row that throws SQLException is logged
		// and skipped so the rest are still stored, while a failed fetch above throws before
		// anything is written.
		mEventDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (Event e : events) {
					try {
						mEventDao.createOrUpdate(e);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return events;
	}

	public void syncEventsInThreeDays(SportType sportType) throws SQLException, RetrofitException {
		syncEvents(sportType, DateUtils.getYesterdayStart(), THREE_DAYS);
	}

	public List<Event> syncEvents(SportType sportType, Date dt) throws SQLException, RetrofitException {
		return syncEvents(sportType, dt, DEFAULT_DAYS_COUNT);
	}

	/**
	 * days below 1 are raised to 1, so days = 0 or -3 both request one day; the sport goes to the
	 * service as its lowercased enum name (SOCCER becomes "soccer") and the date as formatted by
	 * SportServiceRestApi.PATTERN_DATE.
	 */
	public List<Event> syncEvents(SportType sportType, Date dt, int days) throws SQLException, RetrofitException {
		if (days < 1) {
			days = 1;
		}
		final List<Event> events = new ArrayList<>();
		events.addAll(mSportService.events(sportType.name().toLowerCase(), new SimpleDateFormat(SportServiceRestApi.PATTERN_DATE).format(dt), days));

        translateEvents(events);

		// Same row-by-row batch write as the other sync methods: an SQLException on one event is
		// logged and the loop goes on.
		mEventDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (Event e : events) {
					try {
						mEventDao.createOrUpdate(e);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return events;
	}


    /**
     * A null or empty round skips the network call and returns an empty list after logging;
     * otherwise the round's events are fetched, named and stored.
     */
    public List<Event> syncEventsByRound(int tournamentTemplateId, String round) throws SQLException, RetrofitException {
        final List<Event> events = new ArrayList<>();

        if (TextUtils.isEmpty(round)) {
            Log.e(LOG_TAG, "incorrect round");
        } else {
            events.addAll(mSportService.roundEvents(tournamentTemplateId, round));
            translateEvents(events);

            mEventDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Event e : events) {
                        try {
                            mEventDao.createOrUpdate(e);
                        } catch (SQLException ex) {
                            Log.e(LOG_TAG, "Can't update DB: ", ex);
                        }
                    }
                    return null;
                }
            });
        }

        return events;
    }

	/**
	 * Soccer-only variant that clamps days like syncEvents and sends all tournament IDs in a
	 * single service call instead of one call per tournament.
	 */
	public List<Event> syncSoccerEventsByTournamentIds(Date dt, int days, int... tournamentIds) throws SQLException, RetrofitException {
		if (days < 1) {
			days = 1;
		}
		final List<Event> events = new ArrayList<>();
        events.addAll(mSportService.eventsByDateAndTournament(SportType.SOCCER.name().toLowerCase(), new SimpleDateFormat(SportServiceRestApi.PATTERN_DATE).format(dt), days, tournamentIds));
        translateEvents(events);

		mEventDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (Event e : events) {
					try {
						mEventDao.createOrUpdate(e);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return events;
	}


	/**
	 * Fetches the tournaments in one request and upserts each; a row that fails to write is logged
	 * and skipped.
	 */
	public List<Tournament> syncTournamentsByIds(int... ids) throws SQLException, RetrofitException {
		final List<Tournament> tournaments = new ArrayList<>();
        tournaments.addAll(mSportService.tournamentsByIds(ids));
		final TournamentDAO mTournamentDao = DBHelperFactory.getHelper().getTournamentDAO();

		mTournamentDao.callBatchTasks(new Callable<Tournament>() {
			@Override
			public Tournament call() throws Exception {
				for (Tournament t : tournaments) {
					try {
						mTournamentDao.createOrUpdate(t);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return tournaments;
	}

	/**
	 * Tournaments are requested by the sport's numeric getId(), not by its lowercased name as the
	 * event syncs do.
	 */
	public List<Tournament> syncTournaments(SportType sportType) throws SQLException, RetrofitException {
		final List<Tournament> tournaments = new ArrayList<>();
        tournaments.addAll(mSportService.tournaments(sportType.getId()));
		final TournamentDAO mTournamentDao = DBHelperFactory.getHelper().getTournamentDAO();

		mTournamentDao.callBatchTasks(new Callable<Tournament>() {
			@Override
			public Tournament call() throws Exception {
				for (Tournament t : tournaments) {
					try {
						mTournamentDao.createOrUpdate(t);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return tournaments;
	}

    /**
     * A null array returns an empty list and leaves the table untouched. Every fetch finishes
     * before the Team table is cleared, so a RetrofitException from any tournament leaves the old
     * teams stored; after clearing, only the teams fetched here remain, minus any row whose write
     * failed.
     */
    public List<Team> syncTeamsByTournamentTemplateIds(int[] ids) throws SQLException, RetrofitException {
        final List<Team> teams = new ArrayList<>();

        if (ids != null) {
            for (int id : ids) {
                teams.addAll(mSportService.teamsByTournamentId(id));
            }
            // the stored teams are replaced by the freshly loaded ones
            TableUtils.clearTable(mEventDao.getConnectionSource(), Team.class);

            mTeamDao.callBatchTasks(new Callable<Team>() {
                @Override
                public Team call() throws Exception {
                    for (Team t : teams) {
                        try {
                            mTeamDao.createOrUpdate(t);
                        } catch (SQLException ex) {
                            Log.e(LOG_TAG, "Can't update DB: ", ex);
                        }
                    }
                    return null;
                }
            });
        }

        return teams;
    }

	/**
	 * Unlike syncTeamsByTournamentTemplateIds, this upserts without clearing, so teams stored
	 * earlier for other sports or tournaments stay.
	 */
	public List<Team> syncTeams(SportType sportType) throws SQLException, RetrofitException {
		final List<Team> teams = new ArrayList<>();
        teams.addAll(mSportService.teams(sportType.getId()));

		mTeamDao.callBatchTasks(new Callable<Team>() {
			@Override
			public Team call() throws Exception {
				for (Team t : teams) {
					try {
						mTeamDao.createOrUpdate(t);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return teams;
	}

	public List<Team> syncTeams() throws SQLException, RetrofitException {
		return syncTeams(SportType.SOCCER);
	}

	/**
	 * A RetrofitException from the fetch reaches the caller, but a database failure is only
	 * logged, so the team is returned even when it was not stored.
	 */
	public Team syncTeam(int id) throws RetrofitException {
        Team team = mSportService.team(id);
        try {
            mTeamDao.createOrUpdate(team);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Can't update DB: ", e);
        }
		return team;
	}

	/**
	 * Golf tournaments come from the separate golf service but are written to the same tournament
	 * table as the other sports.
	 */
	public List<Tournament> syncGolf() throws SQLException, RetrofitException {
		final List<Tournament> tournaments = new ArrayList<Tournament>();
		tournaments.addAll(golfServiceRestApi.tournaments());

		final TournamentDAO mTournamentDao = DBHelperFactory.getHelper().getTournamentDAO();

		mTournamentDao.callBatchTasks(new Callable<Tournament>() {
			@Override
			public Tournament call() throws Exception {
				for (Tournament t : tournaments) {
					try {
						mTournamentDao.createOrUpdate(t);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update GOLF DB: ", ex);
					}
				}
				return null;
			}
		});

		return tournaments;
	}
    /**
     * Reads the local database only; nothing is synced here.
     */
    public List<Tournament> getActiveTournaments(SportType sportType, Date date) {
        TournamentDAO mTournamentDao = DBHelperFactory.getHelper().getTournamentDAO();
        return mTournamentDao.getActiveTournaments(sportType, date);
    }

    public List<Tournament> getActiveTournamentsForPeriod(SportType sportType, Date begin, Date end) {
        TournamentDAO mTournamentDao = DBHelperFactory.getHelper().getTournamentDAO();
        return mTournamentDao.getActiveTournamentsForPeriod(sportType, begin, end);
    }

	/**
	 * Fetches every grand prix from the F1 service and upserts each one, logging and skipping rows
	 * that fail to write.
	 */
	public List<GrandPrix> syncGrandPrixs() throws SQLException, RetrofitException {
		final List<GrandPrix> results = new ArrayList<>();
		results.addAll(mF1Service.grandPrixes());

		mGrandPrixDao.callBatchTasks(new Callable<GrandPrix>() {
			@Override
			public GrandPrix call() throws Exception {
				for (GrandPrix t : results) {
					try {
						mGrandPrixDao.createOrUpdate(t);
					} catch (SQLException ex) {
						Log.e(LOG_TAG, "Can't update DB: ", ex);
					}
				}
				return null;
			}
		});

		return results;
	}

    /**
     * Fills in the team names of the events from the stored teams.
     */
    public void translateEvents(List<Event> events) {

		// Both team IDs of every event go into one list so all needed teams are loaded by a single
		// DAO query rather than one query per event.
		List<Integer> teamsId = new ArrayList<>();

		for (Event e : events) {
			teamsId.add(e.getHomeId());
			teamsId.add(e.getAwayId());
		}

		List<Team> teams = mTeamDao.getTeamsList(teamsId);

        // Each event scans the loaded teams linearly for its home and away IDs, so the work grows
        // with the number of events times the number of teams.
        for (final Event e : events) {
			Team home = FluentIterable.from(teams).firstMatch(new Predicate<Team>() {
				@Override
				public boolean apply(Team input) {
					return input.getId() == e.getHomeId();
				}
			}).orNull();

			Team away = FluentIterable.from(teams).firstMatch(new Predicate<Team>() {
				@Override
				public boolean apply(Team input) {
					return input.getId() == e.getAwayId();
				}
			}).orNull();

			// Names are set only when both teams are found; an event whose away team is not stored
			// locally keeps the names it already had, even if its home team is known.
			if (away != null && home != null) {
                e.setHomeName(home.getName());
				e.setSHomeName(home.getShortName());
                e.setAwayName(away.getName());
				e.setSAwayName(away.getShortName());
			}
		}
    }

    /**
     * Returns null when the service call fails; the failure is only logged. Only an event that
     * came back is passed to translateEvents and stored.
     */
    public Event syncEvent(int eventId) {
        Event event = null;
        try {
            event = mSportService.event(eventId);

            Log.e(LOG_TAG, "loaded event " + eventId);

            if (event != null) {
                translateEvents(Arrays.asList(event));
                try {
                    Log.e(LOG_TAG, "update " + event);
                    mEventDao.createOrUpdate(event);
                } catch (SQLException e1) {
                    // The event is still returned when this write fails, so a caller cannot tell
                    // from the result whether it was stored.
                    Log.e(LOG_TAG, "update event failed ");
                }
            }
        } catch (RetrofitException e) {
            Log.e(LOG_TAG, "update event failed ", e);
        }

        return event;
    }

	public List<GrandPrix> getAllGrandPrixes() {
		return mGrandPrixDao.getAll();
	}

	public GrandPrix getGrandPrixById(int grandPrixId) {
		return mGrandPrixDao.getGrandPrix(grandPrixId);
	}

	/**
	 * The DAO is asked for the next grand prix relative to the current time.
	 */
	public GrandPrix getNextGrandPrix() {
		return mGrandPrixDao.getNextGrandPrix(new Date());
	}

	public int updateGrandPrix(GrandPrix gp) {
		return mGrandPrixDao.updateGrandPrix(gp);
	}

    /**
     * Looks in the local database first and calls the service only when no row exists; if that
     * sync fails the result stays null and the enrichment below is skipped.
     */
    public Event getEventByEventId(final int eventId) {
		Event event = DBHelperFactory.getHelper().getEventDAO().getEventByEventId(eventId);

        if (event == null) {
            event = syncEvent(eventId);
        }

		if (event != null) {
			// The tournament and subscribed flag are set on the returned object only, after
			// loading; subscription is checked against the alert list of the event's own sport,
			// found through SportType.fromInt(event.getSportId()).
			Tournament t = getTournamentById(event.getTournamentTemplateId());
			event.setTournament(t);
            List<Integer> subIds = getSubscribedIds(SportType.fromInt(event.getSportId()));
            boolean hasSubs = FluentIterable.from(subIds).anyMatch(new Predicate<Integer>() {
                @Override
                public boolean apply(Integer input) {
                    return input == eventId;
                }
            });
            event.setSubscribed(hasSubs);
		}

        return event;
	}

    /**
     * tids == null means no tournament filter, so every event of the sport on that date is read;
     * otherwise only events in the listed tournaments. DebugTimer records the checkpoints that
     * toLog writes out.
     */
    private List<Event> getEventsList(SportType sportType, Date dt, List<Integer> tids) {
        final List<Event> events = new ArrayList<>();

        DebugTimer dt1 = new DebugTimer("events");

        dt1.post("yo");
        if (tids != null) {
            events.addAll(DBHelperFactory.getHelper().getEventDAO().getEvents(sportType, dt, tids));
        } else {
            events.addAll(DBHelperFactory.getHelper().getEventDAO().getEvents(sportType, dt));
        }

        dt1.post("fetched");
        final List<Integer> subIds = getSubscribedIds(sportType);
        dt1.post("subs");
        // Marks each event as subscribed when its event ID is in the sport's alert list; the same
        // Event objects are changed and returned, and toList yields Guava's immutable list, so
        // callers cannot add or remove items.
        List<Event> res = FluentIterable.from(events).transform(new Function<Event, Event>() {
            @Override
            public Event apply(final Event input) {
                input.setSubscribed(FluentIterable.from(subIds).contains(input.getEventId()));
                return input;
            }
        }).toList();

        dt1.post("subs");
        dt1.toLog();
        return  res;
    }

    /**
     * The top filter applies only to soccer; for any other sport top is ignored and all events for
     * the date are returned.
     */
    public List<Event> getEventsList(SportType sportType, Date dt, boolean top) {
        if (sportType.equals(SportType.SOCCER) && top) {
            return getEventsList(sportType, dt, getTopTournamentsIds(sportType));
        }

        return getEventsList(sportType, dt, null);
    }

    public long getLiveEventsCount(SportType sportType) {
        return DBHelperFactory.getHelper().getEventDAO().getLiveCount(sportType);
    }



	/**
	 * Counts live events only in the tournaments getTopTournaments yields for this sport, which
	 * already has the user's excludes removed.
	 */
	public long getLiveEventsCountTop(SportType sportType) {
		return DBHelperFactory.getHelper().getEventDAO().getLiveCountTop(sportType, getTopTournamentsIds(sportType));
	}

	public long getLiveEventsCountTop(SportType sportType, List<Integer> tournamentId) {
		return DBHelperFactory.getHelper().getEventDAO().getLiveCountTop(sportType, tournamentId);
	}
	
	/**
	 * Tournament IDs for the sport and gender come from the database, then today's events in those
	 * tournaments, read from the start of today, are filtered to live ones and counted in memory;
	 * Lists.transform gives a lazy view, so getId runs as the list is read.
	 */
	public long getHandballLiveEventsCount(SportType sportType, Gender gender) {
		final List<Integer> tournamentsIds = Lists.transform(getTournaments(sportType, gender), new Function<Tournament, Integer>() {
			@Override
			public Integer apply(Tournament tournament) {
				return tournament.getId();
			}
		});
		final List<Event> events = DBHelperFactory.getHelper().getEventDAO().getEvents(sportType, DateUtils.getTodayStart(), tournamentsIds);
		return FluentIterable.from(events).filter(new Predicate<Event>() {
			@Override
			public boolean apply(Event event) {
				return event.isLive();
			}
		}).toList().size();
	}

	/**
	 * Unlike the handball count, this passes the current time rather than the start of today to
	 * the DAO, and filters by gender through each event's properties as well as by isLive.
	 */
	public long getTennisLiveEventsCount(List<Integer> tournamentId, final Gender gender) {
        List<Event> events = DBHelperFactory.getHelper().getEventDAO().getEvents(SportType.TENNIS, new Date(), tournamentId);

        return FluentIterable.from(events).filter(new Predicate<Event>() {
            @Override
            public boolean apply(Event e) {
                return e.getProperties().isMatchGender(gender) && e.isLive();
            }
        }).toList().size();
    }

    public List<Tournament> getTournaments(SportType sportType) {
        return DBHelperFactory.getHelper().getTournamentDAO().getAllTournaments(sportType);
    }

    public List<Tournament> getTournaments(SportType sportType, final Gender gender) {
        return DBHelperFactory.getHelper().getTournamentDAO().getAllTournaments(sportType, gender);
    }

    public Tournament getTournamentById(final int tournamentId) {
        return DBHelperFactory.getHelper().getTournamentDAO().getTournamentById(tournamentId);
    }

	/**
	 * Passes a null gender to the three-argument overload.
	 */
	public List<Tournament> getTournaments(SportType sportType, boolean top) {
		return getTournaments(sportType, top, null);
	}
	
	/**
	 * top selects getTopTournaments, which also drops the user's excluded tournaments; otherwise
	 * all tournaments of the sport are read for the gender.
	 */
	public List<Tournament> getTournaments(SportType sportType, boolean top, Gender gender) {
		return top ? getTopTournaments(sportType, gender) : getTournaments(sportType, gender);
	}

	/**
	 * Orders tournaments by their position in the user's saved order list; with order [7, 3],
	 * tournaments 3, 5 and 7 get positions 1, MAX_VALUE and 0 and sort as 7, 3, 5.
	 */
	public List<Tournament> getSortedTournaments(SportType sportType, boolean top) {
		List<Tournament> list = getTournaments(sportType, top);
		final List<Integer> orderList = getTournamentsOrder(sportType);

		return FluentIterable.from(list).toSortedList(new Comparator<Tournament>() {
							@Override
							public int compare(Tournament lhs, Tournament rhs) {
								// tournaments missing from the user order go last
								int posL = orderList.indexOf(lhs.getId()), posR = orderList.indexOf(rhs.getId());
								posL = posL == -1 ? Integer.MAX_VALUE : posL;
								posR = posR == -1 ? Integer.MAX_VALUE : posR;

								// Returns 1, 0 or -1 from the two positions; two tournaments both
								// missing from the order get MAX_VALUE and compare as equal.
								return posL >= posR ? (posL > posR ? 1 : 0) : -1;
							}
						});
	}

    public List<Tournament> getTopTournaments(final SportType sportType) {
		return getTopTournaments(sportType, null);
	}

    /**
     * The DAO receives the user's top IDs and the gender, then anything in the user's exclude list
     * is dropped; if the DAO yields 1, 2, 9 and the excludes hold [2], the result is 1, 9.
     */
    public List<Tournament> getTopTournaments(final SportType sportType, final Gender gender) {
        final List<Integer> userTopIds = getTournamentsIdsInUserTop(sportType);
        final List<Integer> userTopExcludeIds = getTournamentsIdsInUserExcludes(sportType);
        List<Tournament> tournaments = DBHelperFactory.getHelper().getTournamentDAO().getTopTournaments(sportType, userTopIds, gender);

        return FluentIterable.from(tournaments).filter(new Predicate<Tournament>() {
            @Override
            public boolean apply(Tournament input) {
                return userTopExcludeIds.indexOf(input.getId()) == -1;
            }
        }).toList();
    }

    /**
     * IDs of getTopTournaments with a null gender, so the user's excludes are already removed.
     */
    public List<Integer> getTopTournamentsIds(SportType sportType) {
        return FluentIterable.from(getTopTournaments(sportType)).transform(new Function<Tournament, Integer>() {
            @Override
            public Integer apply(Tournament t) {
                return t.getId();
            }
        }).toList();
    }

    public List<Team> getAllTeams() {
        return mTeamDao.getAllTeam();
    }

    public List<Team> getTeams(SportType sportType) {
        return mTeamDao.getTeamsBySportId(sportType.getId());
    }

    public Team getTeamById(int teamId) {
        return mTeamDao.getTeam(teamId);
    }

	/**
	 * Falls back to a network sync when the team is not stored locally; a service failure is
	 * printed and null is returned.
	 */
	public Team getTeamByIdForced(int teamId) {
        Team team = getTeamById(teamId);

        if (team == null) {
            try {
                team = syncTeam(teamId);
            } catch (RetrofitException e) {
                e.printStackTrace();
            }
        }

		return team;
	}

    public List<Team> getTeamsByTournamentTemplateId(int tournamentId) {
        return mTeamDao.getTeamsByTournamentTemplateId(tournamentId);
    }


    public List<Team> getTeamsByCountry(int tournamentId) {
        return mTeamDao.getTeamsByCountry(tournamentId);
    }

	/**
	 * Each CSV storage is keyed by sport and a list name: "tournaments" holds the user's top
	 * tournaments and "tournaments_exclude" the ones the user removed.
	 */
	public List<Integer> getTournamentsIdsInUserTop(SportType sport) {
        return new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments").getListAsInt();
	}

    public List<Integer> getTournamentsIdsInUserExcludes(SportType sport) {
        return new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments_exclude").getListAsInt();
    }

	/**
	 * Adding to the top list also removes the ID from the exclude list so the two stay disjoint;
	 * the broadcast reaches onCfgUpdate, which makes no service call for tournament types.
	 */
	public void addTournamentToUserTop(SportType sport, int tournamentId) {
        new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments").addToCSVByKey(tournamentId);
        new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments_exclude").removeFromCSVByKey(tournamentId);
        eventBus.post(new CFGUpdateBroadcast(CFGUpdateBroadcast.TYPE.TOP_TOURNAMENTS_ADD, tournamentId));
	}

    /**
     * The reverse of adding: the ID moves to the exclude list, so getTopTournaments filters it out
     * even if the DAO returns it as top.
     */
    public void removeTournamentFromUserTop(SportType sport, int tournamentId) {
		new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments").removeFromCSVByKey(tournamentId);
        new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments_exclude").addToCSVByKey(tournamentId);
        eventBus.post(new CFGUpdateBroadcast(CFGUpdateBroadcast.TYPE.TOP_TOURNAMENTS_RM, tournamentId));
	}

    /**
     * Replaces the top list, removes those IDs from the excludes and stores the same list as the
     * display order, so getSortedTournaments then follows the given sequence; no broadcast is
     * posted.
     */
    public void rewriteTournaments(SportType sport, List<String> tournaments) {
        new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments").rewrite(tournaments);
        new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments_exclude").removeFromCSVByKey(tournaments);
        new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments_order").rewrite(tournaments);
    }

    public List<Integer> getTournamentsOrder(SportType sport) {
        return new UniqueSportCSVStorage(sharedPreferences, sport, "tournaments_order").getListAsInt();
    }

	/**
	 * Same pattern as tournaments, but here the broadcast makes onCfgUpdate subscribe the
	 * notification token to alerts for this team.
	 */
	public void addFavoritesTeam(SportType sport, int teamId) {
        new UniqueSportCSVStorage(sharedPreferences, sport, "teams").addToCSVByKey(teamId);
        new UniqueSportCSVStorage(sharedPreferences, sport, "teams_exclude").removeFromCSVByKey(teamId);
        eventBus.post(new CFGUpdateBroadcast(CFGUpdateBroadcast.TYPE.FAV_TEAMS_ADD, teamId));
	}

    /**
     * Rewrites without posting a broadcast, so alert subscriptions for these teams are not
     * changed.
     */
    public void rewriteFavoritesTeam(SportType sport, List<String> ids) {
        new UniqueSportCSVStorage(sharedPreferences, sport, "teams").rewrite(ids);
        new UniqueSportCSVStorage(sharedPreferences, sport, "teams_exclude").removeFromCSVByKey(ids);
    }

    /**
     * Turns the teams into their IDs as strings, then does the same as rewriteFavoritesTeam.
     */
    public void rewriteFavoriteTeams(SportType sport, List<Team> teams) {
        List<String> ids = FluentIterable.from(teams).transform(new Function<Team, String>() {
            @Override
            public String apply(Team t) {
                return String.valueOf(t.getId());
            }
        }).toList();

        new UniqueSportCSVStorage(sharedPreferences, sport, "teams").rewrite(ids);
        new UniqueSportCSVStorage(sharedPreferences, sport, "teams_exclude").removeFromCSVByKey(ids);
    }
	
    /**
     * The broadcast makes onCfgUpdate unsubscribe the token from this team's alerts.
     */
    public void removeFavoritesTeam(SportType sport, int teamId) {
		new UniqueSportCSVStorage(sharedPreferences, sport, "teams").removeFromCSVByKey(teamId);
        new UniqueSportCSVStorage(sharedPreferences, sport, "teams_exclude").addToCSVByKey(teamId);
        eventBus.post(new CFGUpdateBroadcast(CFGUpdateBroadcast.TYPE.FAV_TEAMS_RM, teamId));
	}

    public List<Integer> getFavoritesTeamsIds(SportType sport) {
		return new UniqueSportCSVStorage(sharedPreferences, sport, "teams").getListAsInt();
	}

    /**
     * Returns the excluded IDs as strings, unlike the integer getters.
     */
    public List<String> getFavoritesTeamExcludes(SportType sport) {
        return new UniqueSportCSVStorage(sharedPreferences, sport, "teams_exclude").getList();
    }

    /**
     * Favourite IDs are resolved against the local team table, not the service.
     */
    public List<Team> getFavoritesTeams(SportType sportType) {
        List<Integer> idsList = new UniqueSportCSVStorage(sharedPreferences, sportType, "teams").getListAsInt();
        return mTeamDao.getTeamsList(idsList);
    }

    /**
     * Event alerts use SportCSVStorage rather than the unique variant; the list name
     * "alerts_subsctibtion" must be spelled the same in every method that reads or writes these
     * subscriptions.
     */
    public boolean isSubscribedForEvent(SportType sport, int eventId) {
		return new SportCSVStorage(sharedPreferences, sport, "alerts_subsctibtion").hasValue(eventId);
	}

    /**
     * The event is recorded locally first; the remote subscription is sent only when a non-empty
     * notification token exists, and a service failure is logged without undoing the local record.
     * The service call runs on the caller's thread.
     */
    public void subscribeForEvent(SportType sportType, int eventId) {
        Log.i(LOG_TAG, "subscribe for " + sportType.name() + " " + eventId);
        new SportCSVStorage(sharedPreferences, sportType, "alerts_subsctibtion").addToCSVByKey(eventId);

        String gcm = applicationPreferences.getNotificationToken();
        if (gcm != null && gcm.length() > 0) {
            try {
                alertService.subscribe(gcm, AlertServiceRestApi.Subscription.forEvent(eventId));
            } catch (RetrofitException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        } else {
            Log.w(LOG_TAG, "gcm token is null");
        }
    }

    /**
     * Mirrors subscribeForEvent, but a missing token is passed over without a warning.
     */
    public void unSubscribeFromEvent(SportType sportType, int eventId) {
        new SportCSVStorage(sharedPreferences, sportType, "alerts_subsctibtion").removeFromCSVByKey(eventId);

        String gcm = applicationPreferences.getNotificationToken();
        if (gcm != null && gcm.length() > 0) {
            try {
                alertService.unsubscribe(gcm, AlertServiceRestApi.Subscription.forEvent(eventId));
            } catch (RetrofitException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    public List<Integer> getSubscribedIds(SportType sportType) {
        return new SportCSVStorage(sharedPreferences, sportType, "alerts_subsctibtion").getListAsInt();
    }


	/**
	 * Undoes the helper and bus setup done in init.
	 */
	public void release() {
		DBHelperFactory.releaseHelper();
        eventBus.unregister(this);
        Log.d(LOG_TAG, "DataProvider has been released");
	}

    /**
     * Soccer only: reads one round's events from the local database and marks each as subscribed
     * when its ID is in the soccer alert list.
     */
    public List<Event> getEventsByRound(int tournamentTemplateId, String round) {
        final List<Integer> subIds = getSubscribedIds(SportType.SOCCER);
        return FluentIterable.from(mEventDao.getEventsByRound(SportType.SOCCER, tournamentTemplateId, round)).transform(new Function<Event, Event>() {
            @Override
            public Event apply(final Event input) {
                input.setSubscribed(FluentIterable.from(subIds).contains(input.getEventId()));
                return input;
            }
        }).toList();
    }

    /**
     * Called on the thread that posted the broadcast; subscribeOn(Schedulers.computation()) moves
     * the alert calls onto a computation thread, and the response is logged on the main thread.
     */
    @Subscribe
    public void onCfgUpdate(CFGUpdateBroadcast cfgUpdateBroadcast) {
        Observable.just(cfgUpdateBroadcast).map(new Func1<CFGUpdateBroadcast, Object>() {
            @Override
            public Object call(CFGUpdateBroadcast update) {
                Log.d(LOG_TAG, "onCfgUpdate: " + update);

                String gcm = applicationPreferences.getNotificationToken();
                if (gcm != null && gcm.length() > 0) {
                    try {
                        // Only favourite-team changes reach the alert service; tournament types, a
                        // missing token and a failed call all end by returning null.
                        switch (update.getType()) {
                            case FAV_TEAMS_ADD:
                                return alertService.subscribe(gcm, AlertServiceRestApi.Subscription.forTeam(update.getId()));
                            case FAV_TEAMS_RM:
                                return alertService.unsubscribe(gcm, AlertServiceRestApi.Subscription.forTeam(update.getId()));
                            default:
                                break;
                        }

                    } catch (RetrofitException e) {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }

                } else {
                    Log.w(LOG_TAG, "gcm token is null");
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object resp) {
                // Gson writes a null response as the text "null"; errors thrown in the chain go to
                // RxUtils.DEFAULT_ERROR_ACTION.
                Log.d(LOG_TAG, "resp after upd: " + new Gson().toJson(resp));
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);

    }
}
