/*
 * Keeps the GCM registration id in a private SharedPreferences file, together with the app
 * versionName it was saved under. The id counts as valid only while that version still matches.
 * storeRegistrationId writes both values in one commit. getRegistrationId reads them back and
 * returns an empty string when the id is missing or the version differs, and
 * hasValidGcmRegistration turns that into false. Both the version and the package name come from
 * the PackageManager entry for the context's own package.
 */
package dk.tallazo.android.mpxlib.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class GCMHelper {
    /**
     * Keys under which the id and its app version are stored in the preferences file.
     */
    public static String PROPERTY_REG_ID = "GCM_REG_ID";
    public static String PROPERTY_APP_VERSION = "GCM_REG_APP_VERSION";

    public static final String C_REGISTRATION_ID = "C_REGISTRATION_ID";

    Context context;
    public static String TAG = "GCM";

    public GCMHelper(Context context) {
            this.context = context;

    }
    /**
     * True only when an id is stored and it was saved under the current versionName.
     */
    public boolean hasValidGcmRegistration() {

        return !getRegistrationId().equals("");
    }
    private String getRegistrationId() {
        final SharedPreferences prefs = getGCMPreferences();
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        if (registrationId.equals("")) {
            Log.i(TAG, "Registration not found.");
            return "";
        }

        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        String registeredVersion = prefs.getString(PROPERTY_APP_VERSION, "");

        // Version names are compared as plain strings, so any change of versionName counts as a
        // new version. The stored id is not removed; it is only reported as empty.
        String currentVersion = getAppVersion();
        if (!registeredVersion.equals(currentVersion)) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    public void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getGCMPreferences();
        // Both values go through one editor and are written synchronously by commit, so the id and
        // its version are saved together.
        prefs.edit().putString(PROPERTY_REG_ID, regId).putString(PROPERTY_APP_VERSION, getAppVersion()).commit();
    }

    public String getAppVersion() {

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns the package name of this context's own package, looked up through PackageManager.
     */
    public String getAppName() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * The file is named after the runtime class's simple name, so a subclass of GCMHelper would
     * read and write a separate file.
     */
    private SharedPreferences getGCMPreferences() {
        return context.getSharedPreferences(
                getClass().getSimpleName(),
                Context.MODE_PRIVATE);
    }
}
