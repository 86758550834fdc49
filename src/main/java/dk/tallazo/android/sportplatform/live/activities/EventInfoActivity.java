/*
 * Opens a single fragment about an event by reusing NewEventDetailsActivity's intent and screen
 * under this class. newIntentToStart builds the parent's intent, points it at this activity and
 * stores the title again under its own key, and onCreate sets that title on the activity.
 */
package dk.tallazo.android.sportplatform.live.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.core.activities.NewDetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.NewEventDetailsActivity;

/**
 * Shows one fragment, given by class and arguments, about an event; the fragment gets the event
 * from this activity, as on NewEventDetailsActivity.
 */
public class EventInfoActivity extends NewEventDetailsActivity {

    private static final String EXTRA_TITLE = EventInfoActivity.class.getSimpleName() + ".EXTRA_TITLE";

    /**
     * clazz must be a Fragment subclass, because the cast below is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static Intent newIntentToStart(Context context, int eventId, Class clazz, Bundle args, String title) {
        Intent intent = NewEventDetailsActivity.intent(context,
                NewDetailsActivity.initial((Class<? extends Fragment>) clazz).arguments(args).title(title), eventId);
        // The parent's extras are kept; only the target class changes.
        intent.setComponent(new ComponentName(context, EventInfoActivity.class));
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NewDetailsActivity keeps the Initial's title unused
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
