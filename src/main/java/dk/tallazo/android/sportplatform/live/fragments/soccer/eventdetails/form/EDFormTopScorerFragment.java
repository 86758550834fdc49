/*
 * Shows a list section of top scorers for the loaded event, either reduced to one scorer per team
 * or in full. When the event arrives, onEventLoaded runs the top-scores loader inside an RxJava
 * map on the computation scheduler, bound to this fragment, and optionally trims the result. The
 * subscriber then fills the adapter created in onListSectionLayoutCreated. Tapping a row opens
 * that player's profile, and the section button reopens this same fragment with a max item count
 * of 0 so the full list is shown. The subscription is held in mSubscription and cancelled in
 * onDestroy.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader;
import dk.tallazo.android.sportplatform.live.views.TopScorerListItemView;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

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

public class EDFormTopScorerFragment extends EventListSectionFragment {

    private Subscription mSubscription;
    private Adapter mAdapter;

    /**
     * maxItemCount is stored through withArgs; in onEventLoaded any non-zero value selects the
     * one-per-team reduction, and 0 keeps the loader's full list.
     */
    public static EDFormTopScorerFragment newInstance(int maxItemCount) {
        EDFormTopScorerFragment f = new EDFormTopScorerFragment();
        f.setArguments(withArgs(maxItemCount));
        return f;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listLayout, savedInstanceState);

        listLayout.setTitleText(R.string.subtitle_top_scores);
        listLayout.inflateAndAddHeaderView(R.layout.view__ed__form__top_scores__header);
        // The adapter starts empty and notifyEmpty puts the section in its empty state; it
        // switches to shown only when the subscriber in onEventLoaded adds a non-empty result.
        listLayout.setAdapter(mAdapter = new Adapter(getActivity()));
        notifyEmpty();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Positions index the adapter filled by onEventLoaded; the scorer's id is passed as the
        // player id, together with its team and the event's tournament template.
        TopScorer topScorer = mAdapter.getItem(position);
        OpenDetailsHelper.with(getActivity())
                .open(PlayerProfileMainFragment.class,
                        PlayerProfileMainFragment.createArguments(
                                topScorer.getId(),
                                topScorer.getTeamId(),
                                getEvent().getTournamentTemplateId(),
                                false));
    }

    @Override
    protected void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        // The loader call sits inside map so it runs only on subscription; subscribeOn moves that
        // subscription, and with it the blocking loadInBackground call, onto the computation
        // scheduler even though it is applied after bindFragment.
        Observable<List<TopScorer>> responseObservable = AppObservable.bindFragment(this, Observable.just(event)
                .map(new Func1<Event, List<TopScorer>>() {
                    @Override
                    public List<TopScorer> call(Event event) {
                        return new TopScoresLoader(getActivity(), event).loadInBackground();
                    }
                })).
                subscribeOn(Schedulers.computation());
        // With a non-zero max, the list shrinks to the first scorer found for each team, most
        // goals first. Example: [A home 5, B away 7, C home 3] yields A and B, sorted to [B, A].
        // If neither team matches, null is returned and the subscriber leaves the section empty.
        if (getMaxItemCount() != 0) {
            responseObservable = responseObservable
                    .map(new Func1<List<TopScorer>, List<TopScorer>>() {
                        @Override
                        public List<TopScorer> call(List<TopScorer> topScorers) {
                            final TopScorer homeTopScorer = FluentIterable.from(topScorers).firstMatch(new Predicate<TopScorer>() {
                                @Override
                                public boolean apply(TopScorer topScorer) {
                                    return topScorer.getTeamId()
                                            == getEvent().getHomeId();
                                }
                            }).orNull();

                            final TopScorer awayTopScorer = FluentIterable.from(topScorers).firstMatch(new Predicate<TopScorer>() {
                                @Override
                                public boolean apply(TopScorer topScorer) {
                                    return topScorer.getTeamId()
                                            == getEvent().getAwayId();
                                }
                            }).orNull();

                            List<TopScorer> mixedTopScorers = null;
                            if (homeTopScorer != null || awayTopScorer != null) {
                                mixedTopScorers = new ArrayList<TopScorer>();
                                if (homeTopScorer != null) {
                                    mixedTopScorers.add(homeTopScorer);
                                }

                                if (awayTopScorer != null) {
                                    mixedTopScorers.add(awayTopScorer);
                                }
                                Collections.sort(mixedTopScorers, new Comparator<TopScorer>() {
                                    @Override
                                    public int compare(TopScorer lhs, TopScorer rhs) {
                                        // rhs minus lhs orders by goals descending; on a tie the
                                        // stable sort keeps the home scorer ahead of the away one.
                                        return rhs.getGoals() - lhs.getGoals();
                                    }
                                });
                            }
                            return mixedTopScorers;
                        }
                    });
        }


        // Null or empty results are ignored, so the section keeps the empty state set earlier;
        // errors go to the shared default error action.
        mSubscription = responseObservable.subscribe(new Action1<List<TopScorer>>() {
            @Override
            public void call(List<TopScorer> topScorers) {
                if (topScorers != null && !topScorers.isEmpty()) {
                    mAdapter.addAll(topScorers);
                    notifyShowed();
                }
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a late loader result from reaching the adapter of a destroyed
        // fragment.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // withArgs(0) opens the full, unreduced list for this event's id; the analytics event is
        // logged after the navigation call.
        OpenDetailsHelper.with(getActivity()).open(
                EDFormTopScorerFragment.class,
                withArgs(0),
                getEvent().getEventId());
        AnalyticLogEvents.getInstance(getActivity())
                .logEvent("soccer_live_list:detail:form:see_top_scores");
    }

    /**
     * Resource id 0 is passed because getView builds rows itself, and recycled convertViews are
     * cast to TopScorerListItemView.
     */
    private class Adapter extends ArrayAdapter<TopScorer> {

        public Adapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopScorer topScorer = getItem(position);

            View view = convertView;

            if (view == null) {
                view = TopScorerListItemView.createView(parent.getContext(), topScorer);
            }

            // Rows are tagged with their position, and the rank shown is position + 1, so the
            // first row reads 1.
            view.setTag(position);

            ((TopScorerListItemView) view).updateView(topScorer, position + 1);

            return view;
        }
    }
}
