/*
 * Wraps a notification token; toString prints it as a JSON object via Gson.
 */
package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

import com.google.gson.Gson;

public class Token {

    public String notificationToken;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
