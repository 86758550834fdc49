/*
 * Launches the main activity with a version that the status server refuses, waits for the status
 * dialog, takes a screenshot of it and checks its title and message. It then checks that both
 * buttons are hidden and that back leaves both the dialog and the activity in place.
 */
package dk.tv2.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** The app asks the app-status server about its version where it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStatusTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** A status other than "ok" with no buttons (appstatus.json's rule for version 0.1) blocks the main screen. */
    @Test
    public void blockedVersionIsHeldAtTheStatusDialog() {
        AppHost.startServers();
        Application app = RuntimeEnvironment.getApplication();
        // Set on the shadow package info before launch, so the version the app reads and sends is
        // 0.1 from its first request.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.1";

        MainActivity main = AppHost.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // The dialog only appears after a network round trip, so the test polls rather than
        // checking once, and it fails if nothing shows within the limit.
        assertTrue("no status dialog", AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 6000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppHost.screenshot(dialog.getWindow().getDecorView(), 1000, "app-status-blocked");

        assertEquals("Ekstraklasa is closed", shadowOf(dialog).getTitle().toString());
        assertEquals("This version of the app is no longer in service.", shadowOf(dialog).getMessage().toString());
        // AlertDialog keeps its button views even when none were set, and a button with no text is
        // hidden. That is why "no buttons" shows up as hidden buttons rather than null ones.
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        // Back must neither close the dialog nor finish the activity, or the user could get past
        // the block.
        dialog.onBackPressed();
        AppHost.settle(200);
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
