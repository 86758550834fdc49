/*
 * Builds a horizontal row of toggle buttons, one per fragment descriptor, and marks the active tab
 * by checking and disabling its button. The caller sets the descriptor list and then calls
 * notifyDescriptorsChanged, which rebuilds the buttons inside an inner LinearLayout that
 * onFinishInflate creates, so the rebuild can only run after inflation has finished. A click
 * stores the descriptor's position in activeTab, resets the other buttons and passes the click on
 * to the listener. activateTab replays such a click from code and applies the checked states again
 * a little later.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;

import java.util.List;

public class PrimitiveTabsView extends LinearLayout implements View.OnClickListener {

    /**
     * Tabs appear in the order of this list. onClick maps a button back to its position with
     * indexOf on the button's tagged descriptor, so a duplicate descriptor resolves to its first
     * match.
     */
    List<VPBFragmentDescriptor> descriptors;


    public interface OnTabClickListener {
        void onTabClick(View tab, VPBFragmentDescriptor fragmentDescriptor);
    }

    OnTabClickListener onTabClickListener;
    /**
     * notifyDescriptorsChanged applies this index again after every rebuild. If the index no
     * longer matches a button, every tab is left unchecked.
     */
    private int activeTab = 0;

    LayoutInflater inflater = LayoutInflater.from(getContext());
    LinearLayout linearLayout;


    public PrimitiveTabsView(Context context) {
        super(context);
    }

    public PrimitiveTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PrimitiveTabs, 0, 0);
        getResources();
        try {
            // Index 0 of the PrimitiveTabs styleable names the layout for one tab, with
            // common__tabs as the default. The root of that layout must be a ToggleButton, because
            // notifyDescriptorsChanged casts it. Only this constructor reads the attribute; the
            // other two leave tabLayout at 0.
            tabLayout = a.getResourceId(0, R.layout.common__tabs );
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public PrimitiveTabsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The tabs live in this inner row, so removeAllViews in notifyDescriptorsChanged clears
        // only the tabs and never removes children declared in XML.
        linearLayout = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(linearLayout, lp);
    }

    public void setDescriptors(List<VPBFragmentDescriptor> descriptors) {
        this.descriptors = descriptors;
    }


    private int tabLayout = 0;

    public void notifyDescriptorsChanged() {
        linearLayout.removeAllViews();
        if (descriptors != null) {
            // A weight sum equal to the tab count, with weight 1 and width 0 on each button,
            // splits the width evenly. For example, 4 tabs each get a quarter of the row.
            linearLayout.setWeightSum(descriptors.size());
            for (VPBFragmentDescriptor fragmentDescriptor : descriptors) {
                final View view = inflater.inflate(tabLayout, linearLayout, false);
                ToggleButton toggleButton = (ToggleButton) view;
                toggleButton.setText(fragmentDescriptor.getTitle(getContext()));
                toggleButton.setTextOff(fragmentDescriptor.getTitle(getContext()));
                toggleButton.setTextOn(fragmentDescriptor.getTitle(getContext()));
                toggleButton.setOnClickListener(this);
                // With state saving off, the framework does not restore an old checked state over
                // the one that activateTabIndex sets.
                toggleButton.setSaveFromParentEnabled(false);
                toggleButton.setSaveEnabled(false);
                toggleButton.setAllCaps(mAllCaps);
                // A size of 0, the default, keeps the text size from the tab layout.
                if(mTextSize != 0 ) {
                    toggleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                }
                LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                toggleButton.setLayoutParams(lp);
                linearLayout.addView(toggleButton);
                toggleButton.setTag(fragmentDescriptor);
            }

            activateTabIndex(activeTab);
        }
    }

    @Override
    public void onClick(View v) {
        ToggleButton toggle = (ToggleButton) v;
        VPBFragmentDescriptor descriptor = (VPBFragmentDescriptor) v.getTag();
        // indexOf gives -1 when the descriptor is no longer in the list.
        activeTab = descriptors.indexOf(descriptor);

        // Without a listener, the click still updates activeTab, but the toggle flips its own
        // checked state and the other buttons are left as they were.
        if (onTabClickListener != null) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                ToggleButton tb = (ToggleButton) linearLayout.getChildAt(i);
                if (!tb.equals(toggle)) {
                    tb.setChecked(false);
                    tb.setEnabled(true);
                    toggle.requestFocus();
                }
            }
            onTabClickListener.onTabClick(v, descriptor);
            // The button is disabled after the listener runs, so the active tab cannot fire again
            // until another tab is chosen.
            toggle.setEnabled(false);
        }
    }

    public void activateTab(final int index) {
        // This goes through the same onClick path as a user tap, so activeTab and the listener are
        // both updated.
        linearLayout.getChildAt(index).performClick();
        // Re-apply the tab states after a short delay if this tab is still the active one
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The re-apply is skipped if a different tab was chosen within the 200 ms.
                if (activeTab == index) {
                    activateTabIndex(index);
                }
            }
        }, 200);
    }

    public int getActiveTab() {
        return activeTab;
    }

    /**
     * Sets the states from the index alone, without calling the listener. An index that matches no
     * button leaves every tab unchecked and enabled.
     */
    public void activateTabIndex(int activeTabIndex) {
        if (linearLayout != null) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                ToggleButton tb = (ToggleButton) linearLayout.getChildAt(i);
                tb.setChecked(i == activeTabIndex);
                tb.setEnabled(!tb.isChecked());
            }
        }
    }

    private int mTextSize;

    /**
     * Value in sp. It takes effect only on the next notifyDescriptorsChanged, as does setAllCaps.
     */
    public void setTextSize(int spSize) {
        this.mTextSize = spSize;
    }

    private boolean mAllCaps = true;

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
    }
}
