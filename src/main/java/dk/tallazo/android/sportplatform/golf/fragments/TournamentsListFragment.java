/*
 * Lists golf tournaments that are active within three days either side of the current time,
 * grouped in an expandable list. onCreateView injects the data provider, binds a
 * GolfTournamentsAdapter to the shared mList and calls initList. initList queries the provider on
 * a computation thread. Back on the main thread, it refills mList, notifies the adapter and
 * expands every group.
 */
package dk.tallazo.android.sportplatform.golf.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.ExpandableListViewHelper;
import dk.tallazo.android.sportplatform.golf.adapters.GolfTournamentsAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TournamentsListFragment
        extends Fragment {
    /**
     * Half-width of the query window in days; with 3 and a current time of noon on the 10th, the
     * window runs from noon on the 7th to noon on the 13th.
     */
    private static final int DAYS_AMPLITUDE = 3;
    @Inject
    DataProvider dataProvider;
    private ExpandableListView mListView;
    private BaseExpandableListAdapter mAdapter;
    private List<Tournament> mList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must precede initList, whose background query reads dataProvider.
        SportServiceModule.getObjectGraph().inject(this);

        final View result = inflater.inflate(R.layout.fragment__golf_tournaments, container, false);
        mListView
                = (ExpandableListView) result.findViewById(R.id.golf__tournaments_list);
        // The adapter keeps mList, so later loads change that list in place.
        mAdapter = new GolfTournamentsAdapter(mList, getActivity());
        mListView.setAdapter(mAdapter);
        initList();
        return result;
    }

    private void initList() {
        // The emitted value only triggers a single query; the map ignores it.
        Observable.just(true)
                .map(new Func1<Boolean, List<Tournament>>() {
                    @Override
                    public List<Tournament> call(Boolean isTop) {
                        // Computed when the map runs, so the window is relative to the moment of
                        // loading, not to fragment creation.
                        final Calendar startDate = Calendar.getInstance();
                        startDate.add(Calendar.DATE,-DAYS_AMPLITUDE);
                        final Calendar endDate = Calendar.getInstance();
                        endDate.add(Calendar.DATE, DAYS_AMPLITUDE);
                        return dataProvider.getActiveTournamentsForPeriod(SportType.GOLF,
                                startDate.getTime(), endDate.getTime());
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Tournament>>() {
                    @Override
                    public void call(List<Tournament> trmnts) {
                        // Contents are replaced wholesale, so the list shows only the latest
                        // query's tournaments.
                        mList.clear();
                        mList.addAll(trmnts);
                        mAdapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged so that the groups of the new data are
                        // the ones expanded.
                        ExpandableListViewHelper.expandGroups(mListView, mAdapter);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }
}
