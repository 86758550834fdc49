/*
 * Keeps a duplicate-free list of toggle buttons and makes one of them the only checked button.
 * select walks the whole list and compares by identity. removeAll forgets the buttons without
 * touching their checked state.
 */
package dk.tallazo.android.sportplatform.standing.utils;

import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a group of toggle buttons in which only the selected one is checked.
 */
public class ToggleButtonSelector {

    private final List<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();

    public void add(final ToggleButton button) {
        // A button already in the group is skipped, so each button appears once.
        if (!mToggleButtons.contains(button)) {
            mToggleButtons.add(button);
        }
    }

    /**
     * Checks the given button and unchecks every other button of the group.
     */
    public void select(final ToggleButton button) {
        for (ToggleButton b : mToggleButtons) {
            b.setChecked(b == button);
        }
    }

    public void removeAll() {
        mToggleButtons.clear();
    }

    public List<ToggleButton> getToggleButtons() {
        // Returns the backing list itself, so changes the caller makes change the group.
        return mToggleButtons;
    }
}
