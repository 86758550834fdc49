/*
 * Live statistics for one event: home and away possession plus labelled value pairs, with a filter
 * that drops pairs carrying nothing.
 */
package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

public class LiveStat {

    public int eventId;

    public int ballPossessionHome;

    public int ballPossessionAway;

    public List<Param> items = new ArrayList<Param>();

    /**
     * Returns an immutable Guava list of the items whose two values sum above zero; a 0/0 pair is
     * dropped while 0/3 stays.
     */
    public List<Param> getNotEmptyValues() {
        return FluentIterable.from(items).filter(new Predicate<Param>() {
            @Override
            public boolean apply(Param input) {
                return input.value1 + input.value2 > 0;
            }
        }).toList();
    }

    public static class Param {

        public String label;

        public int value1;

        public int value2;
    }
}
