/*
 * Binds home and away stat items to rows of a second layout: an icon image, a title, both values
 * cut to an int, and one LiveStatsTBView bar that gets both values together. The caller owns the
 * list given to the constructor and refreshes the rows by changing that list and calling
 * notifyDataSetChanged.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.StatVal;
import dk.tallazo.android.sportplatform.live.views.LiveStatsTBView;

import java.util.List;

public class GraphicsTBAdapter extends ArrayAdapter<GraphicsTBAdapter.BasicLiveStatsItem> {

    /**
     * ArrayAdapter keeps this list as its backing list, so adding or clearing items changes what
     * getView sees.
     */
    public GraphicsTBAdapter(Context context, List<BasicLiveStatsItem> list) {
        super(context, 0, list);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {
        View convertView = cView;

        // A recycled row is used again as it is; every view is set again below, so no old values
        // stay.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.view__ed__ext__base_live_stat_list_item_tb, parent, false);
        }

        // item.val must not be null.
        BasicLiveStatsItem item = getItem(position);

        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.iconId);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.title);

        ((TextView) convertView.findViewById(R.id.leftValue)).setText(String.valueOf((int)item.val.home));
        ((TextView) convertView.findViewById(R.id.rightValue)).setText(String.valueOf((int)item.val.away));

        ((LiveStatsTBView) convertView.findViewById(R.id.progress)).update(new LiveStatsTBView.Values((int)item.val.home, (int)item.val.away));

        return convertView;
    }

    /**
     * This class has the same fields as GraphicsAdapter.BasicLiveStatsItem, but it is a separate
     * type, so items of one can't be given to the other adapter.
     */
    public static class BasicLiveStatsItem {

        public final String title;

        public final StatVal val;

        public final int iconId;

        public final String units;

        public BasicLiveStatsItem(String title, StatVal val, int iconId, String units) {
            this.title = title;
            this.val = val;
            this.iconId = iconId;
            this.units = units;
        }
    }
}
