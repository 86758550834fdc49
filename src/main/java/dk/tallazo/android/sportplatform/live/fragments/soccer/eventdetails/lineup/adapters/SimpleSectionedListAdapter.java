/*
 * Supplies the section headers for a sectioned list that wraps an existing ArrayAdapter. The base
 * class asks it to inflate a header from the layout given at construction, wrap that view in a
 * MyHolder, and fill the holder from a Section, whose title is written into the view with id
 * title.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsSectionedListAdapter;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;

public class SimpleSectionedListAdapter extends AbsSectionedListAdapter<SimpleSectionedListAdapter.MyHolder, Object> {

    /**
     * This must be a layout containing a TextView with id title, because MyHolder looks that view
     * up.
     */
    private int resourceId;

    public SimpleSectionedListAdapter(Context context, int resourceId, ArrayAdapter baseAdapter) {
        super(context, baseAdapter);

        this.resourceId = resourceId;
    }

    @Override
    public View onInflateHeaderItem(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(resourceId, container, false);
    }

    @Override
    public MyHolder onCreateViewHolder(View view) {
        return new MyHolder(view);
    }

    @Override
    public void onUpdatedHeaderItem(MyHolder holder, Section item) {
        holder.update(item);
    }

    public static class MyHolder extends ViewHolder {

        public TextView title;

        public MyHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
        }

        /**
         * The TextView is found once in the constructor, so updating a reused header only changes
         * its text.
         */
        public void update(Section section) {
            title.setText(section.getTitle());
        }

    }

}
