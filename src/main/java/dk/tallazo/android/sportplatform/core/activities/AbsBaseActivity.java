package dk.tallazo.android.sportplatform.core.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities: an AppCompatActivity, so screens use the support action bar and
 * the support fragment manager.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {
}
