/*
 * Sends a snapshot file and a parcelable summary of an event to whichever activity handles
 * ACTION_INTERNAL_SHARE. It also gives the receiving side static readers for both extras. Sender
 * and receiver stay in step because they share the private extra keys defined here. Info copies
 * the teams, names, scores and minute out of the Event, so the receiver does not need the Event
 * itself.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.io.File;

public class SharingManager {


    private static final String TEMP_SNAPSHOT_FILE_NAME = "tempSnapshot.png";
    private static final String TAG = SharingManager.class.getSimpleName();

    /**
     * Keys are built from the simple class name, e.g. "SharingManager.EXTRA_INFO", so they stay
     * private to this class.
     */
    private static final String EXTRA_INFO = TAG + ".EXTRA_INFO";
    public static final String ACTION_INTERNAL_SHARE = "dk.tallazo.android.sportplatform.ACTION_INTERNAL_SHARE";
    private static final String EXTRA_SNAPSHOT = TAG + ".EXTRA_SNAPSHOT";

    public static SharingManager with(Context context) {
        return new SharingManager(context);
    }

    private final Context mContext;

    private SharingManager(Context context) {
        mContext = context;
    }


    /**
     * Returns null when the intent is null or lacks the extra, so the receiver can call it on any
     * intent.
     */
    public static Info getInfo(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_INFO) ?
                (Info) intent.getParcelableExtra(EXTRA_INFO) :
                null;
    }

    /**
     * Same null rules as getInfo, for the snapshot file URI.
     */
    public static Uri getSnapshotUri(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_SNAPSHOT) ?
                (Uri) intent.getParcelableExtra(EXTRA_SNAPSHOT) :
                null;
    }

    public void share(Event event, File snapshot) {
        try {
            mContext.startActivity(new Intent(ACTION_INTERNAL_SHARE)
                    .putExtra(EXTRA_SNAPSHOT, Uri.fromFile(snapshot))
                    .putExtra(EXTRA_INFO, Info.fromEvent(event)));
        } catch (Exception e) {
            // Any failure to start, such as no activity declaring the action, is only logged, so
            // the share silently does nothing.
            Log.e(TAG, "Did you specify Activity with action dk.tallazo.android.sportplatform.ACTION_INTERNAL_SHARE in your AndroidManifest.xml?", e);
        }

    }

    /**
     * Plain value holder for one match state. It is filled only by fromEvent or by unparcelling,
     * since it has no public setters.
     */
    public static class Info implements Parcelable {

        private int homeId;
        private int awayId;
        private String homeName;
        private String awayName;
        private int homeScore;
        private int awayScore;

         public int getHomeId() {
            return homeId;
        }

        public int getAwayId() {
            return awayId;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getAwayName() {
            return awayName;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public int getAwayScore() {
            return awayScore;
        }

        public int getMinute() {
            return minute;
        }

        private int minute;

        /**
         * The event must be non-null. Every getter result is copied once, so later changes to the
         * Event do not show up in this Info.
         */
        public static Info fromEvent(Event event) {
            Info info = new Info();

            info.homeId = event.getHomeId();
            info.awayId = event.getAwayId();

            info.homeName = event.getHomeName();
            info.awayName = event.getAwayName();

            info.homeScore = event.getHomeScore();
            info.awayScore = event.getAwayScore();

            info.minute = event.getMinutes();

            return info;
        }

        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            // Must read fields in exactly the order writeToParcel writes them: two ids, two names,
            // two scores, then minute. Any mismatch shifts every later value.
            public Info createFromParcel(Parcel in) {
                Info info = new Info();

                info.homeId = in.readInt();
                info.awayId = in.readInt();

                info.homeName = in.readString();
                info.awayName = in.readString();

                info.homeScore = in.readInt();
                info.awayScore = in.readInt();
                info.minute = in.readInt();

                return info;
            }

            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * This field order is the wire format that CREATOR depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(homeId);
            dest.writeInt(awayId);

            dest.writeString(homeName);
            dest.writeString(awayName);

            dest.writeInt(homeScore);
            dest.writeInt(awayScore);

            dest.writeInt(minute);

        }
    }
}
