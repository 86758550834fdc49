/*
 * Pairs each squad row style, SHORT or FULL, with the layout resource that SquadAdapter inflates
 * for it.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import dk.tallazo.android.sportplatform.R;

public enum SquadLayoutType {
    SHORT(R.layout.view__squad_item),
    FULL(R.layout.view__squad_item_full);

    final public int layoutId;

    SquadLayoutType(int id) {
        this.layoutId = id;
    }
}
