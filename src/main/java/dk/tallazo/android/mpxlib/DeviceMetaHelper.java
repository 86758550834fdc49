/*
 * Computes the same device values as DeviceMeta: ANDROID_ID with an emulator fallback, an MD5
 * validator over the id plus a key constant, package name, package version name and a constant
 * source type. Instances come only from the static with factory, and each getter reads the Context
 * anew.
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
 * Helper providing device id, request validator, version and source type.
 */

class DeviceMetaHelper {

	public static final String MPX_SECRET_KEY = "<MPX_SECRET_KEY>";
	public static final String EMULATOR_DEVICE_ID = "emulator-device2";
	private static final String SRC_TYPE_VALUE = "5";

	private final Context context;

	/**
	 * The only way to get an instance, since the constructor is private.
	 */
	public static DeviceMetaHelper with(Context context) {
		return new DeviceMetaHelper(context);
	}

	private DeviceMetaHelper(Context context) {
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

		// A null or empty ANDROID_ID is replaced by the emulator id.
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
		// The MD5 input is the device id followed by the key constant.
		return getMd5Hash(getDeviceID() + MPX_SECRET_KEY);
	}

	public static String getMd5Hash(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] messageDigest = md.digest(input.getBytes());
			// Signum 1 keeps the number non-negative, and the loop restores the leading zeros that
			// base 16 drops, so the result is always 32 digits.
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
		// Returns the package name, not a version string.
		return context.getPackageName();
	}

	public String getVersionNR() {
		String nr = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					getVersionName(), 0);
			nr = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Stays empty when the package manager cannot find this package.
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
