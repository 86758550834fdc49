/*
 * Expandable-list adapter base that also accepts a whole data object.
 */
package dk.tallazo.android.sportplatform.standing.views.adapters;

import android.widget.BaseExpandableListAdapter;

public abstract class GenericDataExpandableListAdapter<Data>  extends BaseExpandableListAdapter {

    public abstract void setData(Data aData);

}
