/*
 * Sorts incident lists in place by their dates.
 */
package dk.tallazo.android.sportplatform.core.utils;

import dk.tallazo.android.sportplatform.core.model.entities.profile.IIncident;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SortUtils {

    private SortUtils() {
    }

    /**
     * Sorts in place by date, newest first; incidents without a date go last.
     */
    public static void sortIncidentsByNewFirst(List<? extends IIncident> incidents) {
        // Puts null dates after all dated ones and compares real dates reversed, e.g. d1 before d2
        // plus a null sorts to d2, d1, null.
        Collections.sort(incidents, new Comparator<IIncident>() {
            @Override
            public int compare(IIncident lhs, IIncident rhs) {
                Date l = lhs.getDate();
                Date r = rhs.getDate();
                if (l == null && r == null) {
                    return 0;
                }
                if (l == null) {
                    return 1;
                }
                if (r == null) {
                    return -1;
                }
                // Collections.sort is stable, so equal dates and null dates keep their relative
                // order.
                return r.compareTo(l);
            }
        });
    }
}
