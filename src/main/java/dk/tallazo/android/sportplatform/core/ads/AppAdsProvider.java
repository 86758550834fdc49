/*
 * Implements the three required placements by returning false and leaving the container unchanged.
 * With the inherited defaults, no placement in this provider adds anything.
 */
package dk.tallazo.android.sportplatform.core.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AppAdsProvider extends  AdsProvider {

    @Override
    public boolean injectAdForLiveList(Context context, ViewGroup root) {
        return false;
    }

    @Override
    public boolean injectAdForEventDetails(Context context, ViewGroup root) {
        return false;
    }

    @Override
    public boolean injectAdViewForF1(Context context, ViewGroup root) {
        return false;
    }
}
