/*
 * Shows a one-button alert whose title and message are string resource ids. newInstance puts the
 * ids in the fragment's argument bundle, which the framework keeps when it re-creates the
 * fragment, and onCreateDialog reads them back to build the dialog.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells that alerts were switched on or off (the title) with a tip on how alerts work.
 */
public class FavDialogFragment extends DialogFragment {

    private static final String EXTRA_TITLE_RES = "EXTRA_TITLE_RES";
    private static final String EXTRA_TIP_RES = "EXTRA_TIP_RES";

    /**
     * Both values must be string resource ids; they are stored as ints and resolved only when the
     * dialog is built.
     */
    public static FavDialogFragment newInstance(int titleRes, int tipRes) {
        final FavDialogFragment fragment = new FavDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_TITLE_RES, titleRes);
        args.putInt(EXTRA_TIP_RES, tipRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made through newInstance; the bare
        // constructor leaves them null.
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(EXTRA_TITLE_RES))
                .setMessage(args.getInt(EXTRA_TIP_RES))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
