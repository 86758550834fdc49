/*
 * Shows the league standings for the event's tournament as a list section. LeagueLoader fetches
 * the table inside an Rx chain bound to the fragment. When the fragment was created with a
 * non-zero item count, the table is cut down to the event's two teams and sorted by rank. With a
 * count of 0 the full table is shown. Tapping a row opens that team's profile. The section button
 * opens this fragment again with a count of 0 and logs an analytics event. The adapter and
 * MyHolder bind each LeagueTableItem to a row and colour the rank circle by rank type.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.LeagueLoader;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.standing.views.CircledTextView;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDFormLeagueTableFragment extends EventListSectionFragment {

    /**
     * Filled once the load delivers. onItemClick also reads it to find the tapped team.
     */
    private Adapter mAdapter;

    private Subscription mSubscription;

    public static EDFormLeagueTableFragment newInstance(int maxCount) {
        EDFormLeagueTableFragment fragment = new EDFormLeagueTableFragment();
        fragment.setArguments(EDFormLeagueTableFragment.withArgs(maxCount));
        return fragment;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);

        listSectionLayout.setTitleText(R.string.league_table_title);

        listSectionLayout.inflateAndAddHeaderView(R.layout.view__standing__league_table_soccer_list_header);

        mAdapter = new Adapter(getActivity());
        listSectionLayout.setAdapter(mAdapter);
        // The section stays empty until the subscriber below receives a non-empty list.
        notifyEmpty();
    }

    @Override
    protected void onEventLoaded(Event event) {

        // subscribeOn(computation) moves the LeagueLoader call in the map onto a computation
        // scheduler thread instead of the caller's thread.
        Observable<List<LeagueTableItem>> leagueTableObservable = AppObservable.bindFragment(EDFormLeagueTableFragment.this,
                Observable.just(event).map(new Func1<Event, List<LeagueTableItem>>() {
                    @Override
                    public List<LeagueTableItem> call(Event event) {
                        return new LeagueLoader(getActivity(), event).loadInBackground();
                    }
                })).subscribeOn(Schedulers.computation());
        // With a limited item count only the two teams of the event are shown, ordered by rank
        if (getMaxItemCount() != 0) {
            // If either team is missing from the table, this step returns null. The subscriber
            // ignores null, so the section stays empty instead of showing only one team.
            leagueTableObservable = leagueTableObservable.map(new Func1<List<LeagueTableItem>, List<LeagueTableItem>>() {
                @Override
                public List<LeagueTableItem> call(List<LeagueTableItem> leagueTableItems) {
                    // firstMatch takes the first row whose team id equals the event's home id, and
                    // orNull turns "no match" into null for the check below.
                    final LeagueTableItem home = FluentIterable.from(leagueTableItems).firstMatch(new Predicate<LeagueTableItem>() {
                        @Override
                        public boolean apply(LeagueTableItem input) {
                            return input.getTeamId() == getEvent().getHomeId();
                        }
                    }).orNull();
                    final LeagueTableItem away = FluentIterable.from(leagueTableItems).firstMatch(new Predicate<LeagueTableItem>() {
                        @Override
                        public boolean apply(LeagueTableItem input) {
                            return input.getTeamId() == getEvent().getAwayId();
                        }
                    }).orNull();
                    if (home != null && away != null) {
                        List<LeagueTableItem> result = new ArrayList<LeagueTableItem>();
                        result.add(home);
                        result.add(away);
                        // The order follows the table, not home then away. For example, an away
                        // team ranked 3 and a home team ranked 7 are listed away first.
                        Collections.sort(result, new Comparator<LeagueTableItem>() {
                            @Override
                            public int compare(LeagueTableItem lhs, LeagueTableItem rhs) {
                                return lhs.getRank() - rhs.getRank();
                            }
                        });
                        return result;
                    }
                    return null;
                }
            });
        }
        // The resulting list is appended without clearing, so any earlier rows are kept. Both null
        // and empty results are skipped.
        mSubscription = leagueTableObservable.subscribe(new Action1<List<LeagueTableItem>>() {
            @Override
            public void call(List<LeagueTableItem> leagueTableItems) {
                if (leagueTableItems == null || leagueTableItems.isEmpty()) {
                    return;
                }
                mAdapter.addAll(leagueTableItems);
                notifyShowed();
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored subscription is cancelled so a pending table load no longer reaches the
        // adapter. Nulling the field makes a second call harmless.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The tapped position is looked up in the adapter, and that row's team id is passed as the
        // profile argument.
        OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class,
                TeamProfileFragment.arguments(mAdapter.getItem(position).getTeamId()));
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // A count of 0 makes the opened fragment skip the two-team filter in onEventLoaded and
        // show the whole table. The current event id is passed along so that fragment can load the
        // same event.
        OpenDetailsHelper.with(getActivity()).open(EDFormLeagueTableFragment.class,
                EDFormLeagueTableFragment.withArgs(0), getEvent().getEventId());

        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:form:see_league_table");
    }

    /**
     * The adapter is an inner (non-static) class because its holder needs the fragment's
     * getActivity and getResources to resolve rank colours.
     */
    private class Adapter extends ArrayAdapter<LeagueTableItem> {
        public Adapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.view__standing__league_table_soccer_list_item,
                        parent, false);
                // A holder is created only for a newly inflated row and kept in the view's tag, so
                // recycled rows skip the findViewById lookups.
                convertView.setTag(new MyHolder(convertView));
            }
            MyHolder holder = (MyHolder) convertView.getTag();
            holder.update(getItem(position));
            return convertView;
        }
    }

    private class MyHolder extends ViewHolder {

        private CircledTextView mNumber;
        private TextView mTeam;
        private TextView mMatches;
        private TextView mGoals;
        private TextView mPoints;
        private TextView wdl;
        private ImageView mIcon;
        private int mNumberColor;

        private MyHolder(View view) {
            super(view);
            mNumber = (CircledTextView) view.findViewById(R.id.number);
            mTeam = (TextView) view.findViewById(R.id.team);
            mMatches = (TextView) view.findViewById(R.id.matches);
            mGoals = (TextView) view.findViewById(R.id.goals);
            mPoints = (TextView) view.findViewById(R.id.points);
            wdl = (TextView) view.findViewById(R.id.wdl);
            mIcon = (ImageView) view.findViewById(R.id.icon);
            // The layout's original text colour is saved here, because colouring a rank turns the
            // text white and undrawCircle must restore it.
            mNumberColor = mNumber.getCurrentTextColor();

        }

        public void update(LeagueTableItem item) {
            if (item != null) {
                // Every branch either draws or removes the circle. A recycled row would otherwise
                // keep the previous team's circle and white text.
                if (item.getRankType() != null) {
                    int colorId = ResourceHelper.getColorId(item.getRankType(), getActivity());
                    // When the rank type has no colour resource, the number is shown plain instead
                    // of on a circle.
                    if (!ResourceHelper.isNotFound(colorId)) {
                        mNumber.drawCircle(getResources().getColor(colorId));
                        mNumber.setTextColor(Color.WHITE);
                    } else {
                        undrawCircle();
                    }

                } else {
                    undrawCircle();
                }
                mNumber.setText(String.valueOf(item.getRank()));
                mTeam.setText(item.getTeamName());
                mMatches.setText(String.valueOf(item.getMatchesPlayed()));
                // Shows won/drawn/lost counts, for example "10/4/6".
                wdl.setText(item.getMatchesWon() + "/" +
                        item.getMatchesDraw() + "/" +
                        item.getMatchesLost());
                // Shows goals scored, then conceded, for example "32/21".
                mGoals.setText(item.getGoalsScored() + "/" + item.getGoalsConceded());
                mPoints.setText(String.valueOf(item.getPoints()));
                // The icon view is optional, so rows from a layout without it simply skip the team
                // icon.
                if (mIcon != null) {
                    TeamIconProvider.loadTeamIconDefault(mIcon, item.getTeamId(), false);
                }
            }
        }

        private void undrawCircle() {
            mNumber.unDrawCircle();
            mNumber.setTextColor(mNumberColor);
        }

    }
}
