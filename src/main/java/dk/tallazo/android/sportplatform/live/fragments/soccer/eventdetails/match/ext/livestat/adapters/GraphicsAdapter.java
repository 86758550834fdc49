/*
 * Binds home-versus-away stat items to list rows. Each row has two numbers with optional units, a
 * title with an icon on its left, and two LiveStatsView bars, the home one set to LEFT and the
 * away one to RIGHT. Each bar gets its side's value against the home plus away total. While
 * isDisabled is true, which it is at first, both bars get 0. Calling
 * setProgressbarValuesDisabled(false) and then notifyDataSetChanged shows the real values.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.StatVal;
import dk.tallazo.android.sportplatform.live.views.LiveStatsView;

import java.util.List;

public class GraphicsAdapter extends ArrayAdapter<GraphicsAdapter.BasicLiveStatsItem> {

    /**
     * This is the same list that is passed to super, so outside changes to it show up through
     * getItem.
     */
    List<BasicLiveStatsItem> mList;

    /**
     * Starts as true, so the bars stay at zero until a caller enables them.
     */
    private boolean isDisabled = true;

    public GraphicsAdapter(Context context, List<BasicLiveStatsItem> list) {
        super(context, 0, list);
        mList = list;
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

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.view__ed__ext__base_live_stat_list_item, parent, false);
        }

        BasicLiveStatsItem item = getItem(position);

        // The sum is cut to an int. For example, home 3.6 and away 2.7 give 6.3, so the total is
        // 6, while the text below shows 3 and 2.
        int total = (int) (item.val.home + item.val.away);
        // A null unit means no suffix. A unit of "%" would make the text read "3%".
        String units = "";
        if(item.units != null) {
            units = item.units;
        }

        ((TextView) convertView.findViewById(R.id.ext_live__base_stat_left_val)).setText(String.valueOf((int)item.val.home) + units);
        ((TextView) convertView.findViewById(R.id.ext_live__base_stat_right_val)).setText(String.valueOf((int)item.val.away) + units);

        TextView titleView = (TextView) convertView.findViewById(R.id.ext_live__base_stat_title);
        titleView.setText(item.title);
        // Draws iconId to the left of the title; a resource id of 0 draws no icon.
        titleView.setCompoundDrawablesWithIntrinsicBounds(item.iconId, 0, 0, 0);

        ((LiveStatsView) convertView.findViewById(R.id.ext_live__base_stat_left))
                .setAnimationDirection(LiveStatsView.AnimationDirection.LEFT)
                .setColorsId(R.color.att1, R.color.bgr_cell_secondary)
                .updateVal(isDisabled ? 0 : item.val.home, total);

        ((LiveStatsView) convertView.findViewById(R.id.ext_live__base_stat_right))
                .setAnimationDirection(LiveStatsView.AnimationDirection.RIGHT)
                .setColorsId(R.color.att3, R.color.bgr_cell_secondary)
                .updateVal(!isDisabled ? item.val.away : 0, total);

        return convertView;
    }

    /**
     * Only getView reads this flag, so the rows change only after notifyDataSetChanged.
     */
    public void setProgressbarValuesDisabled(boolean stateReset) {
        isDisabled = stateReset;
    }

    /**
     * val must not be null, because getView reads its home and away fields without a check.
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
