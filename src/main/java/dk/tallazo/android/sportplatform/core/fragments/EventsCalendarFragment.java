/*
 * A Caldroid month calendar that marks days on which the top tournaments of one sport have events.
 * onActivityCreated reads the top tournament ids from DataProvider and a calendar from the REST
 * api on a computation thread. It keeps only the days whose ids include a top tournament, then
 * refills the shared days list and refreshes the view on the main thread. Each month grid adapter
 * is kept in a map so setCalendarDate can push the selected date to all of them. Fields are
 * injected in onCreate, and the sport type comes from createNewInstance or from saved state.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.adapters.CaldroidCustomGridAdapter;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.CalendarDay;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EventsCalendarFragment extends CaldroidFragment {

  /**
   * Passed to every grid adapter and refilled in place by the load in onActivityCreated, not
   * replaced.
   */
  private List<CalendarDay> days = new ArrayList<>();
  private static final String LOG_TAG = EventsCalendarFragment.class.getSimpleName();
  private static final String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";

  @Inject
  SportServiceRestApi api;

  @Inject
  DataProvider dataProvider;

  private SportType mSportType;
  /**
   * Keyed as month_year, for example month 3 of 2015 gives "3_2015". A later adapter for the same
   * month replaces the earlier entry.
   */
  private HashMap<String, CaldroidCustomGridAdapter> adapters = new HashMap<>();
  private Date currentDate = new Date();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills api and dataProvider, which onActivityCreated reads later.
    SportServiceModule.getObjectGraph().inject(this);
  }

  public static final EventsCalendarFragment createNewInstance(SportType sportType) {
    EventsCalendarFragment fragment = new EventsCalendarFragment();
    // The sport type is held only in the field. It survives recreation through onSaveInstanceState
    // and is restored in onActivityCreated.
    fragment.setSportType(sportType);
    return fragment;
  }

  private void setSportType(SportType sportType) {
    mSportType = sportType;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setCustomArrows();
  }

  private void setCustomArrows() {
    // getDimension returns a float in pixels, and the cast truncates it.
    int w = (int) getResources().getDimension(R.dimen.calendar_arrow_width);
    int h = (int) getResources().getDimension(R.dimen.calendar_arrow_height);
    Button lb = getLeftArrowButton();
    // The cast requires the arrow buttons to sit in a RelativeLayout. Each arrow is resized and
    // centred in its parent.
    RelativeLayout.LayoutParams lbParams = (RelativeLayout.LayoutParams) lb.getLayoutParams();
    lbParams.width = w;
    lbParams.height = h;
    lbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    lb.setLayoutParams(lbParams);
    lb.setBackgroundResource(R.drawable.arrow_left);

    Button rb = getRightArrowButton();
    RelativeLayout.LayoutParams rbParams = (RelativeLayout.LayoutParams) rb.getLayoutParams();
    rbParams.width = w;
    rbParams.height = h;
    rbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rb.setLayoutParams(rbParams);
    rb.setBackgroundResource(R.drawable.arrow_right);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if(mSportType != null) {
      outState.putSerializable(EXTRA_SPORT_TYPE, mSportType);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
    CaldroidCustomGridAdapter adapter = new CaldroidCustomGridAdapter(getActivity(), month, year,
        getCaldroidData(), null, days, currentDate);
    adapters.put(month + "_" + year, adapter);
    return adapter;
  }

  @Override
  public void setCalendarDate(Date date) {
    super.setCalendarDate(date);
    // Stored so adapters created later receive it through their constructor. Those already in the
    // map are updated in the loop.
    currentDate = date;
    for (CaldroidCustomGridAdapter adapter : adapters.values()) {
      adapter.setCurrentDate(currentDate);
    }

    refreshView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A restored sport type is read here, before the load below uses mSportType.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(EXTRA_SPORT_TYPE)) {
        mSportType = (SportType) savedInstanceState.getSerializable(EXTRA_SPORT_TYPE);
      }
    }

    // The emitted 7 is not read by the map. The calendar call below passes its own literal 7.
    Observable.just(7).map(new Func1<Integer, List<CalendarDay>>() {
      @Override
      public List<CalendarDay> call(Integer integer) {
        try {
          List<CalendarDay> list = new ArrayList<>();
          List<Tournament> tournaments = dataProvider.getTopTournaments(mSportType);

          final List<Integer> ids = FluentIterable.from(tournaments)
              .transform(new Function<Tournament, Integer>() {
                @Override
                public Integer apply(Tournament input) {
                  return input.getId();
                }
              })
              .toList();

          // This network call runs on the computation thread chosen by subscribeOn.
          List<CalendarDay> calDays = api.tournamentsCalendar(7);

          for (final CalendarDay cd : calDays) {
            // Counts the day's ids that are top tournaments other than 114. For example, day ids
            // [114, 5] with top ids [5, 114] give 1, so the day is kept.
            int occurences = FluentIterable.from(cd.getIds())
                .filter(new Predicate<Integer>() {
                  @Override
                  public boolean apply(Integer id) {
                    // tournament 114 is never shown in the calendar
                    return ids.indexOf(id) >= 0 && id != 114;
                  }
                })
                .size();

            if (occurences > 0) {
              list.add(cd);
            }
          }

          return list;
        } catch (RetrofitException e) {
          Log.e(LOG_TAG, e.getMessage(), e);
          return null;
        }
      }
    })
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(Schedulers.computation())
    .subscribe(new Action1<List<CalendarDay>>() {
      @Override
      public void call(List<CalendarDay> calDays) {
        days.clear();
        if (calDays != null) {
          days.addAll(calDays);
        }
        refreshView();
      }
    }, RxUtils.DEFAULT_ERROR_ACTION);
  }
}
