/*
 * Shows a golf tournament's leaderboard in a list. The tournament id comes from the fragment
 * arguments built by packArguments. onCreateView injects the REST service, inflates the layout and
 * starts one background load, whose result is copied into the list the adapter reads. The fetch
 * runs on a new thread and its result is delivered on the main thread, where the progress bar is
 * hidden and either the rows or the message view are shown. A failed request and an empty
 * leaderboard both end in the message view.
 */
package dk.tallazo.android.sportplatform.golf.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.golf.Participant;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.golf.adapters.LeaderboardAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LeaderboardFragments
        extends Fragment {
    private static final String LOG_TAG = LeaderboardFragments.class.getSimpleName();
    protected static final String EXTRA_TOURNAMENT_ID
            = "EXTRA_TOURNAMENT_ID";
    /**
     * Filled by the object graph in onCreateView. The background load in initList reads it, so
     * injection has to happen before initList runs.
     */
    @Inject
    GolfServiceRestApi golfService;
    private LeaderboardAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so each update clears and refills it
     * instead of replacing it.
     */
    private List<Participant> mAdapterList = new ArrayList<>();
    private ListView mListView;
    private ProgressBar mProgressbar;
    private TextView mMessage;


    /**
     * Builds the Bundle that onCreateView reads the tournament id from; pass it to setArguments
     * before the fragment is shown.
     */
    public static Bundle packArguments(int tournamentId) {
        final Bundle result = new Bundle();
        result.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must come before initList, since the load reads golfService.
        SportServiceModule.getObjectGraph().inject(this);
        final View result = inflater.inflate(R.layout.fragment__golf_tournament_leaderboard,
                container, false);
        obtainViews(result);
        // An id missing from the arguments reads as 0 and is rejected below, as is any negative
        // id.
        final int tournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
        if (tournamentId <= 0) {
            throw new IllegalArgumentException("Illegal team id");
        }
        initList(tournamentId);
        return result;
    }

    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.golf__participants_list);
        mProgressbar = (ProgressBar) view.findViewById(R.id.golf__participants_list_progressbar);
        mMessage = (TextView) view.findViewById(R.id.golf__participants_list_message);
    }

    private void initList(final int tournamentId) {
        mAdapter = new LeaderboardAdapter(mAdapterList, getActivity());
        mListView.setAdapter(mAdapter);
        Observable.just(tournamentId)
                .map(new Func1<Integer, List<Participant>>() {
                    @Override
                    public List<Participant> call(Integer integer) {
                        List<Participant> result;
                        try {
                            Log.d(LOG_TAG, "Try to load get leaderboard: " + integer);
                            // Blocking network call; it runs on the thread chosen by subscribeOn
                            // below, not on the UI thread.
                            result = golfService.leaderboard(integer);
                        }
                        catch (RetrofitException e) {
                            Log.e(LOG_TAG, "Can't get leaderboard: ", e);
                            // Null tells the subscriber the load failed, and it then shows the
                            // message view just as for an empty result.
                            result = null;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Participant>>() {
                    @Override
                    public void call(List<Participant> result) {
                        // Hidden for successful, empty and failed loads alike.
                        mProgressbar.setVisibility(View.GONE);
                        // A non-empty result replaces the previous rows and hides the message;
                        // otherwise the old rows stay and the message is shown.
                        if (result != null && !result.isEmpty()) {
                            mAdapterList.clear();
                            mAdapterList.addAll(result);
                            mAdapter.notifyDataSetChanged();
                            mMessage.setVisibility(View.GONE);
                        }
                        else {
                            mMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }
}
