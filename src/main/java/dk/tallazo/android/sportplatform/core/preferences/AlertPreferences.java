/*
 * Defines the alert categories a user can choose. Each has a string id, a title resource and a
 * flag marking a group selector.
 */
package dk.tallazo.android.sportplatform.core.preferences;

import dk.tallazo.android.sportplatform.R;

public class AlertPreferences {

    public enum Type {
        /**
         * ALL_CATEGORIES is the only constant with the group selector flag set; the rest are
         * single categories.
         */
        ALL_CATEGORIES("all", R.string.alert_title_all, true),

        LINEUP_READY("lineup", R.string.alert_title_lineup, false),
        LIVESCORE_AND_MATCH_EVENTS("events", R.string.alert_title_events, false),
        TRANSFERS_AND_RUMORS("transfers", R.string.alert_title_transfers, false),
        INJURIES("injuries", R.string.alert_title_injuries, false),
        SUSPENSIONS("suspensions", R.string.alert_title_suspensions, false);

        public final boolean isGroupSelector;
        private final String mKey;
        private final int mTitleId;

        Type(String key, int titleId, boolean isGroupSelector) {
            mKey = key;
            mTitleId = titleId;
            this.isGroupSelector = isGroupSelector;
        }

        public String getId() {
            return mKey;
        }

        public int getTitleId() {
            return mTitleId;
        }

        /**
         * Does a linear match on the string id and returns null when nothing matches; a null id
         * also gives null, because equals(null) is false.
         */
        public static Type byId(String id) {
            for (Type p : values()) {
                if (p.getId().equals(id)) return p;
            }
            return null;
        }
    }
}
