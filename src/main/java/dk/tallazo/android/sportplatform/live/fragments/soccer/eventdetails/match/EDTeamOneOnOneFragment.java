/*
 * Section of the match details screen comparing home and away team season statistics. Once the
 * event arrives, it asks the REST service for team season stats on an I/O thread and handles the
 * reply on the main thread. Each side's formation goes to its pitch view and label, and an inner
 * adapter turns the numbers into title, home value and away value rows. The section reports itself
 * empty when its layout is built and shown once the stats are bound.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamSeasonStats;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.views.FormationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EDTeamOneOnOneFragment extends EventSectionFragment {
    /**
     * Set by the object graph in the constructor; it must be in place before onEventLoaded sends
     * the request.
     */
    @Inject
    SportServiceRestApi serviceRestApi;

    private FormationView    formationHome, formationAway;
    private TextView         homeFormation, awayFormation;
    private ListView         listView;

    public EDTeamOneOnOneFragment() {
        // Injects from the shared graph at construction time, so the service exists before any
        // lifecycle callback runs.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onSectionLayoutCreated(SectionLayout layout) {
        super.onSectionLayoutCreated(layout);

        layout.setTitleText(R.string.team_one_on_one);

        // Inflates the section body; the five views below are looked up in it and kept for the
        // stats callback.
        final View contentView = layout.inflateBodyView(R.layout.fragment__live__one_on_one);

        formationHome = (FormationView) contentView.findViewById(R.id.formation1);
        formationAway = (FormationView) contentView.findViewById(R.id.formation2);
        homeFormation = (TextView) contentView.findViewById(R.id.home_formation);
        awayFormation = (TextView) contentView.findViewById(R.id.away_formation);
        listView = (ListView) contentView.findViewById(R.id.list);

        // Starts in the empty state; the stats callback switches to notifyShowed once data is
        // bound.
        notifyEmpty();
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // The request runs on the I/O scheduler, but the callback touches views, so it is observed
        // on the main thread. Stream errors go to RxUtils.DEFAULT_ERROR_ACTION. A
        // RetrofitException thrown while building the request is caught with no handling, so the
        // section stays empty.
        try {
            serviceRestApi
                    .teamSeasonStats(e.getEventId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TeamSeasonStats>() {
                        @Override
                        public void call(TeamSeasonStats teamSeasonStats) {
                            // Each side is checked on its own; a null formation leaves that side's
                            // pitch view and label as they were.
                            if (teamSeasonStats.home.formation != null) {
                                formationHome.setFormation(teamSeasonStats.home.formation);
                                homeFormation.setText(teamSeasonStats.home.formation);
                            }

                            if (teamSeasonStats.away.formation != null) {
                                formationAway.setFormation(teamSeasonStats.away.formation);
                                awayFormation.setText(teamSeasonStats.away.formation);
                            }

                            // A fresh adapter is built from each response, so the rows always
                            // reflect the latest stats.
                            listView.setAdapter(new StatsAdapter(teamSeasonStats));

                            // Called even when the adapter has no rows, for example when either
                            // possession value is null.
                            notifyShowed();
                        }
                    }, RxUtils.DEFAULT_ERROR_ACTION);
        } catch (RetrofitException exception) {
        }
    }

    /**
     * Only defers to the superclass; live updates do not refresh the season stats.
     */
    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
    }

    /**
     * Builds its row list once in the constructor from a single stats object; it never changes
     * afterwards.
     */
    private class StatsAdapter extends BaseAdapter {
        /**
         * Prints at most one fractional digit and drops a trailing zero, for example 12.34 becomes
         * "12.3" and 12.0 becomes "12".
         */
        private DecimalFormat dfFloat = new DecimalFormat("###.#");
        private DecimalFormat dfInt = new DecimalFormat("###");
        private List<PerformanceListItem> mList = new ArrayList<>();

        public StatsAdapter(TeamSeasonStats params) {
            paramsToList(params);
        }

        private void paramsToList(TeamSeasonStats params) {
            final TeamSeasonStats.Stats home = params.home;
            final TeamSeasonStats.Stats away = params.away;

            // Rows are added only when both sides have a ball possession value, so a missing value
            // on either side leaves the list empty.
            if (home.ballPossession != null && away.ballPossession != null) {
                // Possession is rounded to a whole number before the percent sign is added, so
                // 54.6 shows as "55%".
                mList.add(new PerformanceListItem(getString(R.string.ball_possession), Math.round(home.ballPossession.floatValue()) + "%", Math.round(away.ballPossession.floatValue()) + "%"));
                mList.add(new PerformanceListItem(getString(R.string.shots_on_target), dfFloat.format(home.shotsOnTarget), dfFloat.format(away.shotsOnTarget)));
                // The percentage goes through the same one-digit format, so 33.333 shows as
                // "33.3%".
                mList.add(new PerformanceListItem(getString(R.string.shots_on_target_persents), dfFloat.format(home.shotsOnTargetPercent) + "%", dfFloat.format(away.shotsOnTargetPercent) + "%"));
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public PerformanceListItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; BaseAdapter reports no stable ids by default.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; all three texts are rewritten below, so no stale
            // values from an earlier position remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view__ed_live_one_on_one, parent, false);
            }

            final PerformanceListItem item = getItem(position);

            ((TextView) convertView.findViewById(R.id.title)).setText(item.mTitle);
            ((TextView) convertView.findViewById(R.id.home)).setText(item.mHomeTeamVal);
            ((TextView) convertView.findViewById(R.id.away)).setText(item.mAwayTeamVal);

            return convertView;
        }

        /**
         * Holds the row title and both values as ready-formatted strings, so getView only assigns
         * text.
         */
        private class PerformanceListItem {
            public String mTitle, mHomeTeamVal, mAwayTeamVal;

            public PerformanceListItem(String title, String hTeam, String aTeam) {
                mTitle = title;
                mHomeTeamVal = hTeam;
                mAwayTeamVal = aTeam;
            }
        }
    }
}
