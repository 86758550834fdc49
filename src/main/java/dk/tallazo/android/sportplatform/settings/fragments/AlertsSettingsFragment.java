/*
 * Shows a list of alert types built from the alert_type_ids resource and the stored subscriptions,
 * through NotificationsItemsAdapter. When nothing is stored yet, every available alert id is saved
 * as subscribed before the list is built.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

import android.os.Bundle;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.NotificationItem;
import dk.tallazo.android.sportplatform.core.fragments.intro.NotificationsItemsAdapter;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;

import java.util.ArrayList;
import java.util.List;

public class AlertsSettingsFragment extends AbsListSectionFragment {

    private ApplicationPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value is put into the arguments before super.onCreate runs, so it is already present
        // for the superclass's onCreate. When there are no arguments, nothing is set.
        if (getArguments() != null) {
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE);
        }
        super.onCreate(savedInstanceState);
        preferences = ((BaseApplication) getActivity().getApplication()).getApplicationPreferences();
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
        listSectionLayout.setTitleText(R.string.alert_settings_title);

        String[] availableAlerts = getResources().getStringArray(R.array.alert_type_ids);

        // When no subscriptions are stored, every available id counts as subscribed and is
        // persisted.
        List<String> subscribes;
        if (preferences.hasAlertSubscribes()) {
            subscribes = preferences.getAlertSubscribes();
        } else {
            subscribes = new ArrayList<>();
            for (String alert : availableAlerts) {
                subscribes.add(alert);
                preferences.saveAlertSubscribes(subscribes);
            }
        }

        listSectionLayout.setAdapter(new NotificationsItemsAdapter(NotificationItem.createFromStrings(availableAlerts, subscribes)));
    }


}
