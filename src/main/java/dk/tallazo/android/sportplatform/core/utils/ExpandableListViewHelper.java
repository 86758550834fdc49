/*
 * Static helper that opens every group of an expandable list at once.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class ExpandableListViewHelper {

    private ExpandableListViewHelper() {
    }

    /**
     * Expands every group the adapter has.
     */
    public static void expandGroups(ExpandableListView listView, ExpandableListAdapter adapter) {
        // Expands indexes 0 to count-1 as the adapter reports them; an adapter with no groups
        // leaves the list unchanged.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
