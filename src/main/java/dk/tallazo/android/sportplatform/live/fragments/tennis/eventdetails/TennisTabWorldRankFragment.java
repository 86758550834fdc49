/*
 * Shows the ATP or WTA world ranking for the players' tour of the loaded event, in one of two
 * modes. In compact mode it lists the top ten and has a button that opens the same fragment in
 * full mode. In full mode it lists every entry and hides the button. The ranking is fetched on a
 * computation thread when the event loads. The result is then copied on the main thread into the
 * list the adapter wraps.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.TjekscoresService;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.DataList;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.TennisRank;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.DebugTools;
import dk.tallazo.android.sportplatform.live.activities.EventInfoActivity;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.live.views.adapters.TennisRankAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TennisTabWorldRankFragment extends EDBaseFragment {

    public static final String EXTRA_SEE_ALL = "EXTRA_SEE_ALL";
    public static final int ENET_ATP_ID = 156;
    public static final int ENET_WTA_ID = 152;

    /**
     * Used only in the log lines, to tell fragment instances apart.
     */
    String name = DebugTools.getRandomName();
    FullHeightListView listView;
    TextView title;
    Button seeAll;
    ArrayAdapter<TennisRank> adapter ;
    boolean displayAll = false ;
    /**
     * The adapter wraps this same list object, so it is changed in place and never replaced.
     */
    List<TennisRank> ranks = new ArrayList<>() ;

    @Inject TjekscoresService tjekscoresService;

    public TennisTabWorldRankFragment() {
        // Injecting in the constructor makes the service ready before any lifecycle callback runs.
        // This needs the object graph to exist whenever the fragment is constructed.
        SportServiceModule.getObjectGraph().inject(this);
    }

    public static Bundle createArguments (int eventId, boolean displayAll){
        Bundle arguments = new Bundle();
        // The event id goes under the literal "EXTRA_EVENT_ID" key, and the mode flag goes under
        // EXTRA_SEE_ALL.
        arguments.putSerializable("EXTRA_EVENT_ID", eventId);
        arguments.putSerializable(EXTRA_SEE_ALL, displayAll);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no flag, the fragment falls back to compact mode.
        displayAll = getArguments() != null && getArguments().getBoolean(EXTRA_SEE_ALL, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__tennis_world_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("test", "onViewCreated  " + name);
        seeAll = (Button) view.findViewById(R.id.see_all);
        title = (TextView) view.findViewById(android.R.id.title);
        listView = (FullHeightListView) view.findViewById(android.R.id.list);
        adapter = new TennisRankAdapter(getActivity(), ranks);
        listView.setAdapter(adapter);
        if (!displayAll) {
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens EventInfoActivity hosting this fragment class again, with displayAll
                    // set to true, so the new screen shows the full ranking under the tennis rank
                    // title.
                    Intent intent = EventInfoActivity.newIntentToStart(getActivity(), getEvent().getEventId(), TennisTabWorldRankFragment.class,
                            createArguments(getEvent().getEventId(), true) ,
                            getString(R.string.tennis_rank_title));
                    startActivity(intent);
                }
            });
        } else {
            // In full mode setExpanded is called with false and the see-all button is removed from
            // the layout.
            listView.setExpanded(false);
            seeAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("test", "onActivityCreated  " + name);
    }

    @Override
    protected void onEventLoaded(Event e) {
        Log.i("test", "onEventLoaded  " + name);
        super.onEventLoaded(e);

        int id ;
        // A men's singles event uses ENET_ATP_ID (156). Any event for which isTennisManSingle
        // returns false uses ENET_WTA_ID (152).
        if (e.getProperties().isTennisManSingle()) {
            title.setText(getActivity().getString(R.string.label_atp_long)) ;
            id = ENET_ATP_ID;
        } else {
            id = ENET_WTA_ID;
            title.setText(getActivity().getString(R.string.label_wta_long));
        }
        // subscribeOn puts the blocking service call on the computation scheduler, and observeOn
        // delivers the list on the main thread, where the adapter can safely be touched.
        Observable
                .just(id)
                .map(new Func1<Integer, List<TennisRank>>() {
                    @Override
                    public List<TennisRank> call(Integer id) {
                        List<TennisRank> result = null ;
                        try {
                            DataList<TennisRank> res = tjekscoresService.tennisRank(id, 1);
                            if (res != null) {
                                result = res.getDatalist();
                            }
                        } catch (RetrofitException e) { }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<List<TennisRank>>() {
                    @Override
                    public void call(List<TennisRank> rankList) {
                        // A null result keeps whatever ranking is already shown, instead of
                        // clearing it.
                        if (rankList != null) {
                            ranks.clear();
                            // Example: with 250 entries, compact mode keeps indexes 0 to 9 and
                            // full mode keeps all 250. With 6 entries, both modes keep all 6.
                            if (!displayAll) {
                                // Compact mode only shows the top 10
                                ranks.addAll(rankList.subList(0, Math.min(10, rankList.size())));
                            } else {
                                ranks.addAll(rankList);
                            }
                            // Needed because the adapter's backing list was changed directly;
                            // without it the list view would show stale rows.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);

    }


}
