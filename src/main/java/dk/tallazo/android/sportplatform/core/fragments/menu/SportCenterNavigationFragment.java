/*
 * Builds the sport side menu and keeps live-event counters on its entries up to date. prepareMenu
 * fills the shared menuItems map with sections and their child entries. onActivityCreated then
 * looks up the next Grand Prix once, and starts a timer that polls dataProvider on a computation
 * thread. Each poll pushes a Counters snapshot through updateCounterSubject, whose main-thread
 * subscriber copies the counts onto the menu entries and refreshes the adapter. That subscriber
 * dereferences the item fields assigned in prepareMenu, so prepareMenu has to have run before the
 * first snapshot arrives. onDestroy unsubscribes from the timer, the counter stream and the
 * favourites stream.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.FavTeamsFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity;
import dk.tallazo.android.sportplatform.news.fragments.SportNewsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class SportCenterNavigationFragment extends BaseMenuNavigationFragment {

	SectionVO soccerSectionVO;

	SectionVO handballSectionVO;

	SectionVO tennisSectionVO;

	SectionVO hockeySectionVO;

	SectionVO f1SectionVO;

	SectionVO basketSectionVO;

	SectionVO settingsSectionVO;

	MenuItemVO soccerAllMenuItem;

	MenuItemVO tennisMenuItem;

	MenuItemVO tennisATPItem;

	MenuItemVO tennisWTAItem;

	MenuItemVO handballMaleMenuItem;

	MenuItemVO handballFemaleMenuItem;

	MenuItemVO handballAllMenuItem;

	MenuItemVO hockeyAllMenuItem;

	MenuItemVO basketAllMenuItem;

	GrandPrix nextGrandPrix;

	Subscription subscriptionFavs;

	Subscription updateSubscription;

	Subscription subscriptionCounters;

	/** Interval in seconds */
	private static int UPDATE_INTERVAL = 30;

	/**
	 * Hands each polled snapshot from the timer's thread to the counter subscriber. A
	 * PublishSubject delivers only values emitted after subscription, which is why
	 * onActivityCreated subscribes to it before starting the timer.
	 */
	PublishSubject<Counters> updateCounterSubject = PublishSubject.create();

	@Override
	protected void prepareMenu() {
		// Clearing first lets a repeated call rebuild the menu instead of adding a second copy of
		// every entry.
		menuItems.clear();

		// menuItems accepts several puts per section, one per child entry. A null child, as here
		// and for settings, registers a section that has its own click listener and no entries.
		menuItems.put(new SectionVO(getString(R.string.menu_section_news), 0, R.drawable.ic_menu_icon_news_on,
				newsOnClickListener), null);

		soccerSectionVO = new SectionVO(getString(R.string.menu_section_soccer), 3, R.drawable.ic_menu_icon_soccer_on);
		handballSectionVO = new SectionVO(getString(R.string.menu_section_handball), 5,
				R.drawable.ic_menu_icon_handball_on);
		tennisSectionVO = new SectionVO(getString(R.string.menu_section_tennis), 6, R.drawable.ic_menu_icon_tennis_on);
		hockeySectionVO = new SectionVO(getString(R.string.menu_section_ice_hockey), 7,
				R.drawable.ic_menu_icon_icshockey_on);
		basketSectionVO = new SectionVO(getString(R.string.menu_section_basket), 8, R.drawable.ic_menu_icon_basket_on);
		settingsSectionVO = new SectionVO(getString(R.string.menu_item_settings), 10, R.drawable.ic_menu_settings,
				settingsOnClickListener);

		// Soccer
		soccerAllMenuItem = new MenuItemVO(getString(R.string.menu_item_all_leagues), 0,
				R.drawable.ic_menu_icon_top_and_other_leagues_on, soccerOthersOnClickListener);

		menuItems.put(soccerSectionVO, soccerAllMenuItem);
		menuItems.put(soccerSectionVO,
				new MenuItemVO(getString(R.string.menu_item_tournaments), 0, R.drawable.ic_menu_icon_tournaments_on,
						soccerTournamentsOnClickListenerMd));
		menuItems.put(soccerSectionVO,
				new MenuItemVO(getString(R.string.menu_section_favs), 0, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FavTeamsFragment.newInstance().show(getFragmentManager(), FavTeamsFragment.class.getSimpleName());
					}
				}));

		tennisMenuItem = new MenuItemVO(getString(R.string.menu_section_tennis_all), 0,
				R.drawable.ic_menu_icon_tournaments_on, tennisOnClickListener);
		tennisATPItem = new MenuItemVO(getString(R.string.tennis_atp_tournaments), 0,
				R.drawable.ic_menu_icon_tournaments_on, tennisATPClickListener);
		tennisWTAItem = new MenuItemVO(getString(R.string.tennis_wta_tournaments), 0,
				R.drawable.ic_menu_icon_tournaments_on, tennisWTAClickListener);

		menuItems.put(tennisSectionVO, tennisATPItem);
		menuItems.put(tennisSectionVO, tennisWTAItem);
		menuItems.put(tennisSectionVO, tennisMenuItem);

		handballAllMenuItem = new MenuItemVO(getString(R.string.menu_item_all_leagues), 0,
				R.drawable.ic_menu_icon_top_and_other_leagues_on, handballAllOnClickListener);
		menuItems.put(handballSectionVO, handballAllMenuItem);
		menuItems.put(handballSectionVO,
				new MenuItemVO(getString(R.string.menu_item_tournaments), 0, R.drawable.ic_menu_icon_tournaments_on,
						handballTournamentsOnClickListenerMd));
		menuItems.put(handballSectionVO,
				new MenuItemVO(getString(R.string.menu_section_favs), 0, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FavTeamsFragment.newInstance(SportType.HANDBALL).show(getFragmentManager(),
								FavTeamsFragment.class.getSimpleName());
					}
				}));

		hockeyAllMenuItem = new MenuItemVO(getString(R.string.menu_section_ice_hockey_all), 0,
				R.drawable.ic_menu_icon_top_and_other_leagues_on, hockeyAllOnClickListener);
		menuItems.put(hockeySectionVO, hockeyAllMenuItem);
		menuItems.put(hockeySectionVO,
				new MenuItemVO(getString(R.string.menu_item_tournaments), 0, R.drawable.ic_menu_icon_tournaments_on,
						hockeyTournamentsOnClickListenerMd));

		basketAllMenuItem = new MenuItemVO(getString(R.string.menu_section_ice_hockey_all), 0,
				R.drawable.ic_menu_icon_top_and_other_leagues_on, basketAllOnClickListener);
		menuItems.put(basketSectionVO, basketAllMenuItem);
		menuItems.put(basketSectionVO,
				new MenuItemVO(getString(R.string.menu_item_tournaments), 0, R.drawable.ic_menu_icon_tournaments_on,
						basketTournamentsOnClickListenerMd));

		// The F1 section exists only when the tablet flag is false. On tablets f1SectionVO stays
		// null, and the Grand Prix callback in loadF1GPX then adds nothing.
		if (!getResources().getBoolean(R.bool.tablet)) {
			f1SectionVO = new SectionVO(getString(R.string.menu_section_f1), 9, R.drawable.ic_menu_icon_f1_on);
			menuItems.put(f1SectionVO,
					new MenuItemVO(getString(R.string.menu_item_f1_Championship), f1ChampionshipOnClickListener));
			menuItems.put(f1SectionVO,
					new MenuItemVO(getString(R.string.menu_item_f1_SeasonCalendar), f1SeasonCalendarOnClickListener));
		}

		menuItems.put(settingsSectionVO, null);

	}

	View.OnClickListener newsOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openFragment(SportNewsFragment.class, new Bundle());
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadF1GPX();

		// The subscriber writes menu item fields and calls adapter.notifyDataSetChanged, so it is
		// moved to the main thread with observeOn. Any error goes to RxUtils.DEFAULT_ERROR_ACTION.
		subscriptionCounters = updateCounterSubject.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.computation()).subscribe(new Action1<Counters>() {
					@Override
					public void call(Counters counters) {
						// Each section header shows the same number as its "all" entry. For
						// example, tennisSectionVO takes tennisAll rather than a sum of the ATP
						// and WTA counts.
						soccerAllMenuItem.counter = counters.soccerAll;
						tennisMenuItem.counter = counters.tennisAll;
						tennisATPItem.counter = counters.tennisATP;
						tennisWTAItem.counter = counters.tennisWTA;
						handballAllMenuItem.counter = counters.handballAll;
						tennisSectionVO.counter = counters.tennisAll;
						soccerSectionVO.counter = counters.soccerAll;
						handballSectionVO.counter = counters.handballAll;
						hockeySectionVO.counter = counters.hockey;
						hockeyAllMenuItem.counter = counters.hockey;
						basketSectionVO.counter = counters.basket;
						basketAllMenuItem.counter = counters.basket;
						adapter.notifyDataSetChanged();
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);

		// Update the counters every 30 sec
		updateSubscription = Observable.timer(1, UPDATE_INTERVAL, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.computation()).subscribe(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						// A fresh snapshot is built on every tick, with every field starting at 0.
						// While dataProvider is null nothing is emitted, and the menu keeps
						// whatever counts it showed last.
						Counters c = new Counters();
						if (dataProvider != null) {
							c.soccerAll = (int) dataProvider.getLiveEventsCount(SportType.SOCCER);
							c.soccerTop = (int) dataProvider.getLiveEventsCountTop(SportType.SOCCER);
							c.tennisAll = (int) dataProvider.getLiveEventsCount(SportType.TENNIS);
							// The ATP and WTA counts each pass a list of two integer values
							// together with a gender. Each result is cast to int like the other
							// counts.
							c.tennisATP = (int) dataProvider.getTennisLiveEventsCount(
									new ArrayList<Integer>(Arrays.asList(156, 153)), Gender.MALE);
							c.tennisWTA = (int) dataProvider.getTennisLiveEventsCount(
									new ArrayList<Integer>(Arrays.asList(152, 153)), Gender.FEMALE);
							c.handballAll = (int) dataProvider.getHandballLiveEventsCount(SportType.HANDBALL,
									Gender.BOTH);
							c.handballMale = (int) dataProvider.getHandballLiveEventsCount(SportType.HANDBALL,
									Gender.MALE);
							c.handballFemale = (int) dataProvider.getHandballLiveEventsCount(SportType.HANDBALL,
									Gender.FEMALE);
							c.hockey = (int) dataProvider.getLiveEventsCount(SportType.HOCKEY);
							c.basket = (int) dataProvider.getLiveEventsCount(SportType.BASKET);
							updateCounterSubject.onNext(c);
						}
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);
	}

	protected void loadFavTeams() {
	}

	private void loadF1GPX() {

		// The current date only serves as a single item to start the chain; the map ignores it.
		// With subscribeOn(computation), getNextGrandPrix runs off the main thread, and the result
		// comes back on the main thread.
		Observable.just(new Date()).map(new Func1<Date, GrandPrix>() {
			@Override
			public GrandPrix call(Date date) {
				return dataProvider.getNextGrandPrix();
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
				.subscribe(new Action1<GrandPrix>() {
					@Override
					public void call(GrandPrix grandPrix) {
						// Nothing is added when the F1 section was skipped on a tablet, or when
						// the provider returns no Grand Prix.
						if (f1SectionVO != null && grandPrix != null) {
							// The Grand Prix is copied to a final local so the anonymous click
							// listener below can capture it.
							final GrandPrix grandPrix1 = grandPrix;

							MenuItemVO menuItemVO;

							menuItemVO = new MenuItemVO(grandPrix.getName(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(GrandPrixDetailsActivity.newIntentToStart(getActivity(),
											grandPrix1.getId()));
								}
							});

							// The Grand Prix entry is added as a child of the F1 section, next to
							// the Championship and Season Calendar entries put there by
							// prepareMenu.
							menuItems.put(f1SectionVO, menuItemVO);
							// A badge of 1 is set when the start date has already passed and the
							// end date falls after the instant DateUtils.getTomorrowStart returns.
							// If that instant is midnight starting tomorrow, a Grand Prix that
							// began yesterday and ends the day after tomorrow gets the badge. One
							// that ends later today does not.
							if (grandPrix.getStartDate().before(new Date())
									&& grandPrix.getEndDate().after(DateUtils.getTomorrowStart())) {
								f1SectionVO.counter = 1;
								menuItemVO.counter = 1;
							}

							adapter.notifyDataSetChanged();
						}
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);

	}

	@Override
	public void onDestroy() {
		// Stopping the timer ends the polling of dataProvider and the updates to menu items once
		// the fragment is destroyed. The null checks cover the case where onActivityCreated never
		// ran, so a subscription was never created.
		if (updateSubscription != null) {
			updateSubscription.unsubscribe();
		}

		if (subscriptionCounters != null) {
			subscriptionCounters.unsubscribe();
		}

		if (subscriptionFavs != null) {
			subscriptionFavs.unsubscribe();
		}

		super.onDestroy();
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

	/**
	 * Holds one snapshot of live-event counts per sport or filter. It is filled on the timer's
	 * thread and read only by the counter subscriber. Any field that a poll does not set keeps its
	 * default of 0.
	 */
	public class Counters {
		int soccerAll = 0;
		int soccerTop = 0;
		int tennisAll = 0;
		int tennisATP = 0;// All ATP tournaments
		int tennisWTA = 0;
		int handballAll = 0;
		int handballMale = 0;
		int handballFemale = 0;
		int hockey = 0;
		int basket = 0;
	}

}
