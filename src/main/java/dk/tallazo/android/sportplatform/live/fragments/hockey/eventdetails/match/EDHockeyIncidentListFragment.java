/*
 * Shows a hockey match's incidents as a list under a scoreboard, redrawn each time the event is
 * loaded or updated. When the event has extended data, extended actions are fetched off the main
 * thread, filtered to listed types, converted to rich incidents and given an "HT" row before the
 * first second-half action. Otherwise the event's own incidents are converted directly. Both paths
 * reverse the list and updateUI replaces the adapter's rows and refreshes the scoreboard.
 * IncidentAdapter places each row's icon and text on the home or away side and formats the game
 * time as period, minutes and seconds.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.HockeyEventScoreboardLightView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDHockeyIncidentListFragment extends EDBaseFragment {
    /**
     * Both services are set by EDHockeyIncidentListFragment$$InjectAdapter; proStatsAPIAdapter
     * supplies the extended actions.
     */
    @Inject
    ProStatsAPIAdapter proStatsAPIAdapter;
    @Inject
    SportServiceRestApi sportService;
    IncidentAdapter adapter;
    ListView listView;
    HockeyEventScoreboardLightView scoreboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__hockey__ed__incidents_list, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(android.R.id.list);
        scoreboard = (HockeyEventScoreboardLightView) view.findViewById(R.id.scoreboard);
        listView.setAdapter(adapter = new IncidentAdapter(getActivity()));
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        loadIncidents(e);
    }

    /**
     * Every update rebuilds the whole list; with extended data this means a new network fetch each
     * time.
     */
    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        loadIncidents(e);
    }

    public void loadIncidents(Event e) {
        // This branch fetches on the computation scheduler and applies the result on the main
        // thread; the else branch builds the list at once on the calling thread.
        if (e.getProperties().getHasExtendedData()) {
            Observable.just(e.getEventId())
                    .map(new Func1<Integer, List<ExtendedAction>>() {
                        @Override
                        public List<ExtendedAction> call(Integer integer) {
                            // A RetrofitException is logged and turned into null, so a failed
                            // fetch reaches the subscriber as null rather than as an error.
                            List<ExtendedAction> list = null;
                            try {
                                list = proStatsAPIAdapter.extendedActions(integer);
                            } catch (RetrofitException e) {
                                Log.e("ext", e.getMessage(), e);
                            }
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ExtendedAction>>() {
                        @Override
                        public void call(List<ExtendedAction> eas) {
                            // The null check skips failed fetches and leaves the old rows in
                            // place; isAdded stops the UI update once the fragment has been
                            // detached while the fetch ran.
                            if (eas != null && isAdded()) {

                                updateUI(createRichEvents(getEvent(), eas));
                            }
                        }
                    }, RxUtils.DEFAULT_ERROR_ACTION);
        } else {
            updateUI(createRichEvents(getEvent()));
        }
    }

    /**
     * Clears before adding so the list is replaced; the scoreboard is redrawn from the current
     * event each time.
     */
    public void updateUI(List<RichIncidentVO> pincidents) {
        adapter.clear();
        adapter.addAll(pincidents);
        scoreboard.updateUI(getEvent());
    }

    private List<RichIncidentVO> createRichEvents(Event e, List<ExtendedAction> actions) {
        List<RichIncidentVO> richIncidentVOs = new ArrayList<>();
        // Keeps only actions whose typeId appears in EA_FOR_INCICDENTS_LIST, in the order given,
        // then converts each one to a RichIncidentVO.
        richIncidentVOs.addAll(FluentIterable.from(actions)
                .filter(new Predicate<ExtendedAction>() {
                    @Override
                    public boolean apply(ExtendedAction input) {
                        return ImageResourceHelper.EA_FOR_INCICDENTS_LIST.indexOf(input.typeId) != -1;
                    }
                })
                .transform(new Function<ExtendedAction, RichIncidentVO>() {
                    @Override
                    public RichIncidentVO apply(ExtendedAction input) {
                        return RichIncidentVO.createFromAmisco(input);
                    }
                })
                .toList()
        );
        // Finds the first row whose extended action has half 2; this marks where the "HT" row
        // goes.
        RichIncidentVO secondHalfFirstIncident = FluentIterable.from(richIncidentVOs)
                .firstMatch(new Predicate<RichIncidentVO>() {
                    @Override
                    public boolean apply(RichIncidentVO input) {
                        return input.getExtendedAction() != null && input.getExtendedAction().half == 2;
                    }
                }).orNull();


        // With actions [a1 half 1, a2 half 1, a3 half 2], "HT" is inserted at index 2, giving [a1,
        // a2, HT, a3]; with no second-half action, it is appended only while the event reports
        // isHT.
        RichIncidentVO ht = RichIncidentVO.createTextRI("HT");
        if (secondHalfFirstIncident != null) {
            int palceToAdd = richIncidentVOs.indexOf(secondHalfFirstIncident);
            if (palceToAdd != -1) {
                richIncidentVOs.add(palceToAdd, ht);
            }
        } else if (event.isHT()) {
            richIncidentVOs.add(ht);
        }
        // Reversing the example gives [a3, HT, a2, a1], so the last action in the input list is
        // shown at the top.
        return Lists.reverse(richIncidentVOs);
    }

    private List<RichIncidentVO> createRichEvents(Event e) {
        List<RichIncidentVO> richIncidentVOs = new ArrayList<>();
        // This path adds no "HT" row; the incidents are reversed in the same way.
        richIncidentVOs.addAll(ImageResourceHelper.convertIncidentsToRichIncidents(e.getIncidents()));
        return Lists.reverse(richIncidentVOs);
    }

    public static class IncidentAdapter extends ArrayAdapter<RichIncidentVO> {

        /**
         * Rows alternate between these two background colours by position.
         */
        private int bgColor1 = Color.parseColor("#ebebeb");
        private int bgColor2 = Color.parseColor("#e0e0e0");

        public IncidentAdapter(Context context) {
            super(context, R.layout.view__hockey__incident__list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__hockey__incident__list_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RichIncidentVO item = getItem(position);
            // Rows with an original incident get icon, side and name; any other row (the HT row)
            // shows its text with no icon.
            if (item.getOriginalIncident() != null) {
                boolean home = item.getOriginalIncident().isHome();
                holder.icon.setImageResource(ImageResourceHelper.getInstance().getHockeyTimeLineImageId(item.getOriginalIncident(), true));
                final RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();

                // Passing 0 clears the other side's rule, which a recycled row from the opposite
                // team still carries; without it a row could keep both alignments.
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, home ? RelativeLayout.TRUE : 0);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, home ? 0 : RelativeLayout.TRUE);

                // For a home row the text is the period and time followed by the name, e.g. "2P
                // 02:05 " + name; for an away row it is the name followed by " 02:05 2P ", so the
                // time always sits next to the icon's side.
                holder.title.setText(
                        home ?
                                getIncidentMinSecPeriod(item.getOriginalIncident(), !home) +
                                        item.getOriginalIncident().getParticipantName()
                                :
                                item.getOriginalIncident().getParticipantName() +
                                        getIncidentMinSecPeriod(item.getOriginalIncident(), !home)
                );
                final RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                titleParams.addRule(RelativeLayout.RIGHT_OF, home ? holder.icon.getId() : 0);
                titleParams.addRule(RelativeLayout.LEFT_OF, home ? 0 : holder.icon.getId());
                // Odd positions take bgColor1 and even positions take bgColor2.
                convertView.setBackgroundColor(position % 2 > 0 ? bgColor1 : bgColor2);
                convertView.setId(position);
                convertView.setEnabled(isEnabled(position));
            } else {
                // The transparent image clears any icon left over from a recycled incident row.
                holder.icon.setImageResource(android.R.color.transparent);
                holder.title.setText(item.getText());
                convertView.setBackgroundColor(position % 2 > 0 ? bgColor1 : bgColor2);
            }
            return convertView;
        }


        static class ViewHolder {
            ImageView icon;
            TextView title;
        }

        /**
         * getMin is split into 1200-unit periods and then into minutes and seconds: 1325 gives p =
         * 1, m = 125, min 2, sec 5, so true returns " 02:05 2P " and false returns "2P 02:05 ". A
         * null incident gives an empty string.
         */
        public String getIncidentMinSecPeriod(final Incident incident, final boolean home) {
            String result = "";
            if (incident == null) {
                return "";
            }
            final int periodTime = 1200;
            final int p = incident.getMin() / periodTime;
            final int m = incident.getMin() - (p * periodTime);
            final int min = m / 60;
            final int sec = m - (min * 60);

            if (home) {
                result = " " +
                        (min < 10 ? "0" : "") + "" + min + ":" +
                        (sec < 10 ? "0" : "") + "" + sec + " " +
                        (p + 1) + "P" + " ";
            } else {
                result = (p + 1) + "P" + " " +
                        (min < 10 ? "0" : "") + "" + min + ":" +
                        (sec < 10 ? "0" : "") + "" + sec + " ";
            }
            return result;
        }
    }
}
