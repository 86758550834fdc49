/*
 * Shows one team's handball line-up as a list of players with shirt, position, suspensions, goals
 * out of shots and, for players with position type id 0, a save percentage. The fragment reads
 * which team it serves from its arguments in onCreate, builds the list adapter when the section
 * layout is created, then fetches both teams' line-ups from the REST API whenever the event is
 * loaded or updated. Each result replaces the adapter's contents with the home or away list and
 * sets the team id used to draw shirts. Pending requests are kept in one CompositeSubscription
 * that is released in onDestroy.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.handball.LineUp;
import dk.tallazo.android.sportplatform.core.model.handball.TeamsLineUp;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.HandballPlayerPositionHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HandballLineUpTeamFragment extends EventListSectionFragment {

    @Inject
    HandballServiceRestApi mHandballServiceRestApi;

    /**
     * Which side of the match this fragment lists; the numeric id is what travels through the
     * fragment arguments.
     */
    public enum Team {
        HOME(0),
        AWAY(1);

        final int id;

        Team(int id) {
            this.id = id;
        }

        /**
         * Linear search over the constants; an id that matches neither HOME nor AWAY yields null.
         */
        public static Team byId(int id) {
            for (Team team : values()) {
                if (id ==  team.getId()) {
                    return team;
                }
            }
            return null;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Row adapter for line-up entries; setTeamId must be called before rows are drawn, because
     * every row uses it for the shirt image.
     */
    public static class Adapter extends ArrayAdapter<LineUp> {

        /**
         * Team id passed to the shirt loader; it stays 0 until setTeamId is called.
         */
        private int mTeamId;

        public Adapter(Context context) {
            super(context, 0);
        }

        public void setTeamId(int teamId) {
            mTeamId = teamId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and attaches a Holder only for new rows; recycled rows reuse the cached
            // view lookups, so every field below is overwritten each time.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_ed_handball_lineup_player_list_item, parent, false);
                convertView.setTag(new Holder(convertView));
            }
            final Holder holder = (Holder) convertView.getTag();
            final LineUp item = getItem(position);

            ImageResourceHelper.getInstance().loadTShirtDefault(holder.shirt, mTeamId, true);
            holder.player.setText(item.getName());

            // A transparent color is set rather than leaving the view alone, so a recycled row
            // does not keep an earlier player's yellow card.
            holder.incident.setImageResource(item.hasYellowCard()
                    ? R.drawable.ic_incident_yellow
                    : android.R.color.transparent);

            holder.min.setText(String.valueOf(item.getSuspensions()));

            // A player with 0 goals and 0 shots shows "0"; otherwise the string resource formats
            // total goals and total shots, e.g. 5 and 8 give the formatted pair of those numbers.
            final String goalText = item.getGoals() == 0 && item.getShots() == 0
                    ? String.valueOf(0)
                    : getContext().getString(R.string.number_of_total_format,
                    item.getTotalGoals(), item.getTotalShots());
            holder.goal.setText(goalText);

            holder.team.setText(
                    HandballPlayerPositionHelper.with(getContext())
                            .getTranslatedPositionType(item.getPositionType()));
            // Hides the position label when the raw position type is null or empty, so no blank
            // cell takes up space.
            holder.team.setVisibility(TextUtils.isEmpty(item.getPositionType()) ? View.GONE : View.VISIBLE);

            // Stays null unless the branch below runs, which clears any percentage left in a
            // recycled row.
            String percent = null;
            // Only position type id 0 gets a save rate, and only when saves or shots received are
            // non-zero; e.g. 12 saves from 40 shots received gives 12 / 40 = 0.3, times 100,
            // truncated to 30.
            if (item.getPositionTypeId() == 0 && (item.getTotalSaves() != 0 || item.getTotalShotsReceived() != 0)) {
                final int percents = (int) (((float) item.getTotalSaves() / item.getTotalShotsReceived())
                        * 100F);
                percent = getContext().getString(R.string.integer_percents_format, percents);
            }

            holder.percent.setText(percent);

            return convertView;
        }

        private static class Holder {
            private final TextView team;
            private final ImageView shirt;
            private final ImageView incident;
            private final TextView player;
            private final TextView percent;
            private final TextView goal;
            private final TextView min;

            Holder(View root) {
                team = (TextView) root.findViewById(R.id.team);
                shirt = (ImageView) root.findViewById(R.id.shirt);
                incident = (ImageView) root.findViewById(R.id.incident);
                player = (TextView) root.findViewById(R.id.player);
                percent = (TextView) root.findViewById(R.id.percent);
                goal = (TextView) root.findViewById(R.id.goal);
                min = (TextView) root.findViewById(R.id.min);
            }
        }
    }

    /**
     * Injection runs in the constructor so mHandballServiceRestApi is set before any lifecycle
     * callback can request a line-up.
     */
    public HandballLineUpTeamFragment() {
        SportServiceModule.getObjectGraph().inject(this);
    }

    public static final String TAG = HandballLineUpTeamFragment.class.getSimpleName();
    private static final String EXTRA_TEAM = TAG + ".EXTRA_TEAM";
    private Adapter mAdapter;
    private Team mTeam;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Preferred way to create the fragment, so the team and count survive when the system
     * re-creates it from its arguments.
     */
    public static HandballLineUpTeamFragment newInstance(Team team, int count) {
        final HandballLineUpTeamFragment fragment = new HandballLineUpTeamFragment();

        fragment.setArguments(arguments(team, count));

        return fragment;
    }

    /**
     * Adds the team id to the bundle built by withArgs(count), keeping the base class's own
     * arguments intact.
     */
    public static Bundle arguments(Team team, int count) {
        final Bundle args = withArgs(count);
        args.putInt(EXTRA_TEAM, team.getId());
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolves the team once; onEventLoaded and the subscription callback both switch on this
        // value.
        mTeam = Team.byId(getArguments().getInt(EXTRA_TEAM));
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout llsLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(llsLayout, savedInstanceState);

        llsLayout.setTitleText(R.string.label_handball_line_up_all_players);

        llsLayout.inflateAndAddHeaderView(R.layout.view_ed_handball_lineup_player_list_header);

        // The adapter is created here and kept in mAdapter, which the line-up callback fills
        // later.
        llsLayout.setAdapter(mAdapter = new Adapter(getActivity()));

        // Shows the empty state until the first line-up result arrives and calls notifyShowed.
        notifyEmpty();
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // Sets the section subtitle to the name of the team this fragment lists.
        switch (mTeam) {
            case HOME:
                getListSectionLayout().setTitleSubText(e.getHomeName());
                break;
            case AWAY:
                getListSectionLayout().setTitleSubText(e.getAwayName());
                break;
        }

        updateLineUpTeam(e);
    }

    private void updateLineUpTeam(final Event e) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, as
        // the adapter must only be touched there.
        mSubscription.add(mHandballServiceRestApi.lineUpObservable(e.getEventId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<TeamsLineUp>() {
                    @Override
                    public void call(TeamsLineUp teamsLineUp) {
                        // Clearing first makes each response replace the list instead of appending
                        // to rows from an earlier fetch.
                        mAdapter.clear();
                        switch (mTeam) {
                            case HOME:
                                // The team id comes from getEvent() at the time the result
                                // arrives, not from the event passed to updateLineUpTeam.
                                mAdapter.setTeamId(getEvent().getHomeId());
                                mAdapter.addAll(teamsLineUp.getHome());
                                break;
                            case AWAY:
                                mAdapter.setTeamId(getEvent().getAwayId());
                                mAdapter.addAll(teamsLineUp.getAway());
                                break;
                        }

                        notifyShowed();
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing cancels line-up requests still in flight, so their callbacks do not reach
        // the adapter after the fragment is gone.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);

        // Every event update triggers a fresh line-up request, which replaces the list again when
        // it returns.
        updateLineUpTeam(e);
    }
}
