/*
 * Shows a handball event's key players (goalkeeper, scorer and assister for each team) as one
 * section of the event detail screen. The section starts empty. Each time the event is loaded or
 * updated, a live key players loader is restarted. A non-null result with both teams present is
 * turned into six adapter rows, and the section is switched to shown. A second builder turns
 * pre-live key players into the same six rows, using fixed role labels and home-first order. The
 * nested adapter draws each row as a shirt, a name, a stat line and an optional position line.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.handball.KeyPlayers;
import dk.tallazo.android.sportplatform.core.model.handball.KeyPlayersTeam;
import dk.tallazo.android.sportplatform.core.model.handball.LiveKeyPlayers;
import dk.tallazo.android.sportplatform.core.model.handball.LiveKeyPlayersTeam;
import dk.tallazo.android.sportplatform.core.utils.HandballPlayerPositionHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.KeyPlayersLoader;
import dk.tallazo.android.sportplatform.live.loaders.LiveKeyPlayersLoader;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.Arrays;

public class EDMatchKeyPlayersFragment extends EventListSectionFragment {

    /**
     * The count argument is overwritten before super.onCreate, so the base class sees
     * Integer.MAX_VALUE if it reads the count during its own onCreate. Without arguments nothing
     * is written and the base class's default applies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Never limit handball key players, there are at most six of them
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter installed here is later fetched with getListSectionLayout().getAdapter() and
     * cast to MatchKeyPlayersAdapter by both update methods, so it must stay of that type.
     */
    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.key_player_title_live);
        layout.setAdapter(new MatchKeyPlayersAdapter(getActivity()));
        // Start as empty until the key players are loaded
        notifyEmpty();
    }

    /**
     * restartLoader drops any earlier loader and its result under the same id, so every call loads
     * fresh data for the current event id.
     */
    @Override
    protected void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        getLoaderManager().restartLoader(R.id.ed_match_key_players_loader_id, null, new LiveKeyPlayersLoaderCallbacks());
    }

    /**
     * Every update type, whatever its value, causes a full reload of the live key players.
     */
    @Override
    protected void onEventUpdated(Event event, DBUpdate.TYPE what) {
        super.onEventUpdated(event, what);
        // Do the same as loaded
        onEventLoaded(event);
    }

    /**
     * A null result is ignored, so the rows shown before, or the empty state, stay as they were.
     */
    private class LiveKeyPlayersLoaderCallbacks extends SimpleLoaderCallbacks<LiveKeyPlayers> {

        @Override
        public Loader<LiveKeyPlayers> onCreateLoader(int id, Bundle args) {
            return new LiveKeyPlayersLoader(getActivity(), getEvent().getEventId());
        }

        @Override
        public void onLoadFinished(Loader<LiveKeyPlayers> loader, LiveKeyPlayers data) {
            if (data != null) {
                updateAsLiveState(data);
            }
        }
    }

    /**
     * Same null handling as the live callbacks, but the result goes to the pre-live row builder.
     */
    private class PreLiveKeyPlayersLoaderCallbacks extends SimpleLoaderCallbacks<KeyPlayers> {

        @Override
        public Loader<KeyPlayers> onCreateLoader(int id, Bundle args) {
            return new KeyPlayersLoader(getActivity(), getEvent().getEventId());
        }

        @Override
        public void onLoadFinished(Loader<KeyPlayers> loader, KeyPlayers data) {
            if (data != null) {
                updateAsPreLiveState(data);
            }
        }
    }

    /**
     * Returns without change, and without calling notifyShowed, when either team is null.
     * Otherwise rows go home goalkeeper, scorer, assister, then the away three. The position
     * column gets fixed role strings, and the goalkeeper stat uses the decimal save format.
     */
    private void updateAsPreLiveState(KeyPlayers data) {
        KeyPlayersTeam home = data.getHome();
        KeyPlayersTeam away = data.getAway();
        if (home == null || away == null) {
            return;
        }

        int homeId = getEvent().getHomeId();
        int awayId = getEvent().getAwayId();

        MatchKeyPlayersAdapter adapter = (MatchKeyPlayersAdapter) getListSectionLayout().getAdapter();
        // Clearing before addAll makes each load replace the rows rather than append, so the list
        // always holds exactly six rows after a successful load.
        adapter.clear();
        adapter.addAll(Arrays.asList(
                new MatchKeyPlayersAdapter.AdapterItem(home.getGoalkeeper().getName(), getString(R.string.label_goalkeeper), getString(R.string.key_player_average_save_format_decimal, home.getGoalkeeper().getSavesPercent()), homeId, true),
                new MatchKeyPlayersAdapter.AdapterItem(home.getScorer().getName(), getString(R.string.label_scorer), getString(R.string.key_player_goals_per_match_format, home.getScorer().getGoals()), homeId, true),
                new MatchKeyPlayersAdapter.AdapterItem(home.getAssister().getName(), getString(R.string.label_assister), getString(R.string.key_player_assists_per_match_format, home.getAssister().getAssists()), homeId, true),

                new MatchKeyPlayersAdapter.AdapterItem(away.getGoalkeeper().getName(), getString(R.string.label_goalkeeper), getString(R.string.key_player_average_save_format_decimal, away.getGoalkeeper().getSavesPercent()), awayId, false),
                new MatchKeyPlayersAdapter.AdapterItem(away.getScorer().getName(), getString(R.string.label_scorer), getString(R.string.key_player_goals_per_match_format, away.getScorer().getGoals()), awayId, false),
                new MatchKeyPlayersAdapter.AdapterItem(away.getAssister().getName(), getString(R.string.label_assister), getString(R.string.key_player_assists_per_match_format, away.getAssister().getAssists()), awayId, false)
        ));

        // We got what we need
        notifyShowed();
    }

    /**
     * Like the pre-live builder, but the rows alternate by role: home goalkeeper, away goalkeeper,
     * home scorer, away scorer, home assister, away assister. The position text comes from each
     * player's translated position type, scorers show total goals, and the goalkeeper stat uses
     * the float save format.
     */
    private void updateAsLiveState(LiveKeyPlayers data) {
        LiveKeyPlayersTeam home = data.getHome();
        LiveKeyPlayersTeam away = data.getAway();
        if (home == null || away == null) {
            return;
        }

        int homeId = getEvent().getHomeId();
        int awayId = getEvent().getAwayId();

        MatchKeyPlayersAdapter adapter = (MatchKeyPlayersAdapter) getListSectionLayout().getAdapter();
        HandballPlayerPositionHelper positionHelper = HandballPlayerPositionHelper.with(getActivity());
        adapter.clear();
        adapter.addAll(Arrays.asList(
                new MatchKeyPlayersAdapter.AdapterItem(home.getGoalkeeper().getName(), positionHelper.getTranslatedPositionType(home.getGoalkeeper().getPositionType()), getString(R.string.key_player_average_save_format_float, home.getGoalkeeper().getSavesPercent()), homeId, true),
                new MatchKeyPlayersAdapter.AdapterItem(away.getGoalkeeper().getName(), positionHelper.getTranslatedPositionType(away.getGoalkeeper().getPositionType()), getString(R.string.key_player_average_save_format_float, away.getGoalkeeper().getSavesPercent()), awayId, false),

                new MatchKeyPlayersAdapter.AdapterItem(home.getScorer().getName(), positionHelper.getTranslatedPositionType(home.getScorer().getPositionType()), getString(R.string.key_player_goals_per_match_format, home.getScorer().getTotalGoals()), homeId, true),
                new MatchKeyPlayersAdapter.AdapterItem(away.getScorer().getName(), positionHelper.getTranslatedPositionType(away.getScorer().getPositionType()), getString(R.string.key_player_goals_per_match_format, away.getScorer().getTotalGoals()), awayId, false),

                new MatchKeyPlayersAdapter.AdapterItem(home.getAssister().getName(), positionHelper.getTranslatedPositionType(home.getAssister().getPositionType()), getString(R.string.key_player_assists_per_match_format, home.getAssister().getAssists()), homeId, true),
                new MatchKeyPlayersAdapter.AdapterItem(away.getAssister().getName(), positionHelper.getTranslatedPositionType(away.getAssister().getPositionType()), getString(R.string.key_player_assists_per_match_format, away.getAssister().getAssists()), awayId, false)
        ));

        // We got what we need
        notifyShowed();
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own layout and never relies on
     * the ArrayAdapter default.
     */
    public static class MatchKeyPlayersAdapter extends ArrayAdapter<MatchKeyPlayersAdapter.AdapterItem> {

        public MatchKeyPlayersAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its Holder as a tag, so inflation and view lookups
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_ed_handball_table_top_player_list_item, parent, false);
                convertView.setTag(new Holder(convertView));
            }

            Holder holder = (Holder) convertView.getTag();
            AdapterItem item = getItem(position);

            // The shirt image is chosen from the team id together with the home flag.
            ImageResourceHelper.getInstance().loadTShirtDefault(holder.shirt, item.teamId, item.isHome);
            holder.player.setText(item.name);
            holder.total.setText(item.information);
            // The view with id team displays the position text. When that text is null or empty it
            // is set to GONE, so the row shows only the shirt, name and stat.
            holder.team.setText(item.position);
            holder.team.setVisibility(TextUtils.isEmpty(item.position) ? View.GONE : View.VISIBLE);
            return convertView;
        }

        /**
         * Caches the four child views of a row so getView avoids repeated findViewById calls.
         */
        private static class Holder {
            private final ImageView shirt;
            private final TextView player;
            private final TextView team;
            private final TextView total;

            Holder(View rootView) {
                shirt = (ImageView) rootView.findViewById(R.id.shirt);
                player = (TextView) rootView.findViewById(R.id.player);
                team = (TextView) rootView.findViewById(R.id.team);
                total = (TextView) rootView.findViewById(R.id.total);
            }
        }

        /**
         * One immutable row. The adapter reads its private fields directly, which works because
         * both are nested in the same outer class.
         */
        public static class AdapterItem {
            private final String name;
            private final String position;
            private final String information;
            private final int teamId;
            private final boolean isHome;

            public AdapterItem(String name, String position, String information, int teamId, boolean isHome) {
                this.name = name;
                this.position = position;
                this.information = information;
                this.teamId = teamId;
                this.isHome = isHome;
            }
        }
    }
}
