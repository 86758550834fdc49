/*
 * Follows a snapshot share from the live match screen to the system share sheet. The test opens
 * the details screen for a match served locally and taps share. It then checks that the
 * internal-share intent resolves through the manifest to SnapshotSharingActivity and launches that
 * screen with the intent. Tapping the sharing screen's button produces the chooser, which the test
 * reads. Each started intent is popped from the shadow application's queue, so the steps must keep
 * this order.
 */
package dk.tallazo.android.sportplatform.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.SnapshotSharingActivity;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.sync.Storage;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Sharing a snapshot of the live match's momentum. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SnapshotSharingTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** "Share" on the momentum graph opens the sharing screen with the picture; its button shares it with the market link. */
    @Test
    public void momentumSnapshotIsSharedWithTheMarketLink() {
        AppHost.startServers();
        Application app = RuntimeEnvironment.getApplication();
        // Started services run before the screen opens, so the match data and synced constants are
        // in place.
        AppHost.runStartedServices();
        Activity details = AppHost.launch(EventDetailsActivity.class,
                EventDetailsActivity.newIntentToStart(app, SportType.SOCCER, 1502));
        // The share button appears only once data has loaded, so it is polled for up to 8 s.
        assertTrue("no share button", AppHost.waitFor(() -> details.findViewById(R.id.share) != null
                && details.findViewById(R.id.share).isShown(), 8000));
        details.findViewById(R.id.share).performClick();
        AppHost.settle(500);

        // the app asks for ACTION_INTERNAL_SHARE by action; the host resolves it from the manifest
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(SharingManager.ACTION_INTERNAL_SHARE, share.getAction());
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(SnapshotSharingActivity.class.getName(), target.activityInfo.name);
        Activity sharing = AppHost.launch(SnapshotSharingActivity.class, share);
        AppHost.settle(1000);
        AppHost.screenshot(sharing, "snapshot-sharing");
        String shown = AppHost.text(sharing.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sokół Kraków") && shown.contains("Odrzanie Wrocław"));
        // The casts require the snapshot view to hold a BitmapDrawable with a non-null bitmap, so
        // a real picture reached the screen.
        assertNotNull(((BitmapDrawable) ((ImageView) sharing.findViewById(R.id.snapshot)).getDrawable()).getBitmap());

        sharing.findViewById(R.id.button).performClick();
        // The sharing screen finishes itself once its button has started the chooser.
        assertTrue(AppHost.waitFor(sharing::isFinishing, 4000));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must equal the market URL from the synced constants exactly.
        assertEquals(Storage.with(app).getSyncAppConstants().getMarketUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
