/*
 * Carries a device token plus app, locale and timezone details for one client, printable as JSON.
 */
package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

import com.google.gson.Gson;

public class ClientInfo {

    public String token;

    public String type;

    public String appName;

    public String appVersion;

    public String locale;

    public String timezone;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
