/*
 * Snapshot of the app version code, the OS incremental build string and a timestamp, used to
 * decide whether a stored push registration id is still current.
 */
package dk.tallazo.android.sportplatform.core.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class GCMRegistrationInfo {

    private static final String LOG_TAG = GCMRegistrationInfo.class.getSimpleName();
    public int appVersion;
    public String osVersion;
    /**
     * Milliseconds since the epoch when the snapshot was taken.
     */
    public long time;

    /**
     * Captures the present state. The three-argument constructor rebuilds a stored snapshot
     * instead.
     */
    public GCMRegistrationInfo(Context context) {
        appVersion = getAppVersion(context);
        osVersion = Build.VERSION.INCREMENTAL;
        time = System.currentTimeMillis();
    }

    public GCMRegistrationInfo(int appVersion, String osVersion, long time) {
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.time = time;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private int getAppVersion(	Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            // If the package cannot be found, the error is logged and the version is reported as
            // 0.
            return 0;
        }
    }
}
