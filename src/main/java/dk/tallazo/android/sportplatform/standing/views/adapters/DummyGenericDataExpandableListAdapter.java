/*
 * An expandable-list adapter that always reports zero groups and zero children, so a list bound to
 * it shows nothing. setData discards its argument, and the remaining methods return one shared
 * placeholder object, zero ids or an empty FrameLayout built from the stored context, which is why
 * a non-null context is required at construction.
 */
package dk.tallazo.android.sportplatform.standing.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import dk.tallazo.android.sportplatform.core.utils.Should;

public class DummyGenericDataExpandableListAdapter extends GenericDataExpandableListAdapter<Object> {

    /**
     * Placeholder returned for every group and child lookup.
     */
    private Object mObject = new Object();
    private Context mContext;

    public DummyGenericDataExpandableListAdapter(final Context ctx) {
        Should.beNotNull(ctx, "Context is null!");
        mContext = ctx;
    }

    @Override
    public void setData(final Object aData) {

    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int i) {
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return mObject;
    }

    @Override
    public Object getChild(int i, int i2) {
        return mObject;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i2) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        return new FrameLayout(mContext);
    }

    @Override
    public View getChildView(int i, int i2, boolean b, View view, ViewGroup viewGroup) {
        return new FrameLayout(mContext);
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return false;
    }

}
