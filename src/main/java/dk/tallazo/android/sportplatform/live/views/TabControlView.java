/*
 * Treats the ToggleButton children as tabs, sends all their clicks to one listener, and checks
 * only the tab whose tag matches a given string. The buttons are collected once in
 * onFinishInflate. setOnTabClickListener can be called before or after inflation, because both
 * paths apply the currently stored listener.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class TabControlView extends LinearLayout{

    View.OnClickListener onTabClickListener;


    List<ToggleButton> tabBarButtons = new ArrayList<ToggleButton>();


    public TabControlView(Context context) {
        super(context);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TabControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        ToggleButton toggleButton;
        for (int i=0;i< getChildCount();i++){
            // Only direct ToggleButton children become tabs; other children are skipped and get no
            // listener.
            if (getChildAt(i) instanceof ToggleButton){
                toggleButton = ((ToggleButton)getChildAt(i));
                toggleButton.setOnClickListener(onTabClickListener);
                tabBarButtons.add(toggleButton);
            }
        }
    }

    public void setOnTabClickListener(View.OnClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        for (ToggleButton toggleButton: tabBarButtons){
            toggleButton.setOnClickListener(onTabClickListener);
        }
    }

    public void restoreStateByTag(String tag){
        boolean shouldBeChecked;
        for (ToggleButton toggleButton: tabBarButtons){
            // The tag is turned into text with "" + tag, so a null tag compares as "null", and a
            // null argument unchecks every button.
            shouldBeChecked =(("" + toggleButton.getTag()).equals(tag));
            toggleButton.setChecked(shouldBeChecked);
        }
    }
}
