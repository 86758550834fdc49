/*
 * Shows the intro screen where the user picks alert types, and ends the intro. The fragment
 * injects its preferences in onCreateView, so they are set before onViewCreated reads them.
 * initViews builds one list row per alert type id from resources, checked when that id is among
 * the saved subscriptions. On first run, with nothing saved, every type is subscribed and saved.
 * The finish button marks the intro as skipped and asks the host BaseIntroActivity to close it.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseIntroActivity;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlertSettingsFragment extends Fragment implements View.OnClickListener {

    @Inject
    ApplicationPreferences preferences;
    private FullHeightListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SportServiceModule.getObjectGraph().inject(this);
        return inflater.inflate(R.layout.fragment__intro__alert_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        obtainViews(view);
        initViews();
    }

    private void initViews() {
        // The ids in alert_type_ids set both which rows are shown and their order.
        final String[] availableAlerts = getResources().getStringArray(R.array.alert_type_ids);
        final List<String> subscribes;
        if (preferences.hasAlertSubscribes()) {
            subscribes = preferences.getAlertSubscribes();
        } else {
            // With nothing saved yet, all types start as subscribed; ids a, b and c give a saved
            // list holding all three.
            subscribes = new ArrayList<>();
            for (String type : availableAlerts) {
                subscribes.add(type);
                // Save selected categories by default.
                preferences.saveAlertSubscribes(subscribes);
            }
        }

        // Ids that are saved but absent from the resource array get no row.
        final List<NotificationItem> list = NotificationItem.createFromStrings(availableAlerts, subscribes);
        mListView.setAdapter(new NotificationsItemsAdapter(list));
    }

    private void obtainViews(View view) {
        mListView = (FullHeightListView) view.findViewById(R.id.intro__alert__list);

        view.findViewById(R.id.intro__alert__finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intro__alert__finish:
                preferences.skipIntro(true); // skip tutorial.
                // inform intro activity.
                ((BaseIntroActivity) getActivity()).finishIntro();
                break;
        }
    }
}
