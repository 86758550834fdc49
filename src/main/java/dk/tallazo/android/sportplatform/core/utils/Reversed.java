/*
 * Static helper that gives a list's elements in reverse order.
 */
package dk.tallazo.android.sportplatform.core.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Reversed {

    private Reversed() {
    }

    /**
     * A reversed copy; the given list is left as it is.
     */
    public static <T> List<T> reversed(List<T> list) {
        // The result is a new ArrayList the caller may change freely; a null list throws
        // NullPointerException here.
        List<T> result = new ArrayList<T>(list);
        Collections.reverse(result);
        return result;
    }
}
