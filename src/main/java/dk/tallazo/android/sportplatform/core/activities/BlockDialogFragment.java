/*
 * A full-screen, translucent no-internet dialog, added by BaseSportActivity.showLock. While it
 * exists, it registers its own connectivity receiver on the host activity. Once a network is
 * active, it dismisses itself, clears the host's lock and recreates the host, and the close button
 * also dismisses and recreates. Pausing the fragment also dismisses it and releases the lock. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class BlockDialogFragment extends DialogFragment {

    /**
     * The tag the dialog is added under by the fragment manager.
     */
    public static final String TAG = "42";
    private static final String LOG_TAG = BlockDialogFragment.class.getSimpleName();

    private SuicideReceiver mReceiver;

    public static BlockDialogFragment newInstance() {
        Log.d(LOG_TAG, "newInstance");

        return new BlockDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a translucent theme make the dialog cover the screen without a window
        // border.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);

        mReceiver = new SuicideReceiver();
        // Registered on the host activity, so it must be paired with the unregister call in
        // onDestroy.
        getActivity().registerReceiver(mReceiver, mReceiver.getFilter());

        Log.d(LOG_TAG, "create");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(LOG_TAG, "onDismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
        removeDialog();
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(LOG_TAG, "onStop");
        super.onStop();
    }

    @Override
    public void dismiss() {
        Log.d(LOG_TAG, "dismiss");
        // Routed to the state-loss variant, so a dismiss that comes after the host saved its state
        // does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_no_internet_notification_dialog, container, false);
    }

    /**
     * Dismisses the dialog and releases the activity's lock.
     */
    private void removeDialog() {
        Log.d(LOG_TAG, "removeDialog");
        // The host must be a BaseSportActivity, or the cast fails. removeLock then clears the
        // host's mDialog, so a later showLock can add a new dialog.
        dismiss();
        ((BaseSportActivity) getActivity()).removeLock();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog layout must contain android.R.id.title, android.R.id.text1 and the close
        // button id, or these lookups return null.
        TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setText(getString(R.string.no_internet_title));

        TextView description = (TextView) view.findViewById(android.R.id.text1);
        description.setText(getString(R.string.no_internet_label));
        Button closeButton = (Button) view.findViewById(R.id.internet_dialog_close_button);
        closeButton.setText(getString(R.string.no_internet));
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recreating the host runs its onCreate and onResume again, which repeats the
                // connectivity check.
                BlockDialogFragment.this.dismiss();
                getActivity().recreate();
            }
        });

    }

    private class SuicideReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
            // Any active network counts as restored. Without one, the dialog stays open.
            if (activeNetwork != null) {
                BlockDialogFragment.this.dismiss();
                removeDialog();
                getActivity().recreate();
            }
        }

        public IntentFilter getFilter() {
            return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        }
    }
}
