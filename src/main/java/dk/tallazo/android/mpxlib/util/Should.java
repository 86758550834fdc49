/*
 * Static argument checks; no instance can be made.
 */
package dk.tallazo.android.mpxlib.util;

public class Should {

    private Should() {}

    /**
     * Throws NullPointerException if any of the given objects is null.
     */
    public static void beNotNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                // Thrown without a message. A call with no arguments passes.
                throw new NullPointerException();
            }
        }
    }
}
