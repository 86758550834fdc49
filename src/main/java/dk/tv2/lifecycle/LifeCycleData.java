/*
 * Gathers app and device details from an Android Context and the Build constants, for use as
 * request parameters. The constructor stores the context in a static field shared by all
 * instances, so each new instance replaces the context every other instance reads.
 */
package dk.tv2.lifecycle;

import android.content.Context;

import java.util.Locale;

public class LifeCycleData {

	protected static Context mContext;
	
	public LifeCycleData(Context context) {
		mContext = context;
	}
	
	public String getAppName() {
		return mContext.getString(
	                   mContext.getApplicationInfo().labelRes);
	}
	
	public String getAppVersion() {
		String versionName = null;

		// Any lookup failure is swallowed, so callers get null instead of an exception.
		try {
			versionName = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch(Exception ex) { }

		return versionName;
	}

	public String getPackageName() {
		return mContext.getApplicationContext().getPackageName().toString();
	}
	
	public String getAndroidVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public int getApiLevel() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	public String getDeviceManufacturer() {
		return capitalizeWord(android.os.Build.MANUFACTURER);
	}
	
	public String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * Returns an empty string for empty input; otherwise it uppercases only the first character
	 * with the default locale, so "samsung" becomes "Samsung".
	 */
	private static String capitalizeWord(final String word) {
        String captilizedWord = "";
        int length = word.length();
        if (length > 0) {
            captilizedWord = word.substring(0, 1).toUpperCase(Locale.getDefault())
                    + word.substring(1);
        }
        return captilizedWord;
    }
}
