/*
 * Lets the user pick which alert types to subscribe to, in a multiple-choice list topped by an
 * "all categories" toggle. onResume fills mNotificationItems from the alert_type_ids resource and
 * the stored subscriptions, then checks rows to match. onPause writes the checked ids back to
 * preferences and starts AlertSubscriptionService. The event bus is registered only between those
 * two calls, so an AlertSubscribedEvent reloads the list only while the fragment is resumed. The
 * adapter wraps mNotificationItems itself, so the list is cleared and refilled in place rather
 * than replaced.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.fragments.intro.NotificationItem;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.settings.services.AlertSubscriptionService;

import java.util.ArrayList;
import java.util.List;

public class AlertSettingsFragment2 extends AbsListSectionFragment {

    /**
     * Shared with mAdapter. List index i is the row position passed to setItemChecked and read
     * back from the checked positions.
     */
    private List<NotificationItem> mNotificationItems = new ArrayList<>();

    private Adapter mAdapter;

    private CheckedTextView mAllCategories;
    private Bus mEventBus;
    private ApplicationPreferences mApplicationPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication application = (BaseApplication) getActivity().getApplication();
        mApplicationPreferences = application.getApplicationPreferences();
        mEventBus = application.getEventBus();

        mAdapter = new Adapter(getActivity(), mNotificationItems);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        listSectionLayout.setTitleText(R.string.alerts_title);
        listSectionLayout.setAdapter(mAdapter);
        listSectionLayout.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        listSectionLayout.inflateAndAddHeaderView(R.layout.view__settings_alert_header);

        // The second header holds the toggle. A click flips the toggle first, then copies its new
        // state onto every item row, so all rows end up checked or all end up unchecked.
        View ctChild = listSectionLayout.inflateAndAddHeaderView(R.layout.view__settings_alert_list_header);
        mAllCategories = (CheckedTextView) ctChild.findViewById(android.R.id.text1);
        mAllCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllCategories.setChecked(!mAllCategories.isChecked());
                final ListSectionLayout r = AlertSettingsFragment2.this.getListSectionLayout();
                for(int i = 0; i < mNotificationItems.size(); i++) {
                    r.setItemChecked(i, mAllCategories.isChecked());
                }
            }
        });
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        updateAllCategories();
    }

    /**
     * Checked only when every item row is checked. With 5 items and 4 checked the toggle clears;
     * with no items, 0 equals 0 and it is checked.
     */
    private void updateAllCategories() {
        mAllCategories.setChecked(getListSectionLayout().getCheckedItemCount() == mNotificationItems.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        mEventBus.register(this);
        updateList();
        updateAllCategories();
    }

    /**
     * With no stored subscriptions, every available id is subscribed and saved as the default. Row
     * check states are set after notifyDataSetChanged and come from stored data, so any on-screen
     * change not yet saved in onPause is replaced.
     */
    private void updateList() {
        String[] availableAlerts = getResources().getStringArray(R.array.alert_type_ids);
        List<String> subscribes;
        if (mApplicationPreferences.hasAlertSubscribes()) {
            subscribes = mApplicationPreferences.getAlertSubscribes();
        } else {
            subscribes = new ArrayList<>();
            for (String alert : availableAlerts) {
                subscribes.add(alert);
                mApplicationPreferences.saveAlertSubscribes(subscribes);
            }
        }

        mNotificationItems.clear();
        mNotificationItems.addAll(NotificationItem.createFromStrings(availableAlerts, subscribes));
        mAdapter.notifyDataSetChanged();

        for(int i = 0; i < mNotificationItems.size(); i++) {
            getListSectionLayout().setItemChecked(i, mNotificationItems.get(i).isEnabled());
        }

    }

    /**
     * The bus delivers this only while the fragment is registered, from onResume to onPause.
     */
    @Subscribe
    public void onAlertSubscribedEvent(AlertSubscriptionService.AlertSubscribedEvent event) {
        updateList();
    }

    @Override
    public void onPause() {
        // Positions absent from the array read as false, so only explicitly checked rows are
        // saved. The saved ids follow mNotificationItems order.
        SparseBooleanArray checkedItems = getListSectionLayout().getCheckedItemPositions();
        List<String> checkedIds = new ArrayList<>();
        for(int i = 0; i < mNotificationItems.size(); i++) {
            if (checkedItems.get(i)) {
                checkedIds.add(mNotificationItems.get(i).getId());
            }
        }
        // Preferences are written before the service is started, and the bus is unregistered
        // before super.onPause.
        mApplicationPreferences.saveAlertSubscribes(checkedIds);
        AlertSubscriptionService.start(getActivity());
        mEventBus.unregister(this);
        super.onPause();
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own row layout. Recycled rows
     * reuse the Holder kept in the view tag, so findViewById runs once per row view.
     */
    private static final class Adapter extends ArrayAdapter<NotificationItem> {

        public Adapter(Context context, List<NotificationItem> notificationItemList) {
            super(context, 0, notificationItemList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__settings_alert_list_item, parent, false);
                convertView.setTag(new Holder(convertView));
            }

            Holder holder = (Holder) convertView.getTag();
            holder.checkedTextView.setText(getItem(position).getTitleId());

            return convertView;
        }

        private static class Holder extends ViewHolder {
            public final CheckedTextView checkedTextView;

            protected Holder(View view) {
                super(view);
                checkedTextView = (CheckedTextView) view.findViewById(android.R.id.text1);
            }
        }

    }
}
