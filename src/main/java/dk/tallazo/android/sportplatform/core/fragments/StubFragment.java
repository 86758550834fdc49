/*
 * Returns a bare FrameLayout built from the inflater's context, with no layout resource and no
 * state, so it shows a blank page.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Empty page put in place of a fragment that could not be made, so a pager or tab still has a page.
 */
public class StubFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not added to container here; the fragment manager attaches the returned view.
        return new FrameLayout(inflater.getContext());
    }
}
