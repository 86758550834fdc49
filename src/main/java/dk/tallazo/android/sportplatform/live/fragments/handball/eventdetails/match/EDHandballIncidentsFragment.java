/*
 * Shows a handball match's incidents as a list in a section. Once the base class reports the event
 * loaded, loader 0 runs HandballIncidentsLoader in the background. The loader builds
 * RichIncidentVO rows, either detailed from the API's actions or simple from the event alone. The
 * finished list replaces the adapter contents, and each event update restarts the loader to
 * rebuild the list. The fragment has two modes: with a nonzero getMaxItemCount it shows a button
 * to the full incidents screen; otherwise it shows a scoreboard header above the list.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.MatchIncidentsHelper;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDTranslationFragment;
import dk.tallazo.android.sportplatform.live.views.EventScoreboardLightView;
import dk.tallazo.android.sportplatform.live.views.HandballEventScoreboardLightView;
import dk.tallazo.android.sportplatform.live.views.adapters.IncidentsRichAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EDHandballIncidentsFragment extends EventListSectionFragment implements LoaderManager.LoaderCallbacks<List<RichIncidentVO>> {
    @Inject
    HandballServiceRestApi sportServiceRestApi;
    private EventScoreboardLightView mEventScoreboardLightView;
    private IncidentsRichAdapter mAdapter;

    /**
     * Injection happens in the constructor, so sportServiceRestApi is set long before
     * onCreateLoader hands it to the loader.
     */
    public EDHandballIncidentsFragment() {
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
        // In the limited mode the button is enabled and mEventScoreboardLightView stays null,
        // which is why onLoadFinished null-checks it. With zero, the scoreboard is added as a list
        // header instead.
        if (getMaxItemCount() != 0) {
            listSectionLayout.setButtonEnabled(true);
        } else {
            mEventScoreboardLightView = new HandballEventScoreboardLightView(getActivity());
            listSectionLayout.addHeaderView(mEventScoreboardLightView);
        }
        // The adapter starts with an empty list, and notifyEmpty marks the section empty until the
        // first non-null load arrives.
        listSectionLayout.setAdapter(mAdapter = new IncidentsRichAdapter(getActivity(), new ArrayList<>()));
        listSectionLayout.setDivider(null);
        listSectionLayout.setButtonText(R.string.button_show_all_incidents);
        notifyEmpty();
    }

    @Override
    protected void onButtonClick() {
        // Opens the incidents translation screen configured for handball, titled from
        // title_incidents, for the current event's id.
        OpenDetailsHelper.with(getActivity())
                .open(EDTranslationFragment.class, EDTranslationFragment.withArgs(SportType.HANDBALL), getString(R.string.title_incidents), getEvent().getEventId());
    }

    @Override
    protected void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        // The title depends on whether the event is live: the live incidents title, or
        // match_finished otherwise.
        getListSectionLayout().setTitleText(event.isLive() ? R.string.match_incidents_block_title_live : R.string.match_finished);
        // initLoader reuses loader 0 if it already exists, for example after a configuration
        // change, instead of fetching again.
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    protected void onEventUpdated(Event event, DBUpdate.TYPE action) {
        super.onEventUpdated(event, action);
        // restartLoader discards the current loader and creates a new one. This is needed because
        // onCreateLoader captures getEvent() at creation time, and a reused loader would keep the
        // old event.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<List<RichIncidentVO>> onCreateLoader(int id, Bundle args) {
        return new HandballIncidentsLoader(getActivity(), getEvent(), sportServiceRestApi);
    }

    /**
     * A null result leaves the old rows in place. Otherwise the adapter is cleared before adding,
     * so the list is replaced rather than appended to, and the scoreboard header is refreshed from
     * the current event.
     */
    @Override
    public void onLoadFinished(Loader<List<RichIncidentVO>> loader, List<RichIncidentVO> data) {
        if (data != null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            if (mEventScoreboardLightView != null) {
                mEventScoreboardLightView.updateUI(getEvent());
            }
            notifyShowed();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<RichIncidentVO>> loader) {

    }

    /**
     * Static, so it holds no reference to the fragment. It receives the event and the API through
     * its constructor instead.
     */
    private static class HandballIncidentsLoader extends ForceLoadAsyncTaskLoader<List<RichIncidentVO>> {
        private final Event mEvent;
        private final HandballServiceRestApi mApi;

        public HandballIncidentsLoader(Context context, Event event, HandballServiceRestApi api) {
            super(context);
            mEvent = event;
            mApi = api;
        }

        @Override
        public List<RichIncidentVO> loadInBackground() {
            List<RichIncidentVO> result;
            // Only events whose properties report extended data call the API. A RetrofitException
            // from actions(...) falls back to the simple incidents built from the event, while
            // other exceptions are not caught here.
            if (mEvent.getProperties().getHasExtendedData()) {
                try {
                    result = MatchIncidentsHelper.createRichEventsHandball(mEvent, mApi.actions(mEvent.getEventId()));
                } catch (RetrofitException e) {
                    // in case of error show at least simple incidents
                    result = MatchIncidentsHelper.createRichEvents(mEvent);
                }
            } else {
                result = MatchIncidentsHelper.createRichEvents(mEvent);
            }
            return result;
        }
    }
}
