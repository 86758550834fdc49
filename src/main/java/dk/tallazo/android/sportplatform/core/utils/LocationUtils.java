/*
 * Picks a location provider name from a list of enabled providers.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.location.LocationManager;

import java.util.List;

public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Picks the provider for a quick single fix from the enabled ones: network first, then GPS;
     * null when neither is enabled.
     */
    public static String resolveProvider(List<String> providers) {
        // Null input is treated like an empty list.
        if (providers == null) {
            return null;
        }
        // Order in the list is ignored, so network wins whenever both are present; any other
        // provider is never chosen.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }
}
