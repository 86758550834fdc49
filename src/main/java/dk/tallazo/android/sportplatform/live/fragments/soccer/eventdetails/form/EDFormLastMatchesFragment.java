/*
 * Lists the recent matches of both teams of the current event in one list, with a header above
 * each team. When the event loads, the home and away team ids are each mapped on a computation
 * thread to a TeamForm from the prediction stats service. The two forms are then merged into
 * header and event items, and the list is filled on the main thread. NestedListEventAdapter draws
 * those items as header rows and event rows, and tapping an event row opens that event's details
 * screen.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.views.EventListItemView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class EDFormLastMatchesFragment extends EventListSectionFragment {

    @Inject
    protected PredictionStatsServiceRestApi predictionService;

    @Inject
    DataProvider dataProvider;

    protected String mHomeTeamTitle;
    protected String mAwayTeamTitle;

    public EDFormLastMatchesFragment() {
        // Fields are injected from the object graph in the constructor, so both services are set
        // before any lifecycle callback or load uses them.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        layout.setTitleText(R.string.h2h_subtitle);
        layout.setAdapter(new NestedListEventAdapter(getActivity()));
        layout.setEmptyText(R.string.label_no_matches_played_yet);
        // The section starts in its empty state until loadEvents delivers rows.
        notifyEmpty();
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // Kept in fields because the combine function reads them later, off the main thread, as
        // header titles.
        mHomeTeamTitle = e.getHomeName();
        mAwayTeamTitle = e.getAwayName();
        loadEvents(e);
    }

    protected void loadEvents(Event e) {
        // subscribeOn applies to every subscription of this observable, including the two made by
        // combineLatest, so the id mapping and the blocking service calls run on the computation
        // scheduler.
        Observable<Event> eventObservable = Observable.just(e).subscribeOn(Schedulers.computation());
        // combineLatest emits once both sides have produced a value. Each source emits a single
        // event, so the combiner runs once, with the home form first and the away form second.
        Observable.combineLatest(
                eventObservable.map(new Func1<Event, Integer>() {
                    @Override
                    public Integer call(Event event) {
                        return event.getHomeId();
                    }
                }).map(new TeamFormFunction()),
                eventObservable.map(new Func1<Event, Integer>() {
                    @Override
                    public Integer call(Event event) {
                        return event.getAwayId();
                    }
                }).map(new TeamFormFunction()),
                new Func2<TeamForm, TeamForm, List<NestedListEventAdapter.Item>>() {
                    @Override
                    public List<NestedListEventAdapter.Item> call(TeamForm teamForm, TeamForm teamForm2) {
                        List<NestedListEventAdapter.Item> items = new ArrayList<NestedListEventAdapter.Item>();
                        // A team whose events are null or empty adds neither its header nor any
                        // rows. For example, a home form of 5 matches and an empty away form give
                        // 6 items: one header plus 5 events.
                        if (teamForm.getEvents() != null && !teamForm.getEvents().isEmpty()) {

                            items.add(new NestedListEventAdapter.Item(NestedListEventAdapter.TYPE_HEADER, mHomeTeamTitle));
                            items.addAll(FluentIterable.from(teamForm.getEvents()).transform(new Function<Event, NestedListEventAdapter.Item>() {
                                @Override
                                public NestedListEventAdapter.Item apply(Event input) {
                                    return new NestedListEventAdapter.Item(NestedListEventAdapter.TYPE_ITEM, input);
                                }
                            }).toList());
                        }
                        if (teamForm2.getEvents() != null && !teamForm2.getEvents().isEmpty()) {
                            items.add(new NestedListEventAdapter.Item(NestedListEventAdapter.TYPE_HEADER, mAwayTeamTitle));
                            items.addAll(FluentIterable.from(teamForm2.getEvents()).transform(new Function<Event, NestedListEventAdapter.Item>() {
                                @Override
                                public NestedListEventAdapter.Item apply(Event input) {
                                    return new NestedListEventAdapter.Item(NestedListEventAdapter.TYPE_ITEM, input);
                                }
                            }).toList());

                        }
                        return items;
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NestedListEventAdapter.Item>>() {
                    @Override
                    public void call(List<NestedListEventAdapter.Item> objects) {
                        NestedListEventAdapter adapter = (NestedListEventAdapter) getListSectionLayout().getAdapter();
                        // Items are added only while the adapter is empty, so a later delivery,
                        // for example from a repeated onEventLoaded, does not append a second copy
                        // of the rows.
                        if(adapter.isEmpty()) {
                            adapter.addAll(objects);
                            notifyShowed();
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Looks up the team to choose between the national-team form and the club form, which also
     * takes the tournament template id. A RetrofitException from any of these calls makes the
     * function return null instead of throwing.
     */
    private class TeamFormFunction implements Func1<Integer, TeamForm> {
        @Override
        public TeamForm call(Integer id) {
            TeamForm form;
            try {
                Team team = getDataProvider().getTeamByIdForced(id);
                if (team.isNationalTeam()) {
                    form = predictionService.nationalTeamForm(id, getEvent().getEventId());
                } else {
                    form = predictionService.teamForm(id, getEvent().getTournamentTemplateId(), getEvent().getEventId());
                }
                // The fetched events pass through the data provider's translateEvents before they
                // are shown.
                dataProvider.translateEvents(form.getEvents());
            } catch (RetrofitException e) {
                form = null;
            }
            return form;
        }
    }

    public static class NestedListEventAdapter extends ArrayAdapter<NestedListEventAdapter.Item> {

        // View tag key holding the row type, so recycled header views are not reused for event rows
        public static final int KEY_TYPE = R.id.ball_poss__ball;

        /**
         * These values also serve as the view types returned by getItemViewType and are stored in
         * the KEY_TYPE view tag.
         */
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_ITEM = 1;

        public NestedListEventAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Holds either an event or a title, depending on which constructor is used; the other
         * field is null.
         */
        public static class Item {
            final int type;
            final Event event;
            final String title;

            public Item(int type, Event event) {
                this.type = type;
                this.event = event;
                title = null;
            }

            public Item(int type, String title) {
                this.type = type;
                this.title = title;
                event = null;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        /**
         * Headers cannot be clicked or selected; only event rows are enabled.
         */
        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) == TYPE_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                // Header rows are inflated fresh on every call and never taken from convertView.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_list_header_item_main, parent, false);
                convertView.setTag(KEY_TYPE, TYPE_HEADER);
                TextView textView = (TextView) convertView.findViewById(R.id.title);
                textView.setAllCaps(false);
                textView.setText(getItem(position).title);
            } else {

                final Event item = getItem(position).event;
                // A recycled header view is not an EventListItemView, so the tag is checked and a
                // new event view is created instead of casting the header.
                if (convertView == null || convertView.getTag(KEY_TYPE).equals(TYPE_HEADER)) {
                    convertView = EventListItemView.createView(parent.getContext());
                }
                ((EventListItemView) convertView).updateView(item);
                // Tags the view as an event row so that a later bind can reuse it for another
                // event.
                convertView.setTag(KEY_TYPE, TYPE_ITEM);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SportType sport = SportType.fromInt(item.getSportId());
                        // Tennis events on a tablet do not open a details screen from here. Every
                        // other sport, and tennis on a phone, starts EventDetailsActivity with the
                        // sport and the event id.
                        if (!(sport == SportType.TENNIS && v.getResources().getBoolean(R.bool.tablet))) {
                            getContext().startActivity(EventDetailsActivity.newIntentToStart(getContext(),
                                    sport, item.getEventId()));
                        }
                    }
                });

            }

            return convertView;
        }
    }
}
