/*
 * Stand-in for londatiga's CustomPopupWindow (not served by any registry), written from its callers:
 * a PopupWindow around a content view, shown below an anchor, with a dismiss listener.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected final Context context;
    protected final PopupWindow window;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnDismissListener onDismissListener;

    public CustomPopupWindow(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void setContentView(View root) {
        window.setContentView(root);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void showAsDropDown(View anchor) {
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
