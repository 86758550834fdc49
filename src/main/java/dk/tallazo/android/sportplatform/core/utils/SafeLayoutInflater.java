/*
 * Wraps LayoutInflater so that a layout resource that cannot be found makes inflate return null
 * instead of throwing Resources.NotFoundException. Callers must therefore check for a null view.
 * Other inflation failures are not caught and still propagate to the caller.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SafeLayoutInflater {

    private final LayoutInflater layoutInflater;

    public static SafeLayoutInflater from(Context context) {
        return new SafeLayoutInflater(context);
    }

    private SafeLayoutInflater(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        try {
            return layoutInflater.inflate(resource, root, attachToRoot);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
