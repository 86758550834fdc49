/*
 * Lists the matches of one tournament stage in a sectioned RecyclerView. The stage id arrives in
 * the arguments, and a StageEventsLoader built from it fetches StageEvents through the base class.
 * onUpdate splits the result into an upcoming section and a finished section. Adapter binds each
 * Event to a row showing shirts, date, team names and either a score with the winner in bold or a
 * start time, while SectionedAdapter supplies the section headers. A tapped row calls back into
 * onEventClicked, which opens the event details screen.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.adapters.AbsSectionedRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.adapters.DividerItemDecoration;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Event.StatusType;
import dk.tallazo.android.sportplatform.core.model.entities.stage.StageEvents;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.standing.loaders.StageEventsLoader;
import dk.tallazo.android.sportplatform.standing.views.EventScoreView;
import dk.tallazo.android.sportplatform.standing.views.OnEventClickListener;

import java.text.SimpleDateFormat;

public class GroupMatchesFragment extends TournamentSectionFragment<StageEvents> implements OnEventClickListener {

    public static GroupMatchesFragment newInstance(int tournamentId, int sportTypeId, int stageId) {
        GroupMatchesFragment fragment = new GroupMatchesFragment();
        fragment.setArguments(arguments(tournamentId, sportTypeId, stageId));
        return fragment;
    }

    private static final String EXTRA_STAGE_ID = "EXTRA_STAGE_ID";

    public static Bundle arguments(int tournamentId, int sportTypeId, int stageId) {
        Bundle bundle = packArguments(tournamentId, sportTypeId);
        bundle.putInt(EXTRA_STAGE_ID, stageId);
        return bundle;
    }

    private RecyclerView list;
    private Adapter adapter;
    private int mStageId;
    private SectionedAdapter sectionedAdapter;

    public GroupMatchesFragment() {
        super(R.id.standing_group_matches_loader_id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing stage id stays 0 and is passed to the loader as it is.
            mStageId = getArguments().getInt(EXTRA_STAGE_ID);
        }
    }

    @Override
    protected Loader<StageEvents> onCreateLoader() {
        // The application context keeps the loader from holding a reference to the activity.
        return new StageEventsLoader(getActivity().getApplicationContext(), getTournamentId(), mStageId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__standing__stage_events, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = (RecyclerView) view.findViewById(android.R.id.list);
        // setHasFixedSize tells RecyclerView that changes to the items never change the list's own
        // size, so it can skip measuring the list again.
        list.setHasFixedSize(true);
        // The divider is a 1 dp light grey line converted to pixels for the screen density; at a
        // density of 2 it is 2 px thick.
        list.addItemDecoration(new DividerItemDecoration(LinearLayout.VERTICAL, new ColorDrawable(Color.LTGRAY), (int)DimensionUtils.convertDPtoPX(getActivity(), 1)));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Adapter(this);
        // The list displays the sectioned wrapper while the plain adapter holds the events, and
        // sectionedAdapter keeps the wrapper so onUpdate can refill it.
        list.setAdapter(sectionedAdapter = new SectionedAdapter(getActivity(), adapter));
    }

    @Override
    protected boolean onUpdate(StageEvents data) {
        // A null finished list returns false without calling notifyEmpty. A null upcoming list, or
        // two empty lists, calls notifyEmpty and returns false. Only in the remaining case are the
        // sections filled and true returned.
        boolean hasData = false;

        if (data.getFinished() != null) {
            if (data.getUpcoming() == null) {
                notifyEmpty();
            } else {
                if (data.getFinished().isEmpty() && data.getUpcoming().isEmpty()) {
                    notifyEmpty();
                } else {
                    sectionedAdapter.clear();
                    // The upcoming section is always titled, even when it is empty. With 0
                    // upcoming and 5 finished matches, a matches header with no rows comes first,
                    // and the finished section gets a null title.
                    sectionedAdapter.addSection(getString(R.string.title_matches), data.getUpcoming());
                    // Sections are appended, so the old ones are cleared before each onUpdate adds them.
                    sectionedAdapter.addSection(data.getUpcoming().isEmpty() ? null : getString(R.string.label_EndedMatches), data.getFinished());
                    hasData = true;
                }
            }
        }

        return hasData;

    }

    @Override
    public void onEventClicked(Event event) {
        // Tennis events open details only when R.bool.tablet is false. On a tablet, tapping a
        // tennis event does nothing here.
        final SportType sport = SportType.fromInt(event.getSportId());
        if (sport != SportType.TENNIS || !getResources().getBoolean(R.bool.tablet)) {
            getActivity().startActivity(EventDetailsActivity.newIntentToStart(getActivity(), SportType.fromInt(event.getSportId()), event.getEventId()));
        }
    }

    /**
     * Supplies only the header views and their binding; the event rows come from the wrapped
     * Adapter.
     */
    class SectionedAdapter extends AbsSectionedRecyclerAdapter<SectionedAdapter.MyHolder> {

        public SectionedAdapter(Context context, AbsRecyclerAdapter baseAdapter) {
            super(context, baseAdapter);
        }

        @Override
        public MyHolder onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup container) {
            return new MyHolder(inflater.inflate(R.layout.view__standing__group_matches_section_header, container, false));
        }

        @Override
        public void onBindSectionViewHolder(MyHolder holder, Section item) {
            holder.update(item);
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            private TextView title;

            public MyHolder(View view) {
                super(view);

                title = (TextView) view.findViewById(R.id.title);
            }

            public void update(Section section) {
                // The title can be null for the finished section when there are no upcoming
                // matches.
                title.setText(section.getTitle());
            }
        }
    }

    /**
     * Binds Event items to rows and gives each row the listener it was built with, which is the
     * fragment itself.
     */
    class Adapter extends AbsRecyclerAdapter<Event, Adapter.ViewHolder> {

        private OnEventClickListener onEventClickListener;

        Adapter(OnEventClickListener onEventClickListener) {
            this.onEventClickListener = onEventClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view__standing__event_item, parent, false), onEventClickListener);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.update(getItem(position));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private static final String FORMAT_DATE = "dd.MM.yy";
            /**
             * k is the hour-in-day field from 1 to 24 without padding, so a midnight start shows
             * as 24:00 and one at 9:05 shows as 9:05.
             */
            private static final String FORMAT_TIME = "k:mm";
            private ViewGroup mContainer;
            private TextView mDate;
            private TextView mHomeTeam;
            private TextView mAwayTeam;
            private ImageView mHomeShirt;
            private ImageView mAwayShirt;
            private int mHomeTeamColor;
            private int mAwayTeamColor;
            private int mLooseColor;

            private OnEventClickListener mOnEventClickListener;

            public ViewHolder(View v, OnEventClickListener onEventClickListener) {
                super(v);

                mContainer = (ViewGroup) v.findViewById(R.id.container);
                mDate = (TextView) v.findViewById(R.id.date);
                mHomeTeam = (TextView) v.findViewById(R.id.home);
                mAwayTeam = (TextView) v.findViewById(R.id.away);
                mHomeShirt = (ImageView) v.findViewById(R.id.shirt_home);
                mAwayShirt = (ImageView) v.findViewById(R.id.shirt_away);
                // The layout's default text colours are kept so that a recycled row can be reset
                // after a result has recoloured it.
                mHomeTeamColor = mHomeTeam.getTextColors().getDefaultColor();
                mAwayTeamColor = mAwayTeam.getTextColors().getDefaultColor();
                mLooseColor = v.getResources().getColor(R.color.text_cell_active);

                mOnEventClickListener = onEventClickListener;
            }

            public void update(final Event event) {
                if (event != null) {
                    loadShirts(event);

                    // A new SimpleDateFormat is built for each bind and uses the default locale
                    // and time zone, giving a two-digit day, month and year separated by dots.
                    mDate.setText(new SimpleDateFormat(FORMAT_DATE).format(event.getStartDate()));
                    mHomeTeam.setText(event.getHomeName());
                    mAwayTeam.setText(event.getAwayName());

                    StatusType type = getStatusType(event);

                    // Rows are recycled, so the container is emptied first and each of the two
                    // handled statuses adds exactly one child. Any other status leaves the
                    // container empty.
                    mContainer.removeAllViews();
                    switch (type) {
                        case FINISHED:
                            final int homeScore = event.getHomeScore();
                            final int awayScore = event.getAwayScore();

                            EventScoreView score = new EventScoreView(itemView.getContext());
                            score.setLooseColor(mLooseColor);
                            score.setHomeScore(homeScore);
                            score.setAwayScore(awayScore);

                            // The winner is shown bold in its own colour and the loser plain in
                            // mLooseColor; a 2:1 result bolds home and greys away, while 1:1 bolds
                            // both.
                            if (homeScore > awayScore) {
                                mHomeTeam.setTypeface(Typeface.DEFAULT_BOLD);
                                mHomeTeam.setTextColor(mHomeTeamColor);
                                mAwayTeam.setTypeface(Typeface.DEFAULT);
                                mAwayTeam.setTextColor(mLooseColor);
                            } else if (homeScore < awayScore) {
                                mAwayTeam.setTypeface(Typeface.DEFAULT_BOLD);
                                mAwayTeam.setTextColor(mAwayTeamColor);
                                mHomeTeam.setTypeface(Typeface.DEFAULT);
                                mHomeTeam.setTextColor(mLooseColor);
                            } else {
                                mHomeTeam.setTypeface(Typeface.DEFAULT_BOLD);
                                mHomeTeam.setTextColor(mHomeTeamColor);
                                mAwayTeam.setTypeface(Typeface.DEFAULT_BOLD);
                                mAwayTeam.setTextColor(mAwayTeamColor);
                            }
                            mContainer.addView(score);
                            break;
                        case NOT_STARTED:
                            mHomeTeam.setTypeface(Typeface.DEFAULT);
                            mHomeTeam.setTextColor(mHomeTeamColor);
                            mAwayTeam.setTypeface(Typeface.DEFAULT);
                            mAwayTeam.setTextColor(mAwayTeamColor);
                            // The view is inflated without a parent, so its layout params come
                            // from addView's defaults and not from the XML root.
                            final TextView time = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view__standing__event_item_time, null);
                            time.setText(new SimpleDateFormat(FORMAT_TIME).format(event.getStartDate()));
                            mContainer.addView(time);
                            break;
                    }

                    // A new listener is set on every bind so that a click reports the event now
                    // shown, not the one the recycled row showed before.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnEventClickListener != null) {
                                mOnEventClickListener.onEventClicked(event);
                            }
                        }
                    });
                }
            }

            private void loadShirts(final Event event) {
                // Width and height both come from one square dimension, truncated to whole pixels.
                final int w = (int) getResources().getDimension(R.dimen.upcoming_event__shirt_size);
                final int h = (int) getResources().getDimension(R.dimen.upcoming_event__shirt_size);
                TeamIconProvider.loadTeamIcon(mHomeShirt, event.getHomeId(), w, h, true);
                TeamIconProvider.loadTeamIcon(mAwayShirt, event.getAwayId(), w, h, false);
            }

            private StatusType getStatusType(Event event) {
                StatusType type;
                try {
                    // Status strings that StatusType does not know fall back to NOT_STARTED, so
                    // such a match shows its start time instead of a score.
                    type = StatusType.fromString(event.getStatusType());
                } catch (StatusType.UnknownStatusTypeException e) {
                    type = StatusType.NOT_STARTED;
                }
                return type;
            }
        }
    }
}
