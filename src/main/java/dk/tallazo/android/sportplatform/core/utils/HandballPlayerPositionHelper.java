/*
 * Maps raw handball position text to a localized string through HandballPositionType and the
 * context's string resources.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;

/**
 * Turns the position text the handball service sends into the app's own wording.
 */
public class HandballPlayerPositionHelper {

    private final Context mContext;

    private HandballPlayerPositionHelper(Context context) {
        mContext = context;
    }

    public static HandballPlayerPositionHelper with(Context context) {
        return new HandballPlayerPositionHelper(context);
    }

    /**
     * The translated name of a known position, otherwise the given text unchanged (null stays
     * null).
     */
    public String getTranslatedPositionType(String positionType) {
        HandballPositionType type = HandballPositionType.byPositionType(positionType);
        // UNKNOWN matches its text but has no string, so it passes through unchanged like any
        // unmatched text.
        if (type == null || type.getTitleRes() == 0) {
            return positionType;
        }
        return mContext.getString(type.getTitleRes());
    }
}
