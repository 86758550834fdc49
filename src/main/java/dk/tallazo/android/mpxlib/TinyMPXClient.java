/*
 * Builds and sends requests to the MPX mobile service for one app on one device: it registers the
 * device, lists its push alerts and switches one alert on or off. Every request starts with
 * applyClientSocialParams, which adds the package name and version, a device id, an MD5 request
 * validator, the locale and the OS level. Each call then adds its own values, expands a URL
 * template through UrlTemplater and passes the URL to Executor. The Context given to the
 * constructor serves every package, resource and settings lookup.
 */
package dk.tallazo.android.mpxlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;

import dk.tallazo.android.mpxlib.gcm.MPXAlerts;
import dk.tallazo.android.mpxlib.gcm.PushNotificationSubscription;
import dk.tallazo.android.mpxlib.io.Executor;
import dk.tallazo.android.mpxlib.io.UrlTemplater;
import dk.tallazo.android.mpxlib.io.mpx.MPXResponse;
import dk.tallazo.android.mpxlib.io.mpx.MPXSimpleResponseProcessor;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lightweight MPX client.
 */

public class TinyMPXClient {

    /**
     * Fallback device id that getDeviceId returns when the platform gives a null or empty
     * ANDROID_ID.
     */
    public final String EMULATOR_DEVICEID = "emulator-device2";

    String MPX_PARAM_SRC_TYPE = "clientToken.srcType";
    String MPX_PARAM_VERSION_NAME = "clientToken.versionName";
    String MPX_PARAM_VERSION_NR = "clientToken.versionNR";
    String MPX_PARAM_DEVICE_ID = "clientToken.deviceID";
    String MPX_PARAM_DEVICE_GCM_REGISTRATION_ID = "clientProfile.deviceToken";
    String MPX_PARAM_VERSION_OS = "versionOS";
    String MPX_PARAM_REQUEST_VALIDATOR = "clientToken.requestValidator";
    String MPX_PARAM_LOCALE = "locale";

    /**
     * Appended to the device id before hashing in getMpxValidator.
     */
    String MPX_SECRET_KEY = "YOUR_MPX_SECRET_KEY";

    Context context;

    Executor executor = new Executor();
    UrlTemplater urlTemplater = new UrlTemplater();

    String deviceId;

    public TinyMPXClient(Context context) {
        this.context = context;
    }

    /**
     * Adds the client token parameters that every MPX call here needs, and returns the same params
     * object so callers can chain more adds. srcType is always "5", and the validator is derived
     * from the same device id sent next to it.
     */
    public UrlTemplater.Params applyClientSocialParams(UrlTemplater.Params params) {
        params.add(MPX_PARAM_SRC_TYPE, "5");
        params.add(MPX_PARAM_VERSION_NAME, getVersionName());
        params.add(MPX_PARAM_VERSION_NR, getVersionNumberForMpx());
        params.add(MPX_PARAM_DEVICE_ID, getDeviceId());
        params.add(MPX_PARAM_REQUEST_VALIDATOR, getMpxValidator(getDeviceId()));
        params.add(MPX_PARAM_LOCALE, getLocaleParam());
        params.add(MPX_PARAM_VERSION_OS, Integer.valueOf(Build.VERSION.SDK_INT).toString());
        return params;
    }

    public void initDeviceApp() throws Executor.NetworkExecuteException {
        initDeviceApp(null);
    }

    /**
     * Registers the device app at MPX; a non-empty GCM registration id also subscribes it for push notifications.
     */
    public void initDeviceApp(String gcmRegistrationId) throws Executor.NetworkExecuteException {
        UrlTemplater.Params urlParams = new UrlTemplater.Params();
        applyClientSocialParams(urlParams);
        // Only a non-null, non-empty id adds the device token and the subscription flag; otherwise
        // these params give no value for the ${clientProfile.registerForSubscription?}
        // placeholder.
        if (gcmRegistrationId != null && gcmRegistrationId.length() > 0) {
            urlParams.add(MPX_PARAM_DEVICE_GCM_REGISTRATION_ID, gcmRegistrationId);
            urlParams.add("clientProfile.registerForSubscription", 1);
        }

        String initDeviceAppUrl = "$[baseMpxURL]?contentType=text/html&controllerId=mobileApp&methodId=initDeviceApp&renderTpl=.js&svcId=_mobileServicePortlet&clientAttr.map[do.http.login]=0&$[mpxClientTokenMacro]&clientProfile.registerForSubscription=${clientProfile.registerForSubscription?}";
        executor.execute(urlTemplater.create(initDeviceAppUrl, urlParams.toMap()), null);
    }

    public List<PushNotificationSubscription> getDeviceNotifications() throws Executor.NetworkExecuteException {
        String subscriptionsMpxUrl = "$[baseMpxURL]?" +
                "methodId=getDeviceAlerts" +
                "&$[mpxClientTokenMacro]" +
                "&svcId=_mobileServicePortlet" +
                "&controllerId=mobileApp" +
                "&renderTpl=.js" +
                "&contentType=application/json&clientAlert.enabled=${clientAlert.enabled}&clientAlert.alertType=${clientAlert.alertType}&clientAlert.endDate=${clientAlert.endDate?}" +
                "&clientAlert.startDate=${clientAlert.startDate?}";
        UrlTemplater.Params urlParams = new UrlTemplater.Params();
        applyClientSocialParams(urlParams);
        urlParams.add("clientAlert.enabled", true).add("clientAlert.alertType", 5);

        Type type = new TypeToken<MPXResponse<MPXAlerts>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the generic type MPXResponse<MPXAlerts>, which a
        // plain class literal would lose to erasure, so the processor can parse the reply into
        // that type.
        MPXResponse<MPXAlerts> res = executor.execute(urlTemplater.create(subscriptionsMpxUrl, urlParams.toMap()), new MPXSimpleResponseProcessor<MPXResponse<MPXAlerts>>(type));
        // Returns an empty list instead of null when the response is invalid or carries no
        // clientAlerts.
        return res.isValid() && res.getResponse().clientAlerts != null ? res.getResponse().clientAlerts : Collections.<PushNotificationSubscription>emptyList();
    }

    /**
     * Sends setDeviceAlert for alertId with the given enabled flag and alert type 5, on top of the
     * client token params; the reply is not read.
     */
    public PushNotificationSubscription setDeviceNotification(String alertId, Boolean enabled) throws Executor.NetworkExecuteException {
        String subscriptionsMpxUrl = "$[baseMpxURL]?" +
                "methodId=setDeviceAlert" +
                "&$[mpxClientTokenMacro]" +
                "&svcId=_mobileServicePortlet" +
                "&controllerId=mobileApp" +
                "&renderTpl=.js" +
                "&contentType=application/json&clientAlert.alertId=${clientAlert.alertId}" +
                "&clientAlert.enabled=${clientAlert.enabled}&clientAlert.alertType=${clientAlert.alertType}" +
                "&clientAlert.startDate=${clientAlert.startDate?}" +
                "&clientAlert.endDate=${clientAlert.endDate?}" +
                "&clientToken.path=${clientToken.path?}" +
                "&clientAlert.sound=${clientAlert.sound?}";
        UrlTemplater.Params urlParams = new UrlTemplater.Params();
        applyClientSocialParams(urlParams);
        urlParams.add("clientAlert.enabled", enabled).add("clientAlert.alertType", 5).add("clientAlert.alertId", alertId);

        urlTemplater.create(subscriptionsMpxUrl, urlParams.toMap());
        executor.execute(urlTemplater.create(subscriptionsMpxUrl, urlParams.toMap()), null);
        return null;
    }

    private String getLocaleParam() {
        // Locale.toString joins language and country with an underscore, e.g. "da_DK", or gives
        // just "da" when there is no country.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.toString();
    }

    public String getDeviceId() {
        String rDeviceId;
        // The deviceId field is read but never set in this class, so unless other code sets it,
        // every call reads ANDROID_ID again.
        if (deviceId != null) {
            rDeviceId = deviceId;
        } else {
            rDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (rDeviceId == null || rDeviceId.length() <= 0) {
                rDeviceId = EMULATOR_DEVICEID;
            }
        }
        return rDeviceId;
    }

    /**
     * Hashes the device id followed directly by MPX_SECRET_KEY; a different device id gives a
     * different validator.
     */
    public String getMpxValidator(String deviceId) {
        return getMd5Hash(deviceId + MPX_SECRET_KEY);
    }

    public static String getMd5Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(input.getBytes());
            // Signum 1 reads the 16 digest bytes as a positive number, so toString(16) never gives
            // a minus sign, but it drops leading zeros.
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);

            // Pads the result back to 32 hex digits: a digest whose first byte is 0x0a prints as
            // 31 digits and gets one leading "0".
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {

            return null;
        }
    }

    public String getVersionName() {
        // Returns the package name, not a version string; it is sent as clientToken.versionName
        // and is the package that getVersionNumberForMpx looks up.
        return context.getPackageName();
    }

    public String getVersionNumberForMpx() {
        String versionName = "";
        try {
            // Flags 0 asks only for basic package info; when the package is not found, the method
            // returns "".
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(getVersionName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        return versionName;
    }
}
