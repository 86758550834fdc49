/*
 * Intro screen that finds the device's location and lists teams near it. onViewCreated requests
 * one location fix and starts a 20-second timeout. The first non-null fix while the fragment is
 * added cancels the timeout, stores the location and starts LocalTeamsLoader with it; the loader's
 * result replaces the loading section with a FavouriteTeamsAdapter list. If the timeout fires
 * first, location updates are removed and an error message is shown. The timeout runnable is
 * created in onAttach and removed in onDetach, and updates are removed in onDestroy. The next
 * button moves the host BaseIntroActivity on at any time, loaded or not.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.BaseIntroActivity;
import dk.tallazo.android.sportplatform.core.loaders.LocalTeamsLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.utils.LocationUtils;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter;

import java.util.List;

public class LocalTeamsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Team>>, View.OnClickListener,
        LocationListener {

    private static final String LOG_TAG = LocalTeamsFragment.class.getSimpleName();

    /**
     * 20 * 1000 ms gives 20 seconds to wait for a fix before giving up.
     */
    private static final long LOCATION_TIMEOUT = 20 * 1000;
    /**
     * Fixed id for the one loader this fragment starts; initLoader with an id already in use keeps
     * the existing loader instead of creating a new one.
     */
    private static final int LOADER_ID = 42;

    private ListView mListView;
    private View mLoadingSection;
    private ProgressBar mProgressBar;
    private TextView mMessageView;
    /**
     * Bound to the looper of the thread that creates the fragment, which is where the timeout
     * runs.
     */
    private Handler mUiHandler = new Handler(Looper.myLooper());
    private LocationManager locationManager;
    private Location mLocation;
    private Runnable mTimeoutRunnable;
    private LocalTeamsLoader mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields are set in onAttach so they exist before onViewCreated calls detectLocation.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        mTimeoutRunnable = createTimeoutRunnable();
    }

    @Override
    public void onDetach() {
        mUiHandler.removeCallbacks(mTimeoutRunnable);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__intro__local_teams, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        obtainViews(view);
        detectLocation();
    }

    private void detectLocation() {
        // Any failure in getProviders or requestSingleUpdate is logged and swallowed. The timeout
        // below is still posted, so the screen ends in the error message if no fix arrives.
        try {
            List<String> providersList = locationManager.getProviders(true);
            Log.d(LOG_TAG, "providers:" + new Gson().toJson(providersList));

            // Picks a provider from the enabled ones; when it returns null, a low-power,
            // fine-accuracy Criteria lets the LocationManager choose instead.
            String provider = LocationUtils.resolveProvider(providersList);
            if (provider != null) {
                Log.d(LOG_TAG, "detect with: " + provider);
                // Fixes are delivered on the main looper, so onLocationChanged runs on the UI
                // thread and can touch views and the loader manager.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } else {
                Criteria criteria = new Criteria();
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                criteria.setAccuracy(Criteria.ACCURACY_FINE);

                Log.d(LOG_TAG, "no provider, try to get with best: " + new Gson().toJson(providersList));
                locationManager.requestSingleUpdate(locationManager.getBestProvider(criteria, true), this, Looper.getMainLooper());
            }
        } catch(Exception e) {
            Log.e(LOG_TAG, "can't request:" + e);
        }
        mUiHandler.postDelayed(mTimeoutRunnable, LOCATION_TIMEOUT);
    }

    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.intro__local_teams__list);
        view.findViewById(R.id.intro__local_teams__next_button).setOnClickListener(this);
        mLoadingSection = view.findViewById(R.id.intro__local_teams__loading_section);
        mProgressBar = (ProgressBar) view.findViewById(R.id.intro__local_teams__progressbar);
        mMessageView = (TextView) view.findViewById(R.id.intro__local_teams__message);
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        Log.d(LOG_TAG, "onCreateLoader");
        // Captures mLocation, so the loader has to be created only after a location is set.
        mLoader = new LocalTeamsLoader(getActivity(), mLocation);
        return mLoader;
    }

    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        Log.d(LOG_TAG, "onLoadFinished: " + data);
        // Null data hides only the spinner, leaving the loading section and its message text as
        // they were.
        if (data != null) {
            Log.d(LOG_TAG, new Gson().toJson(data));
            mLoadingSection.setVisibility(View.GONE);
            mListView.setAdapter(new FavouriteTeamsAdapter(getActivity(), data, true));
            mListView.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showErrorMessage() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mMessageView.setText(getString(R.string.cant_load_local_teams));
    }

    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {
    }

    private Runnable createTimeoutRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The check keeps a run that comes after the fragment has left its activity from
                // touching views or calling getString.
                if (isAdded() && !isDetached()) {
                    Log.i(LOG_TAG, "remove location updates due to the timeout");
                    locationManager.removeUpdates(LocalTeamsFragment.this);
                    showErrorMessage();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intro__local_teams__next_button:
                ((BaseIntroActivity) getActivity()).nextScreen();
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(LOG_TAG, "onLocationChanged: " + location);

        // isAdded guards getLoaderManager, which needs an attached fragment; a null fix is ignored
        // and the timeout keeps running.
        if (location != null
                && isAdded()) {
            mLocation = location;
            mUiHandler.removeCallbacks(mTimeoutRunnable);
            // Runs after mLocation is set, because onCreateLoader reads it; if LOADER_ID is
            // already in use, the existing loader is kept and this location does not reach it.
            getLoaderManager().initLoader(LOADER_ID, null, this);
            // One fix is enough, so further updates are stopped.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(LOG_TAG, "onStatusChanged: " + provider + " :: " + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(LOG_TAG, "onProviderEnabled " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(LOG_TAG, "onProviderDisabled: " + provider);
    }

    @Override
    public void onDestroy() {
        // Updates are removed again here in case neither a fix nor the timeout has done so before
        // the fragment is destroyed.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
