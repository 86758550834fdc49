/*
 * Immutable value pairing an app name, app version and push registration id, with field-wise
 * equality and a JSON form.
 */
package dk.tallazo.android.sportplatform.core.gcm.model.vo;

import com.google.gson.Gson;

public class GCMRegistration {

    private final String app;
    private final String appVersion;
    private final String gcmId;

    public GCMRegistration(final String app, final String appVersion, final String gcmId) {
        this.app = app;
        this.appVersion = appVersion;
        this.gcmId = gcmId;
    }

    public String getApp() {
        return app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGCMId() {
        return gcmId;
    }

    @Override
    public String toString() {
        // Gson serialises the private fields by name, giving for example
        // {"app":"x","appVersion":"1","gcmId":"y"}. Null fields are left out.
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GCMRegistration that = (GCMRegistration) o;

        // Each field comparison treats two nulls as equal and null versus non-null as different.
        if (app != null ? !app.equals(that.app) : that.app != null) return false;
        if (appVersion != null ? !appVersion.equals(that.appVersion) : that.appVersion != null) return false;
        if (gcmId != null ? !gcmId.equals(that.gcmId) : that.gcmId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, using the multiplier 31 and counting a null
        // field as 0, so equal objects hash alike.
        int result = app != null ? app.hashCode() : 0;
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (gcmId != null ? gcmId.hashCode() : 0);
        return result;
    }
}
