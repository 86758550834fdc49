/*
 * Plain holder of user, app, device and social ids plus a locale. Every id reads 0 and the locale
 * reads null until its setter runs.
 */
package dk.tallazo.android.mpxlib;

public class InitInfo {

    private int userId;
    private int appId;
    private int deviceId;
    private String locale;
    private int socialAppId;
    private int socialProfileId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getSocialAppId() {
        return socialAppId;
    }

    public void setSocialAppId(int socialAppId) {
        this.socialAppId = socialAppId;
    }

    public int getSocialProfileId() {
        return socialProfileId;
    }

    public void setSocialProfileId(int socialProfileId) {
        this.socialProfileId = socialProfileId;
    }

    @Override
    public String toString() {
        // Lists every field and quotes only the locale, so an unset id shows as 0 and an unset
        // locale as 'null'.
        return "InitInfo{" +
                "userId=" + userId +
                ", appId=" + appId +
                ", deviceId=" + deviceId +
                ", locale='" + locale + '\'' +
                ", socialAppId=" + socialAppId +
                ", socialProfileId=" + socialProfileId +
                '}';
    }
}
