/*
 * Holds one process-wide DBOpenHelper taken from OrmLite's OpenHelperManager: initHelper must run
 * before getHelper returns anything but null, and releaseHelper hands it back to the manager and
 * clears the reference.
 */
package dk.tallazo.android.sportplatform.core.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DBHelperFactory {

    private static DBOpenHelper helper;

    public static DBOpenHelper getHelper() {
        return helper;
    }

    public static void initHelper(Context context) {
        helper = OpenHelperManager.getHelper(context, DBOpenHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        helper = null;
    }

}
