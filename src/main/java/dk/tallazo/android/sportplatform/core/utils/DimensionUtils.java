/*
 * Converts dp values to pixels with the display metrics of the given context.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * Density-independent pixels to pixels for the context's display.
     */
    public static float convertDPtoPX(Context context, int dp) {
        // E.g. 8 dp at density 2.0 gives 16.0 px; the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
