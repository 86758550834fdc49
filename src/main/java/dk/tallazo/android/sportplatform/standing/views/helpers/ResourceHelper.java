/*
 * Static lookups of resource ids by name through Resources.getIdentifier in the app's own package.
 * An empty or null name returns 0 without a lookup, and getIdentifier also answers 0 when no
 * resource has that name. Callers therefore test every result with isNotFound.
 */
package dk.tallazo.android.sportplatform.standing.views.helpers;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Looks resources up by name. A name with no resource gives 0, which isNotFound tells apart.
 */
public class ResourceHelper {

    private static final int NOT_FOUND = 0;
    private static final String RANK_TYPE_PREFIX = "rank_type_";

    private ResourceHelper() {
    }

    /**
     * Colour of a league table rank type, e.g. "promotion" gives R.color.rank_type_promotion.
     */
    public static int getColorId(final String rankType, final Context context) {
        if (TextUtils.isEmpty(rankType)) {
            return NOT_FOUND;
        }
        // " Top 4 " trims to "Top 4", lower-cases to "top 4" and becomes "top_4", so the name
        // looked up is rank_type_top_4.
        return getId(RANK_TYPE_PREFIX + toResourceName(rankType), "color", context);
    }

    public static int getDrawableId(final String name, final Context context) {
        if (TextUtils.isEmpty(name)) {
            return NOT_FOUND;
        }
        // Drawable names are used as given, with no normalising, so they must already be valid
        // resource names.
        return getId(name, "drawable", context);
    }

    public static boolean isNotFound(final int resId) {
        return resId == NOT_FOUND;
    }

    private static int getId(final String name, final String type, final Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Resource names allow only lower case letters, digits and '_': "Champions League" becomes
     * "champions_league".
     */
    private static String toResourceName(final String value) {
        // Locale.US keeps lower-casing the same in any device language. Each run of other
        // characters becomes one underscore, so "a - b" gives "a_b".
        return value.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9_]+", "_");
    }
}
