/*
 * Abstract base for ext sections whose data covers either the full match or only the last N
 * minutes. The feed time comes from saved state, then from arguments, and otherwise defaults to
 * FULL_TIME. loadData dispatches to loadFullTime or loadLastMinutes depending on it. A
 * FeedTimeEventBus on the shared Otto bus switches the feed time and reloads when a FeedTimeEvent
 * carries this fragment's filter key. onCreateView places the subclass layout inside a common
 * frame whose teams title refreshes on each event load or update.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtVPFTBFragment.FeedTime;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtVPFTBFragment.FeedTimeEvent;
import dk.tallazo.android.sportplatform.live.views.TeamsTitleView;

public abstract class EDExtTBFragment<T> extends EDExtFragment<T> {

	/**
	 * Key under which the feed time's id is stored, both in arguments and in saved instance state.
	 */
	private static final String EXTRA_FEED_TIME = EDExtTBFragment.class.getSimpleName() + ".EXTRA_FEED_TIME";

	protected ViewGroup content;
	protected TextView title;
	private TeamsTitleView mTeamsTitleView;

	private FeedTimeEventBus mFeedTimeEventBus;

	private FeedTime mFeedTime = FeedTime.FULL_TIME;

	/**
	 * Creates the fragment reflectively by class name, so clazz needs a public no-argument
	 * constructor, and attaches the feed time as arguments.
	 */
	public static EDExtTBFragment newInstance(Context context, Class<? extends EDExtTBFragment> clazz, FeedTime feedTime) {
		EDExtTBFragment fragment = (EDExtTBFragment) instantiate(context, clazz.getCanonicalName());
		fragment.setArguments(withArgs(feedTime));
		return fragment;
	}

	public static Bundle withArgs(FeedTime feedTime) {
		Bundle arguments = new Bundle();
		arguments.putInt(EXTRA_FEED_TIME, feedTime.getId());
		return arguments;
	}

	private int mLastMinutes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered in onCreate and unregistered in onDestroy, so feed time events are received
		// for the fragment's whole lifetime, not only while it is resumed.
		mFeedTimeEventBus = FeedTimeEventBus.of(eventBus, getFilterKey());
		mFeedTimeEventBus.setListener(new FeedTimeEventBus.Listener() {
			@Override
			public void onFeedTimeEvent(FeedTimeEvent e) {
				// The new feed time is stored before startLoad so that the reload's loadData picks
				// the matching branch.
				mFeedTime = e.getFeedTime();
				startLoad(event.getEventId());
			}
		});
		mFeedTimeEventBus.register();

		mLastMinutes = getResources().getInteger(R.integer.ext_live_last_minutes);
		// Saved state wins over arguments, so a feed time changed through the bus survives
		// recreation; with neither present, an empty bundle gives the FULL_TIME default.
		Bundle savedArguments = savedInstanceState != null ?
				savedInstanceState : (getArguments() != null ?
				getArguments() : new Bundle());
		mFeedTime = FeedTime.byId(savedArguments.getInt(EXTRA_FEED_TIME, FeedTime.FULL_TIME.getId()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(EXTRA_FEED_TIME, mFeedTime.getId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mFeedTimeEventBus.unregister();
	}

	@Override
	protected void onEventLoaded(Event e) {
		super.onEventLoaded(e);

		updateTeamsTitle();
	}

	@Override
	public void onEventUpdated(Event e, DBUpdate.TYPE what) {
		super.onEventUpdated(e, what);

		updateTeamsTitle();
	}

	private void updateTeamsTitle() {
		// The title view exists only after onCreateView, so event callbacks that arrive earlier
		// skip the update.
		if (mTeamsTitleView != null) {
			mTeamsTitleView.updateTeamSources(
					new TeamsTitleView.TeamSource(event.getHomeId(), getHomeTeamName(event), getResources()
							.getDimensionPixelSize(R.dimen.menu_tshirt_width),
												  getResources().getDimensionPixelSize(R.dimen.menu_tshirt_height)),
					new TeamsTitleView.TeamSource(event.getAwayId(), getAwayTeamName(event), getResources()
							.getDimensionPixelSize(R.dimen.menu_tshirt_width),
												  getResources().getDimensionPixelSize(R.dimen.menu_tshirt_height))
			);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view__ed__ext__base_tb, container, false);
		mTeamsTitleView = (TeamsTitleView) v.findViewById(R.id.teams);
		content = (ViewGroup) v.findViewById(R.id.ext_content);

		// The subclass layout is inflated directly into ext_content, which subclasses can reach
		// later through the content field.
		inflater.inflate(getLayout(), content, true);

		return v;
	}

	@Override
	public T loadData(int eventId) throws RetrofitException {
		T result;
		// Any feed time other than the two handled cases throws IllegalStateException.
		switch (mFeedTime) {
			case FULL_TIME:
				result = loadFullTime(eventId);
				break;
			case LAST_MINUTES:
				result = loadLastMinutes(eventId, mLastMinutes);
				break;
			default:
				throw new IllegalStateException();
		}
		return result;
	}

	protected abstract String getFilterKey();

	protected abstract T loadFullTime(int eventId) throws RetrofitException;

	/**
	 * lastMinutes is the integer read from R.integer.ext_live_last_minutes in onCreate.
	 */
	protected abstract T loadLastMinutes(int eventId, int lastMinutes) throws RetrofitException;

	/**
	 * Registers itself, not the fragment, with the Otto bus. It forwards only those FeedTimeEvents
	 * whose filter key matches to a single listener.
	 */
	public static class FeedTimeEventBus {

		public interface Listener {
			void onFeedTimeEvent(FeedTimeEvent e);
		}

		private final Bus mEventBus;
		private final String mFilterKey;
		private Listener mListener;

		public static FeedTimeEventBus of(Bus eventBus, String filterKey) {
			return new FeedTimeEventBus(eventBus, filterKey);
		}

		private FeedTimeEventBus(Bus eventBus, String filterKey) {
			mEventBus = eventBus;
			mFilterKey = filterKey;
		}

		public void setListener(Listener listener) {
			mListener = listener;
		}

		public void register() {
			mEventBus.register(this);
		}

		public void unregister() {
			mEventBus.unregister(this);
		}

		@Subscribe
		public void onFeedTimeEvent(FeedTimeEvent e) {
			// Events for other keys are ignored, so several sections on one bus react only to
			// their own selector. The filter key must not be null, because equals is called on it.
			if (mListener != null && mFilterKey.equals(e.getFilterKey())) {
				mListener.onFeedTimeEvent(e);
			}
		}
	}
}
