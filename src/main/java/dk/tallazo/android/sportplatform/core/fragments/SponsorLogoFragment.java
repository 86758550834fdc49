/*
 * Section fragment that shows the sponsor logo layout and calls the inherited notifyShowed as soon
 * as its view exists.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;

public class SponsorLogoFragment extends SectionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view__sponsor_logo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the call repeats whenever the view is recreated.
        notifyShowed();
    }
}
