/*
 * Base settings screen that inflates fragment__settings and sets the action bar title on each
 * resume. On creation it takes the DataProvider and ApplicationPreferences from BaseApplication
 * and logs a "settings" analytics event. The fields are package-private, so fragments in this
 * package can read them after onCreate.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

public class BaseSettingsFragment extends Fragment {

    DataProvider dataProvider;
    private ListView mAlertsListView;
    ApplicationPreferences preferences;

    /**
     * The host activity must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when the user returns to this
        // screen.
        getActionBar().setTitle(R.string.menu_item_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        dataProvider = application.getDataProvider();
        preferences = application.getApplicationPreferences();
        // The event is logged once per onCreate, so a recreated fragment logs it again.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("settings");
    }

    public ApplicationPreferences getApplicationPreferences() {
        return preferences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
