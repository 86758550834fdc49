/*
 * Argument checks that stop a caller early on null values.
 */
package dk.tallazo.android.sportplatform.core.utils;

/**
 * Fail-fast checks that throw NullPointerException with the given message.
 */
public class Should {

    private Should() {
    }

    public static void beNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Throws at the first null with the same message whichever value it was; passing no values
     * passes the check.
     */
    public static void notContainNull(String message, Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                throw new NullPointerException(message);
            }
        }
    }
}
