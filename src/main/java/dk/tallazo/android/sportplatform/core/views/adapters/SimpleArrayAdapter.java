/*
 * Base for list adapters whose subclasses only fill in a row. getView reuses the recycled view or
 * asks newView for a new one, then passes it to updateView with the item at that position.
 */
package dk.tallazo.android.sportplatform.core.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {
    protected int layoutRes = 0;
    protected LayoutInflater layoutInflater;

    public SimpleArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.layoutInflater = LayoutInflater.from(getContext());
        layoutRes = resource;
    }

    public SimpleArrayAdapter(Context context, List<T> objects) {
        super(context, 0, objects);
        this.layoutInflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = newView(container);
        }
        updateView(convertView, getItem(position));
        return convertView;
    }

    protected View newView(ViewGroup container) {
        // With the constructor that takes no resource, layoutRes stays 0. A subclass must then
        // override newView or set layoutRes, or the first row throws.
        if (layoutRes == 0) {
            throw new IllegalArgumentException("Layout was not defined");
        }
        return layoutInflater.inflate(layoutRes, container, false);
    }

    protected abstract void updateView(View view, T vo);
}
