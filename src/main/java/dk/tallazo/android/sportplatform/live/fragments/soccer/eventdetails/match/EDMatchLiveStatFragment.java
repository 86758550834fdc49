/*
 * Shows live match statistics for the current event. On the first load and on every update it
 * fetches statistics from the service off the main thread, then fills a ball-possession bar and a
 * list of the non-empty statistic values. The service is injected from the object graph in the
 * constructor, so it is set before any lifecycle call. If there is neither a statistic nor any
 * possession, the whole view is hidden; otherwise show() is called.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.TjekscoresService;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.DataListObject;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.LiveStat;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.adapters.LiveStatAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDMatchLiveStatFragment extends EDBaseFragment {

    @Inject
    TjekscoresService tjekscoresService;


    /**
     * This list backs the adapter and is only cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    List<LiveStat.Param> paramList = new ArrayList<>();

    ListView listView;
    TextView possHome;
    TextView possAway;
    ProgressBar possession;

    View possBlock;


    ArrayAdapter<LiveStat.Param> adapter;

    public EDMatchLiveStatFragment() {
        // Injection runs in the constructor, so tjekscoresService is available before any
        // lifecycle callback.
        SportServiceModule.getObjectGraph().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__livestats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(android.R.id.list);

        possHome = (TextView) view.findViewById(R.id.ball_poss_home);
        possAway = (TextView) view.findViewById(R.id.ball_poss_away);
        possession = (ProgressBar) view.findViewById(R.id.ball_posession);

        // Each new view gets a new adapter over the same paramList, so data loaded earlier
        // reappears after the view is recreated.
        adapter = new LiveStatAdapter(getActivity(), paramList);

        possBlock = view.findViewById(R.id.ball_possession_block);
        listView.setAdapter(adapter);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        load();
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        load();
    }

    public void load() {
        // Emits the event id once and runs the map on the computation scheduler, then delivers the
        // result on the main thread. A RetrofitException is logged and turned into a null result,
        // and other errors reach RxUtils.DEFAULT_ERROR_ACTION. getEvent() must be non-null when
        // load is called.
        Observable.just(getEvent().getEventId())
                .map(new Func1<Integer, LiveStat>() {
                    @Override
                    public LiveStat call(Integer eventId) {
                        try {
                            DataListObject<LiveStat> res = tjekscoresService.liveStats(eventId);
                            if (res != null && res.getDatalist() != null)
                                return res.getDatalist();
                        } catch (RetrofitException re) {
                            Log.e("rx.test", "err " + re.getMessage(), re);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveStat>() {
                    @Override
                    public void call(LiveStat liveStat) {

                        // Results that arrive after the fragment is detached or its view is
                        // destroyed are dropped, as are null results from failed or empty fetches.
                        if (isAdded() && getView() != null && liveStat != null && liveStat.items != null)
                            updateUI(liveStat);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }


    public void updateUI(LiveStat liveStat) {
        List<LiveStat.Param> params = liveStat.getNotEmptyValues();
        // Possession is shown only when the two shares add up to more than zero. For example, home
        // 60 and away 40 set the texts "60%" and "40%" and the progress to 60, and the secondary
        // progress of 100 fills the rest of the bar for the away share.
        if (liveStat.ballPossessionHome + liveStat.ballPossessionAway > 0) {
            possAway.setText(liveStat.ballPossessionAway + "%");
            possHome.setText(liveStat.ballPossessionHome + "%");
            if (possession != null)
                possession.setSecondaryProgress(100);
            if (possession != null)
                possession.setProgress(liveStat.ballPossessionHome);
            if (possession != null)
                possBlock.setVisibility(View.VISIBLE);
        } else {
            possBlock.setVisibility(View.GONE);
        }

        // The list is refilled in place and the adapter is then notified, so the ListView redraws
        // with the new values.
        paramList.clear();
        paramList.addAll(liveStat.getNotEmptyValues());
        adapter.notifyDataSetChanged();

        // With no non-empty values and zero possession there is nothing to show, so the whole
        // fragment view is hidden.
        if (params.size() == 0 && liveStat.ballPossessionHome + liveStat.ballPossessionAway == 0) {
            this.getView().setVisibility(View.GONE);
        } else
            show();
    }

}
