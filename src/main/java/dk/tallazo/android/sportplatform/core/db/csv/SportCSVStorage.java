/*
 * Scopes a CSVStorage to one sport by prefixing the preference key with the SportType enum name
 * and an underscore, so SOCCER with key k uses SOCCER_k.
 */
package dk.tallazo.android.sportplatform.core.db.csv;

import android.content.SharedPreferences;

import dk.tallazo.android.sportplatform.core.model.vo.SportType;

public class SportCSVStorage extends CSVStorage {

    public SportCSVStorage(SharedPreferences sharedPreferences, SportType sportType, String key) {
        super(sharedPreferences, sportType.name() + "_" + key);
    }

}
