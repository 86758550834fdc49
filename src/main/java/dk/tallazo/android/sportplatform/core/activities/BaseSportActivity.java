/*
 * Adds a connectivity watch and a fixed orientation to every subclass. On each resume it checks
 * for an active network and registers a receiver for connectivity broadcasts; when no network is
 * active, a blocking dialog is added through showLock. onPause unregisters the receiver and
 * removes the dialog, and onStop removes it again. showLock and removeLock share mDialog, so at
 * most one dialog is added at a time.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import dk.tallazo.android.sportplatform.R;

public abstract class BaseSportActivity extends AbsBaseActivity {

    private ConnectivityManager mConnectionManager;
    private NetworkReceiver mNetworkReceiver;
    private BlockDialogFragment mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation comes from an integer resource, so it can differ by device
        // configuration.
        setRequestedOrientation(getResources().getInteger(R.integer.activity_orientation));
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkConnection();
    }

    private void checkConnection() {
        mConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = mConnectionManager.getActiveNetworkInfo();

        // A new receiver is created on every resume and replaces the field, so onPause unregisters
        // the one from the latest resume.
        mNetworkReceiver = new NetworkReceiver(this);

        // When no network is active at resume, the lock is shown at once rather than waiting for a
        // broadcast.
        if (activeNetwork == null) {
            mNetworkReceiver.checkConnection();
        }

        registerReceiver(mNetworkReceiver,
                mNetworkReceiver.getFilter());
    }

    @Override
    protected void onPause() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }

        // The dialog is dropped on pause, so it never stays attached while the activity is in the
        // background.
        removeLock();
        super.onPause();
    }

    /**
     * Synchronized together with removeLock, so a check on mDialog and its change can't
     * interleave. Committing with state loss lets this run even after the activity state has been
     * saved.
     */
    public synchronized void showLock() {

        if (mDialog == null) {
            mDialog = BlockDialogFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(mDialog, BlockDialogFragment.TAG).commitAllowingStateLoss();
        }

    }

    @Override
    protected void onStop() {
        removeLock();

        super.onStop();
    }

    public synchronized void removeLock() {
        if (mDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(mDialog).commitAllowingStateLoss();
            // Clearing the field lets the next showLock add a new dialog.
            mDialog = null;
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {

        private ConnectivityManager mConnectionManager;

        public NetworkReceiver(Context context) {
            mConnectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            checkConnection();
        }

        /**
         * This only ever shows the lock; it is removed by the activity's pause and stop, or by the
         * dialog itself.
         */
        private void checkConnection() {
            NetworkInfo activeNetwork = mConnectionManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                showLock();
            }
        }

        public IntentFilter getFilter() {
            return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        }

    }


}
