/*
 * Shows one day's live events for a single sport. The fragment hosts a per-sport list fragment
 * and, when the layout has them, a calendar, previous and next day buttons, an ad slot and a date
 * label. currentDate is the shared state that every date change goes through: calendar taps and
 * day buttons call selectDate, which passes new dates to showListFragment. That method refreshes
 * the top-league notice, swaps in a fresh list fragment, and syncs the calendar and label.
 * onCreate must inject dataProvider before checkForTop can use it.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AppAdsProvider;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.EventsCalendarFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class LiveTBFragment extends Fragment {
    /**
     * Key for the sport type in the argument bundle. withBaseArgs writes it and onCreate reads it.
     */
    private static String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";
    public SportType sportType = SportType.SOCCER;
    /**
     * The day being shown. It starts at the creation instant, time of day included, and changes
     * only through selectDate.
     */
    public Date currentDate = new Date();

    /**
     * Builds the arguments that onCreate requires. Passing null here makes onCreate throw.
     */
    public static Bundle withBaseArgs(SportType sportType) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SPORT_TYPE, sportType);
        return args;
    }

    @Inject
    DataProvider dataProvider;

    private TextView mCurrentDateView;
    private View mTopLeaguesLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportServiceModule.getObjectGraph().inject(this);
        // getArguments must be non-null, so the fragment has to be created with withBaseArgs. The
        // SOCCER default above is always overwritten here.
        sportType = (SportType) getArguments().getSerializable(EXTRA_SPORT_TYPE);
        if (sportType == null) {
            throw new IllegalStateException("SportType == null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_tb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView bgr = (ImageView) view.findViewById(R.id.bgr);
        if (bgr != null) {
            bgr.setImageResource(sportType.getBgrId());
        }
        mTopLeaguesLayout = view.findViewById(R.id.top_league_message_layout);
        mCurrentDateView = (TextView) getView().findViewById(R.id.current_date);
        // The day buttons are wired only when next_day exists, and prev_day is then expected to be
        // in the same layout.
        if (view.findViewById(R.id.next_day) != null) {
            view.findViewById(R.id.next_day).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar d = Calendar.getInstance();
                    d.setTime(currentDate);
                    // Calendar.add rolls the month and year over, so 31 January plus one day gives
                    // 1 February.
                    d.add(Calendar.DAY_OF_MONTH, 1);
                    selectDate(d.getTime());
                }
            });
            view.findViewById(R.id.prev_day).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar d = Calendar.getInstance();
                    d.setTime(currentDate);
                    d.add(Calendar.DAY_OF_MONTH, -1);
                    selectDate(d.getTime());
                }
            });
        }


        View mAdLayout = view.findViewById(R.id.ad_container);
        if (mAdLayout != null) {
            new AppAdsProvider().injectAdViewForLiveListLowerRight(getActivity(), (ViewGroup) mAdLayout);
        }

        View containerTopLeagueMatch = view.findViewById(R.id.llTopLeagueMatch);
        if (containerTopLeagueMatch != null) {
            // The top-league match block is shown only for soccer.
            switch (sportType) {
                case SOCCER:
                    containerTopLeagueMatch.setVisibility(View.VISIBLE);
                    break;
                default:
                    containerTopLeagueMatch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The calendar is built only in layouts that contain live_calendar.
        if (getView().findViewById(R.id.live_calendar) != null) {

            CaldroidFragment caldroidFragment = EventsCalendarFragment.createNewInstance(sportType);
            Bundle bundle = new Bundle();
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            // Calendar.MONTH counts from zero while the calendar argument counts from one, so
            // March (2) is passed as 3.
            bundle.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            bundle.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            bundle.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);
            caldroidFragment.setArguments(bundle);
            caldroidFragment.setCaldroidListener(new CaldroidListener() {
                @Override
                public void onSelectDate(Date date, View view) {
                    selectDate(date);
                }
            });
            getChildFragmentManager().beginTransaction().replace(R.id.live_calendar, caldroidFragment).commit();
        }

        // The initial list is shown whether or not a calendar exists.
        showListFragment(currentDate);
    }

    /**
     * Date.equals compares exact milliseconds. A tapped date that differs from currentDate only in
     * time of day still counts as new and reloads the list.
     */
    private void selectDate(Date date) {
        if (date.equals(currentDate)){
            return;
        }
        currentDate = date;
        showListFragment(date);
    }


    /**
     * Sets the top-league notice for currentDate's whole calendar month. For 15 February 2024, the
     * range runs from 1 February to 29 February, with both ends keeping currentDate's time of day.
     * If no tournament in that range is top, the notice becomes INVISIBLE and so keeps its space
     * in the layout.
     */
    private void checkForTop(){
        Calendar from = Calendar.getInstance();
        from.setTime(currentDate);
        from.set(Calendar.DAY_OF_MONTH, 1);

        Calendar to = Calendar.getInstance();
        to.setTime(currentDate);
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DATE));

        // A null list is treated the same as a list with no top tournament.
        List<Tournament> tList = dataProvider.getActiveTournamentsForPeriod(sportType, from.getTime(), to.getTime());
        boolean containsTop = false;
        if (tList != null) {
            for (Tournament tournament : tList) {
                if (tournament.isTop()) {
                    containsTop = true;
                    break;
                }
            }
        }

        if (mTopLeaguesLayout != null) {
            mTopLeaguesLayout.setVisibility(containsTop ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * The list class comes from the sport type and needs a public no-argument constructor. Any
     * exception, including a reflection failure, is printed, and the remaining steps are skipped.
     */
    private void showListFragment(Date date) {
        try {
            checkForTop();
            Constructor ctor = sportType.getListClass().getConstructor();
            Fragment f = (Fragment) ctor.newInstance();
            Bundle args = new Bundle();
            // Copying this fragment's arguments passes EXTRA_SPORT_TYPE on to the list fragment
            // along with EXTRA_DATE.
            args.putAll(getArguments());
            args.putSerializable("EXTRA_DATE", date);
            f.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.live_list_cont, f).commit();
            // commit only schedules a transaction. Right after onActivityCreated adds the
            // calendar, this lookup can return null, and the sync step is then skipped.
            CaldroidFragment caldroidFragment = (CaldroidFragment) getChildFragmentManager().findFragmentById(R.id.live_calendar);
            if (caldroidFragment != null) {
                caldroidFragment.setCalendarDate(date);
            }
            if (mCurrentDateView != null) {
                // The label reads currentDate, which every caller has already set to date. The
                // pattern gives text such as "05. March".
                mCurrentDateView.setText(DateFormat.format("dd. MMMM", currentDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
