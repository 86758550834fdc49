/*
 * The main screen: a navigation drawer fragment that controls which content fragment is shown.
 * onCreate injects the event bus, sets up the drawer, then opens either the fragment named in the
 * intent or, on a fresh start, the default one. The bus is registered only between onResume and
 * onPause, and a calendar selection event received in that time opens DetailsActivity with a list
 * fragment for the chosen sport. Back presses go first to the container, then to the default
 * fragment, and then need a second press within four seconds to quit.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.mdflow.Bradly;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.menu.BaseMenuNavigationFragment;
import dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationService;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketListFragment;
import dk.tallazo.android.sportplatform.live.fragments.dialogs.TournamentCalendarDialog;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisListFragment;
import dk.tv2.lifecycle.LifeCycleRequest;

import javax.inject.Inject;

public class MainActivity extends BaseSportActivity {

    public static String LOG_TAG = MainActivity.class.getSimpleName();
    public static final String C_FRAGMENT_CLASS = "C_FRAGMENT_CLASS";
    public static final String C_FRAGMENT_ARGS = "C_FRAGMENT_ARGS";

    @Inject
    Bus eventBus;
    BaseMenuNavigationFragment navigationFragment;
    DrawerLayout drawerLayout;


    /**
     * NEW_TASK is added to the GCM intent, which lets this intent be started from a context that
     * is not an activity.
     */
    public static Intent newIntentToStart(Context c, Class<? extends Fragment> clazz, Bundle bundle) {
        Intent intent = newIntentForGCM(c, clazz, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static Intent newIntentForGCM(Context c, Class<? extends Fragment> clazz, Bundle bundle) {
        Intent intent = new Intent(c, MainActivity.class);

        // If MainActivity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(C_FRAGMENT_CLASS, clazz);
        intent.putExtra(C_FRAGMENT_ARGS, bundle);

        // A unique action keeps these intents from being treated as equal
        intent.setAction("" + System.currentTimeMillis());
        return intent;
    }

    /**
     * Set by the first back press on the default fragment, and cleared again after the quit
     * window.
     */
    boolean quitCaptured = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Injection fills eventBus, which must happen before onResume registers it.
        SportServiceModule.getObjectGraph().inject(this);
        navigationFragment = (BaseMenuNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        Log.i("test", getActionBar() + " got actionbar");

        // The drawer is set up before any fragment is opened through navigationFragment.
        navigationFragment.init(drawerLayout);

        // Both extras are needed. With only one, the intent is treated as plain. The
        // savedInstanceState check keeps a restored fragment from being replaced after recreation.
        if (getIntent().hasExtra(C_FRAGMENT_CLASS) && getIntent().hasExtra(C_FRAGMENT_ARGS)) {
            Class clazz = (Class) getIntent().getSerializableExtra(C_FRAGMENT_CLASS);
            Bundle bundle = getIntent().getBundleExtra(C_FRAGMENT_ARGS);
            navigationFragment.openFragment(clazz, bundle);
        } else if (savedInstanceState == null) {
            navigationFragment.navigateToDefault();
        }

        startAlertService();
        new LifeCycleRequest(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bus events are received only while the activity is in the foreground.
        eventBus.register(this);
    }

    private void startAlertService() {
        startService(new Intent(this, GCMRegistrationService.class));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.i(LOG_TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button toggles the left drawer.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.i(LOG_TAG, "onPrepareOptionsMenu");
        // If the nav drawer is open, hide action items related to the content view
        boolean drawerOpen = navigationFragment.isDrawerOpen();
        // Each non-null item is hidden while the drawer is open and shown again when it is closed.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null) {
                item.setVisible(!drawerOpen);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Subscribe
    public void onLiveCalendarSelected(TournamentCalendarDialog.CalendarSelectionEvent event) {
        Intent intent = null;

        // Each of the five sports gets its own list fragment built for the event date, with an
        // empty title. Any other sport type leaves intent null, and nothing is started.
        switch (event.sportType) {
            case SOCCER:
                intent = DetailsActivity.newIntentToStart(this, SoccerListFragment.class,
                        SoccerListFragment.withArgs(event.date, false, true),
                        "",
                        event.sportType);
                break;
            case HANDBALL:
                intent = DetailsActivity.newIntentToStart(this, HandballListFragment.class,
                        HandballListFragment.withArgs(event.date, Gender.BOTH),
                        "",
                        event.sportType);
                break;
            case TENNIS:
                intent = DetailsActivity.newIntentToStart(this, TennisListFragment.class,
                        TennisListFragment.withArgs(event.date, null, Gender.BOTH),
                        "",
                        event.sportType);
                break;
            case HOCKEY:
                intent = DetailsActivity.newIntentToStart(this, HockeyListFragment.class,
                        HockeyListFragment.withArgs(event.date),
                        "",
                        event.sportType);
                break;
            case BASKET:
                intent = DetailsActivity.newIntentToStart(this, BasketListFragment.class,
                        BasketListFragment.withArgs(event.date),
                        "",
                        event.sportType);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Any exception from unregistering is logged, so super.onPause still runs.
            eventBus.unregister(this);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // The container fragment gets the first chance to handle back. Only if it doesn't handle
        // it does navigation fall back to the default fragment or the quit check.
        if (!Bradly.consumeBackPress(getSupportFragmentManager(), R.id.container))
            if (!navigationFragment.isDefaultFragment()) {
                navigationFragment.navigateToDefault();
            } else {
                // A second press while quitCaptured is still set closes the activity.
                if (quitCaptured)
                    super.onBackPressed();
                else {
                    Toast.makeText(this, "Press back again to quit", Toast.LENGTH_SHORT).show();
                    quitCaptured = true;
                    // The window is 4000 ms, posted on the drawer view. For example, a press at 0
                    // s shows the toast; a second press at 2 s quits, while one at 5 s shows the
                    // toast again.
                    drawerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (quitCaptured)
                                quitCaptured = false;
                        }
                    }, 4000);

                }
            }
    }
}
