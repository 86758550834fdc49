/*
 * Stand-in for londatiga's Popup (not served by any registry), written from its callers: a
 * CustomPopupWindow whose subclass makes the content view (onCreateView) and finds its parts
 * (onViewCreated) as soon as it is constructed.
 */
package net.londatiga.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Popup extends CustomPopupWindow {

    public Popup(Context context) {
        super(context);
        View root = onCreateView(LayoutInflater.from(context));
        setContentView(root);
        onViewCreated(root);
    }

    public abstract View onCreateView(LayoutInflater layoutInflater);

    public void onViewCreated(View rootView) {
    }
}
