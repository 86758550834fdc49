/*
 * Gathers client identity values from an Android Context: the ANDROID_ID setting with a fixed
 * fallback, an MD5 request validator built from that id plus a key constant, the app's package
 * name, its version name from the package manager, and a constant source type. Each getter reads
 * from the Context again on every call, and nothing is cached.
 */
package dk.tallazo.android.mpxlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * DeviceMeta provides device id, request validator, version and source type.
 * 
 */
public class DeviceMeta {

	/**
	 * Package-private keys sharing the clientToken prefix, one per getter below.
	 */
	static final String DEVICE_ID = "clientToken.deviceID";
	static final String REQUEST_VALIDATOR = "clientToken.requestValidator";
	static final String VERSION_NAME = "clientToken.versionName";
	static final String VERSION_NR = "clientToken.versionNR";
	static final String SRC_TYPE = "clientToken.srcType";

	private static final String MPX_SECRET_KEY = "<MPX_SECRET_KEY>";
	private static final String EMULATOR_DEVICE_ID = "emulator-device2";
	private static final String SRC_TYPE_VALUE = "5";

	private final Context context;

	public DeviceMeta(Context context) {
		this.context = context;
	}

	private String getLocale() {
		Resources res = context.getResources();
		Configuration conf = res.getConfiguration();
		Locale myLocale = conf.locale;
		return myLocale.toString();

	}

	/**
	 * Returns the Device ID,
	 * 
	 * @return the Android id, or an emulator id if none is available
	 */
	public String getDeviceID() {
		String deviceID = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// A null or empty ANDROID_ID falls back to the fixed emulator id, so this never returns
		// null or empty.
		if (deviceID == null || deviceID.length() <= 0) {
			deviceID = EMULATOR_DEVICE_ID;
		}
		return deviceID;
	}

	/**
	 * Returns the Request validator.
	 * 
	 * RequestValidator = md5( deviceID + secretKey )
	 * 
	 * @return the request validator
	 */
	public String getRequestValidator() {
		// The key constant is appended to the device id, and the joined string is hashed.
		return getMd5Hash(getDeviceID() + MPX_SECRET_KEY);
	}

	public static String getMd5Hash(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes encodes with the platform default charset.
			byte[] messageDigest = md.digest(input.getBytes());
			// Signum 1 reads the 16 digest bytes as a non-negative number; its base-16 form drops
			// leading zeros, so the loop pads it to 32 digits. For example, a digest whose first
			// byte is 0x0a gives 31 digits and gets one leading zero.
			BigInteger number = new BigInteger(1, messageDigest);
			String md5 = number.toString(16);

			while (md5.length() < 32)
				md5 = "0" + md5;

			return md5;
		} catch (NoSuchAlgorithmException e) {
			// Returns null when MD5 is not available.
			return null;
		}
	}

	public String getVersionName() {
		// Returns the package name, which getVersionNR also uses to look up this app.
		return context.getPackageName();
	}

	public String getVersionNR() {
		String nr = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					getVersionName(), 0);
			nr = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Just leave it as empty
		}
		// Returns an empty string when the package lookup fails.
		return nr;
	}

	/**
	 * SrcType (always 5)
	 * 
	 * @return the source type
	 */
	public String getSrcType() {
		return SRC_TYPE_VALUE;
	}

}
