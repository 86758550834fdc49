/*
 * Declares the Retrofit calls to the alerts server and the request bodies they send. A device
 * first registers with register, which returns a Token; later calls name that endpoint by the
 * token string in the path to replace its details, send category settings, or subscribe and
 * unsubscribe. AlertsRegistration gathers device details from a Context, AlertsSettings turns
 * category ids into boolean flags, and Subscription pairs a type with a list of entity ids.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.gcm.notifications.SportNotificationEventDataContainer;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.Token;
import dk.tallazo.android.sportplatform.core.preferences.AlertPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * REST api for alerts server
 */
public interface AlertServiceRestApi {

    /**
     * Creates a new endpoint; the returned Token supplies the path value used by the
     * token-addressed calls below.
     */
    @POST("/endpoints")
    @Headers(value = {"Content-Type: application/json"})
    Token register(@Body AlertsRegistration registration) throws RetrofitException;

    @POST("/endpoints/{token}")
    @Headers(value = {"Content-Type: application/json"})
    Token updateToken(@Path("token") String token, @Body AlertsRegistration registration) throws RetrofitException;

    @POST("/endpoints/{token}/settings")
    Object settings(@Path("token") String token, @Body AlertsSettings settings) throws RetrofitException;

    @POST("/endpoints/{token}/subscriptions")
    Object subscribe(@Path("token") String token, @Body Subscription subscription) throws RetrofitException;

    /**
     * Unsubscribing has its own POST path and takes the same Subscription body as subscribe.
     */
    @POST("/endpoints/{token}/unsubscribe")
    Object unsubscribe(@Path("token") String token, @Body Subscription subscription) throws RetrofitException;

    /**
     * The platform query is fixed to gcm, matching the type set in createActual.
     */
    @GET("/events/{eventId}/alerts?platform=gcm")
    List<SportNotificationEventDataContainer> getAlertsForEvent(@Path("eventId") int eventId) throws RetrofitException;


    class AlertsRegistration {
        public String type;
        public String appName;
        public String token;
        public String locale;
        public String timezone;
        public String appVersion;

        public static AlertsRegistration createActual(Context ctx, String token) {
            AlertsRegistration self = new AlertsRegistration();
            // Only the language code is sent, e.g. "da" rather than "da_DK".
            self.locale = Locale.getDefault().getLanguage();
            try {
                self.appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                // If the package can't be found, registration still goes ahead with version "0.0".
                self.appVersion = "0.0";
            }
            // Sends the zone's long English display name, such as "Central European Time", not a
            // zone id.
            self.timezone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH);
            self.type = "gcm";
            self.appName = ctx.getPackageName();
            self.token = token;
            return self;
        }

    }

    static class AlertsSettings {
        boolean lineup = false;
        boolean events = false;
        boolean transfers = false;
        boolean injuries = false;
        boolean suspensions = false;


        public AlertsSettings() {

        }

        public AlertsSettings(List<String> settings) {

            // The all-categories id overrides the rest of the list; otherwise a flag is set only
            // if its own name is listed. A null list throws NullPointerException here.
            if (settings.contains(AlertPreferences.Type.ALL_CATEGORIES.getId())) {
                checkAll(true);
            } else {
                checkList(settings);
            }

        }

        public void checkAll(boolean value) {
            this.lineup = value;
            this.events = value;
            this.transfers = value;
            this.injuries = value;
            this.suspensions = value;
        }

        /**
         * Unlike the no-argument constructor, which leaves every flag false, this enables all five
         * categories.
         */
        public static AlertsSettings getDefault() {
            AlertsSettings settings = new AlertsSettings();
            settings.checkAll(true);
            return settings;
        }

        // Enables each flag whose field name appears in the given list
        private void checkList(List<String> settings) {
            // Example: ["lineup", "injuries"] sets those two fields true and leaves the other
            // three false; names that match no field are ignored, and an empty list leaves all
            // flags false.
            for (Field field : AlertsSettings.class.getDeclaredFields()) {
                Log.d(AlertsSettings.class.getSimpleName(), "searching for: " + field.getName());
                if (settings.contains(field.getName())) {
                    try {
                        field.set(this, true);
                    } catch (IllegalAccessException e) {
                        Log.e(AlertsSettings.class.getSimpleName(), "Can't assign ", e);
                    }
                }
            }
        }
    }

    static class Subscription {
        public static String TYPE_EVENT = "event";
        public static String TYPE_TEAM = "team";

        String type;
        List<Integer> entity_id = new ArrayList<>();

        public Subscription(String type, Integer entity_id) {
            this.type = type;
            this.entity_id.add(entity_id);
        }

        public Subscription(String type, List<Integer> entity_id) {
            this.type = type;
            // Stores the caller's list itself, replacing the initial empty list, so later changes
            // to that list affect this subscription.
            this.entity_id = entity_id;
        }

        public static Subscription forEvent(int id) {
            return new Subscription(TYPE_EVENT, Integer.valueOf(id));
        }

        public static Subscription forTeam(int id) {
            return new Subscription(TYPE_TEAM, Integer.valueOf(id));
        }
    }


}
