/*
 * Shows a handball match's key players per team in three child sections: goalkeepers, scorers and
 * assisters. Once the base class has loaded the event, a KeyPlayersLoader fetches the match's key
 * players. When both home and away entries arrive, each child list fragment gets the home and away
 * KeyPlayer through its arguments. Each child adds one row per team when its own event load
 * completes, using the event's team ids for shirt images, and its button opens the tournament-wide
 * player list for its category. The three adapters differ only in the statistic they print.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.handball.KeyPlayer;
import dk.tallazo.android.sportplatform.core.model.handball.KeyPlayers;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.KeyPlayersLoader;
import dk.tallazo.android.sportplatform.live.views.adapters.AbsPlayersAdapter;

import java.util.Arrays;

public class HandballTeamTopPlayersFragment extends EventSectionFragment implements LoaderManager.LoaderCallbacks<KeyPlayers> {
    public static final String TAG = HandballTeamTopPlayersFragment.class.getSimpleName();

    public static HandballTeamTopPlayersFragment newInstance() {
        return new HandballTeamTopPlayersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_handball_top_players, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen starts in the empty state; only a complete key-player result in
        // onLoadFinished switches it to shown.
        notifyEmpty();
    }

    @Override
    protected void onEventLoaded(Event event) {
        super.onEventLoaded(event);

        // The loader needs the event id, so it is started only once the event is available.
        // Because initLoader is called with the same id each time, an existing loader is reused
        // rather than a second one being started.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<KeyPlayers> onCreateLoader(int id, Bundle args) {
        return new KeyPlayersLoader(getActivity(), getEvent().getEventId());
    }

    @Override
    public void onLoadFinished(Loader<KeyPlayers> loader, KeyPlayers data) {
        // If the result or either team's entry is missing, no child is replaced and the section
        // keeps its empty state.
        if (data != null && data.getHome() != null && data.getAway() != null) {
            // replace swaps out whatever child already sits in the container, so a repeated
            // delivery does not stack a second goalkeepers section on top of the first.
            getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.goalKeepers, TopGoalkeepersFragment.newInstance(data.getHome().getGoalkeeper(), data.getAway().getGoalkeeper()), TopGoalkeepersFragment.class.getSimpleName())
                .commit();

            getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.scorers, TopScorersFragment.newInstance(data.getHome().getScorer(), data.getAway().getScorer()), TopScorersFragment.class.getSimpleName())
                .commit();

            getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.assisters, TopAssistersFragment.newInstance(data.getHome().getAssister(), data.getAway().getAssister()), TopAssistersFragment.class.getSimpleName())
                .commit();

            notifyShowed();
        }
    }

    @Override
    public void onLoaderReset(Loader<KeyPlayers> loader) {

    }

    /**
     * Pairs a key player with its team id and home flag, so each adapter row has the two values
     * that loadTShirt takes alongside the player.
     */
    public static class KeyPlayerAdapterItem {
        private KeyPlayer mTeamPlayer;
        private boolean mIsHome;
        private int mTeamId;

        public KeyPlayerAdapterItem(KeyPlayer teamPlayer, int teamId, boolean isHome) {
            mTeamPlayer = teamPlayer;
            mIsHome = isHome;
            mTeamId = teamId;
        }

        public int getTeamId() {
            return mTeamId;
        }

        public KeyPlayer getTeamPlayer() {
            return mTeamPlayer;
        }

        public boolean isHome() {
            return mIsHome;
        }
    }

    /**
     * Prints the player's goal count through a format string in the total column.
     */
    public static class TopScorerAdapter extends AbsPlayersAdapter<KeyPlayerAdapterItem> {

        public TopScorerAdapter(Context context) {
            super(context);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void update(Holder holder, KeyPlayerAdapterItem item) {
            holder.player.setText(item.getTeamPlayer().getName());
            holder.total.setText(getContext().getString(R.string.handball_top_scorer_value_format, item.getTeamPlayer().getGoals()));
            loadTShirt(holder.shirt, item.getTeamId(), item.isHome());
        }
    }

    /**
     * Uses the same row layout as the scorer adapter, but the total is the assist count.
     */
    public static class TopAssisterAdapter extends AbsPlayersAdapter<KeyPlayerAdapterItem> {
        public TopAssisterAdapter(Context context) {
            super(context);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void update(Holder holder, KeyPlayerAdapterItem item) {
            holder.player.setText(item.getTeamPlayer().getName());
            holder.total.setText(getContext().getString(R.string.handball_assister_value_format, item.getTeamPlayer().getAssists()));
            loadTShirt(holder.shirt, item.getTeamId(), item.isHome());
        }
    }

    /**
     * Puts the goalkeeper's save percentage, formatted with the integer-percent string, in the
     * total column.
     */
    public static class TopGoalkeeperAdapter extends AbsPlayersAdapter<KeyPlayerAdapterItem> {

        public TopGoalkeeperAdapter(Context context) {
            super(context);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void update(Holder holder, KeyPlayerAdapterItem item) {
            holder.player.setText(item.getTeamPlayer().getName());
            holder.total.setText(getContext().getString(R.string.integer_percents_format, item.getTeamPlayer().getSavesPercent()));
            loadTShirt(holder.shirt, item.getTeamId(), item.isHome());
        }
    }
    /**
     * Base class for the three category sections. The home and away KeyPlayer objects travel as
     * Serializable arguments and are read back in onCreate. They become the two rows only once the
     * event is known, because each row also needs the event's home and away team ids.
     */
    public static class KeyPlayersFragment extends EventListSectionFragment {
        private static final String TAG = KeyPlayersFragment.class.getSimpleName();

        private static final String EXTRA_HOME = TAG + ".EXTRA_HOME";
        private static final String EXTRA_AWAY = TAG + ".EXTRA_AWAY";

        private KeyPlayer mAway;
        private KeyPlayer mHome;

        /**
         * withArgs stores the row count. The home and away keys derive from this class's static
         * TAG, "KeyPlayersFragment", so every subclass shares the same keys.
         */
        public static Bundle arguments(KeyPlayer home, KeyPlayer away, int count) {
            Bundle bundle = withArgs(count);
            bundle.putSerializable(EXTRA_HOME, home);
            bundle.putSerializable(EXTRA_AWAY, away);
            return bundle;
        }

        protected KeyPlayer getHome() {
            return mHome;
        }

        protected KeyPlayer getAway() {
            return mAway;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The players are read from the arguments rather than kept only in fields, so they are
            // available again when the fragment is recreated.
            mHome = (KeyPlayer) getArguments().getSerializable(EXTRA_HOME);
            mAway = (KeyPlayer) getArguments().getSerializable(EXTRA_AWAY);
        }

        @Override
        protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
            super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
            notifyEmpty();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onEventLoaded(Event event) {
            super.onEventLoaded(event);
            // Rows are added here rather than when the layout is built, because
            // KeyPlayerAdapterItem needs the event's team ids.
            ListAdapter adapter = getListSectionLayout().getAdapter();

            // We want to do this thing only if we have adapter
            if (adapter != null && adapter instanceof ArrayAdapter) {
                ((ArrayAdapter) adapter).addAll(Arrays.asList(
                    new KeyPlayerAdapterItem(getHome(), getEvent().getHomeId(), true),
                    new KeyPlayerAdapterItem(getAway(), getEvent().getAwayId(), false)));
            }
            // The section is marked shown even when no ArrayAdapter was found and no rows were
            // added.
            notifyShowed();
        }
    }

    /**
     * Goalkeeper section. It passes a count of 2, which matches the two rows, home and away, that
     * onEventLoaded adds.
     */
    public static class TopGoalkeepersFragment extends KeyPlayersFragment {
        public static TopGoalkeepersFragment newInstance(KeyPlayer home, KeyPlayer away) {
            TopGoalkeepersFragment fragment = new TopGoalkeepersFragment();
            fragment.setArguments(KeyPlayersFragment.arguments(home, away, 2));
            return fragment;
        }

        @Override
        protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
            // This override does not call the superclass method, so KeyPlayersFragment's
            // notifyEmpty is not reached for this section. It sets only the title and a
            // TopGoalkeeperAdapter.
            listSectionLayout.setTitleText(R.string.label_key_goalkeepers);
            listSectionLayout.setAdapter(new TopGoalkeeperAdapter(getActivity()));
        }

        @Override
        protected void onButtonClick() {
            // Opens the full goalkeeper list for the event's tournament template and passes the
            // event itself along to the details screen.
            OpenDetailsHelper.with(getActivity()).open(
                    HandballTournamentPlayersFragment.class,
                    HandballTournamentPlayersFragment.arguments(
                            getEvent().getTournamentTemplateId(),
                            HandballTournamentPlayersFragment.Show.GOALKEEPERS),
                    getEvent());
        }
    }

    public static class TopScorersFragment extends KeyPlayersFragment {
        public static TopScorersFragment newInstance(KeyPlayer home, KeyPlayer away) {
            TopScorersFragment fragment = new TopScorersFragment();
            fragment.setArguments(KeyPlayersFragment.arguments(home, away, 2));
            return fragment;
        }

        @Override
        protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
            listSectionLayout.setTitleText(R.string.label_key_scorers);
            listSectionLayout.setAdapter(new TopScorerAdapter(getActivity()));
        }

        @Override
        protected void onButtonClick() {
            // Works like the goalkeeper button but with the scorers category.
            OpenDetailsHelper.with(getActivity()).open(
                    HandballTournamentPlayersFragment.class,
                    HandballTournamentPlayersFragment.arguments(
                            getEvent().getTournamentTemplateId(),
                            HandballTournamentPlayersFragment.Show.SCORERS),
                    getEvent());
        }
    }

    public static class TopAssistersFragment extends KeyPlayersFragment {
        public static TopAssistersFragment newInstance(KeyPlayer home, KeyPlayer away) {
            TopAssistersFragment fragment = new TopAssistersFragment();
            fragment.setArguments(KeyPlayersFragment.arguments(home, away, 2));
            return fragment;
        }

        @Override
        protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
            listSectionLayout.setTitleText(R.string.label_key_assisters);
            listSectionLayout.setAdapter(new TopAssisterAdapter(getActivity()));
        }

        @Override
        protected void onButtonClick() {
            // Works like the goalkeeper button but with the assisters category.
            OpenDetailsHelper.with(getActivity()).open(
                    HandballTournamentPlayersFragment.class,
                    HandballTournamentPlayersFragment.arguments(
                            getEvent().getTournamentTemplateId(),
                            HandballTournamentPlayersFragment.Show.ASSISTERS),
                    getEvent());

        }
    }
}
