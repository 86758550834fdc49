/*
 * Shows notification categories as checkbox rows, applies each toggle to the items and to
 * ApplicationPreferences, then uploads the subscribed set. A toggle on the all-categories row sets
 * every item the same way; any other toggle sets one item and recomputes the all-categories row
 * from the rest. postUpdate debounces uploads on a Timer thread: each toggle cancels the pending
 * task and schedules a new one a second later, which sends the stored subscriptions with the token
 * read at construction. The adapter mutates the caller's item list in place.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.AlertPreferences;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class NotificationsItemsAdapter extends BaseAdapter implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String LOG_TAG = NotificationsItemsAdapter.class.getSimpleName();
    @Inject
    ApplicationPreferences preferences;
    @Inject
    AlertServiceRestApi alertServiceRestApi;
    /**
     * Holds at most one pending upload; postUpdate swaps timerTask so that only the last toggle in
     * a burst reaches the server.
     */
    Timer timer = new Timer();
    TimerTask timerTask;
    private final String token;
    private final List<NotificationItem> mList;
    private LayoutInflater mInflater;

    public NotificationsItemsAdapter(List<NotificationItem> list){
        SportServiceModule.getObjectGraph().inject(this);
        // The token is read once per adapter. If it is empty here (no push registration yet),
        // postUpdate never sends settings for this adapter's lifetime.
        token = preferences.getNotificationToken();
        mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NotificationItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        NotificationItem item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view__intro__list_item_alternative, parent, false);
        }
        convertView.setOnClickListener(this);

        final String notificationName = convertView.getContext().getString(item.getTitleId());
        TextView notificationTextView = (TextView) convertView.findViewById(R.id.item_name);
        notificationTextView.setText(notificationName);

        CheckBox selectNotificationCheckbox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
        // Clearing the listener first stops setChecked on a recycled row from firing
        // onCheckedChanged, which would write preferences and schedule an upload.
        selectNotificationCheckbox.setOnCheckedChangeListener(null);

        selectNotificationCheckbox.setChecked(item.isEnabled());
        selectNotificationCheckbox.setOnCheckedChangeListener(this);
        selectNotificationCheckbox.setTag(item.getId());
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox tag carries the item id set in getView, so the all-categories row is
        // recognised by that id.
        if (AlertPreferences.Type.ALL_CATEGORIES.getId().equals(buttonView.getTag())){
            selectAll(isChecked);
        } else {
            selectNotification(buttonView, isChecked);
        }
        notifyDataSetChanged();
        postUpdate();
    }

    private void selectNotification(CompoundButton buttonView, boolean isChecked) {
        // count starts at the number of specific categories, assuming one all-categories item, and
        // drops by one per enabled item, so zero means all are on. Example: four categories with
        // three enabled leave count at 1, so all-categories is unchecked.
        int count = mList.size() - 1;
        NotificationItem allCategories = null;
        for (NotificationItem item : mList) {
            final String id = item.getId();
            if (AlertPreferences.Type.ALL_CATEGORIES.getId().equals(id)){
                allCategories = item;
            } else {
                if(id.equals(buttonView.getTag())){
                    item.setEnabled(isChecked);
                    updatePrefs(id, isChecked);
                    logEvent(id, isChecked);
                }
                if (item.isEnabled()){
                    count--;
                }
            }
        }
        // The list must hold an all-categories item, or allCategories is still null here.
        allCategories.setEnabled(count == 0);
    }

    private void updatePrefs(String id, boolean isChecked) {
        if (isChecked){
            preferences.addAlertSubscribes(id);
        } else {
            preferences.removeAlertSubscribes(id);
            // Unchecking any category also drops the all-categories id from storage; checking one
            // adds only its own id, even when that completes the set.
            preferences.removeAlertSubscribes(AlertPreferences.Type.ALL_CATEGORIES.getId());
        }
    }

    /**
     * The all-categories item itself is included, so its id is stored or removed along with the
     * rest; this path logs no analytics events.
     */
    private void selectAll(boolean isChecked) {
        for (NotificationItem item : mList) {
            updatePrefs(item.getId(), isChecked);
            item.setEnabled(isChecked);
        }
    }

    /**
     * The task reads preferences when it runs, not when it is scheduled, and skips the call if
     * token is empty; a RetrofitException is only logged. timerTask is not cleared after running,
     * so later calls take the cancel branch, where cancelling a finished task has no effect, and
     * then schedule anew.
     */
    private void postUpdate() {
        if (timerTask == null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(token)) {
                        try {
                            Object alertsSettingsResponse = alertServiceRestApi.settings(token,
                                    new AlertServiceRestApi.AlertsSettings(preferences.getAlertSubscribes()));
                            Log.d(LOG_TAG, "response: " + new Gson().toJson(alertsSettingsResponse));
                        } catch (RetrofitException e) {
                            Log.d(LOG_TAG, "Exception!", e);
                        }
                    }
                }
            };
            timer.schedule(timerTask, 1000);
        } else {
            timerTask.cancel();
            timerTask = null;
            postUpdate();
        }
    }

    @Override
    public void onClick(View view) {
        // Forwarding a row tap to the checkbox routes it through onCheckedChanged, just like a
        // direct tap.
        view.findViewById(R.id.item_checkbox).performClick();
    }

    /**
     * Only the five listed category ids get an event name; any other id, including all-categories,
     * leaves eventType null.
     */
    private void logEvent(String id, boolean isChecked) {
        String eventType = null;
        if (AlertPreferences.Type.LINEUP_READY.getId().equals(id)) {
            if (isChecked) {
                eventType = "settings:alert_enable:lineup";
            } else {
                eventType = "settings:alert_disable:lineup";
            }
        } else if (AlertPreferences.Type.INJURIES.getId().equals(id)) {
            if (isChecked) {
                eventType = "settings:alert_enable:injury";
            } else {
                eventType = "settings:alert_disable:injury";
            }
        } else if (AlertPreferences.Type.LIVESCORE_AND_MATCH_EVENTS.getId().equals(id)) {
            if (isChecked) {
                eventType = "settings:alert_enable:livescore_matchevent";
            } else {
                eventType = "settings:alert_disable:livescore_matchevent";
            }
        } else if (AlertPreferences.Type.TRANSFERS_AND_RUMORS.getId().equals(id)) {
            if (isChecked) {
                eventType = "settings:alert_enable:transfer_rumor";
            } else {
                eventType = "settings:alert_disable:transfer_rumor";
            }
        } else if (AlertPreferences.Type.SUSPENSIONS.getId().equals(id)) {
            if (isChecked) {
                eventType = "settings:alert_enable:suspension";
            } else {
                eventType = "settings:alert_disable:suspension";
            }
        }

        if (!TextUtils.isEmpty(eventType)) {
        }
    }
}
