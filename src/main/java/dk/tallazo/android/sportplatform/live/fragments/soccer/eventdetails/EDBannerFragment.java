/*
 * Banner section that asks the ads provider to fill its container when the view is built, then
 * shows or hides itself on the result. It does not use the event.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AppAdsProvider;

/**
 * Place for an ad on the event details screen; shown only when the ads provider puts one in.
 */
public class EDBannerFragment extends EDBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.adContainer);
        // A new provider is created on each view creation. The call returns whether it put an ad
        // in the container.
        boolean hasAd = new AppAdsProvider().injectAdForEventDetails(getActivity(), adContainer);
        if (hasAd) {
            show();
        } else {
            // Hiding the fragment makes its view gone, so an empty slot takes no room.
            hideImmediately();
        }
    }
}
