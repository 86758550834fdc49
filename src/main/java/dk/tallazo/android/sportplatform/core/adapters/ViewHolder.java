/*
 * Base class for row holders that keep a reference to their row view.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.view.View;

public abstract class ViewHolder {
    protected View view;

    protected ViewHolder(View view) {
        this.view = view;
    }
}
