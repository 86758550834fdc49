/*
 * Stand-in for the Fabric SDK (not served by any registry): keeps the kits it was started with.
 * No network, no crash upload.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // Kits are kept but never initialised, unlike the SDK.
            singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
        }
        return singleton;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
