/*
 * Extends the mdflow ContainerFragment so that its arguments also carry a SportType. onViewCreated
 * reads that type and sets the container_bgr image from its background id.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import dk.tallazo.android.mdflow.Source;
import dk.tallazo.android.mdflow.v4.ContainerFragment;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

public class SportContainerFragment extends ContainerFragment {
    private static final String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";


    public static Bundle withArgs(Source master, boolean isAutoCreationAllowed, SportType type) {
        // Calls the inherited withArgs with a null detail source, then adds the sport type to the
        // same Bundle.
        Bundle bundle = withArgs(master, null, isAutoCreationAllowed);
        bundle.putSerializable(EXTRA_SPORT_TYPE, type);
        return bundle;
    }

    public static ContainerFragment newInstance(Source master, Source detail, boolean isAutoCreationAllowed, SportType type) {
        ContainerFragment fragment = ContainerFragment.newInstance(master, detail, isAutoCreationAllowed);
        fragment.getArguments().putSerializable(EXTRA_SPORT_TYPE, type);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both factories store the type; arguments without it give null here, and the getBgrId
        // call then fails.
        SportType sportType = (SportType)getArguments().getSerializable(EXTRA_SPORT_TYPE);
        ((ImageView)view.findViewById(R.id.container_bgr)).setImageResource(sportType.getBgrId());
    }
}
