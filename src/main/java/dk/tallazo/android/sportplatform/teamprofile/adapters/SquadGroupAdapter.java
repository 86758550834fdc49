/*
 * Holds a static map from position names to string resource ids. get is overridden so that an
 * unknown or null key answers 0 instead of null.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import dk.tallazo.android.sportplatform.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Position labels of squad rows. A position with no label maps to 0, the "not found" id of
 * ResourceHelper, so the row shows the raw position instead.
 */
class SquadGroupAdapter {

    static Map<String, Integer> translateMap = new HashMap<String, Integer>() {
        @Override
        public Integer get(Object key) {
            // Without this, an unknown key would give null, and unboxing that into an int would
            // throw.
            final Integer resId = super.get(key);
            return resId == null ? 0 : resId;
        }
    };

    static {
        // Keys match exactly and case matters, so "Keeper" gives 0.
        translateMap.put("keeper", R.string.keeper);
        translateMap.put("defender", R.string.defender);
        translateMap.put("midfielder", R.string.midfielder);
        translateMap.put("forward", R.string.forward);
    }

    private SquadGroupAdapter() {
    }
}
