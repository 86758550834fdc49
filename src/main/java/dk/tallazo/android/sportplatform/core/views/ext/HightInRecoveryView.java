/*
 * Inflates a fixed layout as its only child and adds no behaviour of its own. It binds no data,
 * and onFinishInflate only defers to the parent, so all content comes from the layout resource.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dk.tallazo.android.sportplatform.R;

public class HightInRecoveryView extends LinearLayout {

    public HightInRecoveryView(final Context context) {
        super(context);

        inflateLayout();
    }

    public HightInRecoveryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    public HightInRecoveryView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        inflateLayout();
    }

    private void inflateLayout() {
        // With a null root, the inflated layout is attached as one child of this LinearLayout.
        this.addView(inflate(getContext(), R.layout.view__ed__ext__hight_in_recovery, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
