/*
 * Lists tennis world ranking entries, one row each with position, name, points and country flag.
 * newView inflates the row and has VH bind itself as the row's tag, and updateView reads that tag
 * to fill the row. A row must therefore come from newView before updateView is called on it.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.TennisRank;
import dk.tallazo.android.sportplatform.core.views.adapters.SimpleArrayAdapter;
import dk.tallazo.android.sportplatform.core.views.adapters.vo.ViewHolder;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class TennisRankAdapter extends SimpleArrayAdapter<TennisRank> {

    public TennisRankAdapter(Context context, List<TennisRank> objects) {
        super(context, objects);
    }

    @Override
    protected void updateView(View convertView, TennisRank item) {
        VH vh = (VH) convertView.getTag();
        vh.update(item);
    }

    @Override
    protected View newView(ViewGroup parent) {

        View convertView = layoutInflater.inflate(R.layout.fragment__tennis_world_rank_list_item, parent, false);
        // The holder is not kept here; bind stores it in the view's tag, where updateView reads it
        // back.
        new VH().bind(convertView);

        return convertView;
    }

    public static class VH implements ViewHolder<TennisRank>{

        TextView pos, name, points;
        ImageView flag;

        @Override
        public ViewHolder<TennisRank> bind(View v) {
            pos = (TextView) v.findViewById(R.id.tennis_rank_pos);
            name = (TextView) v.findViewById(R.id.tennis_rank_name);
            points = (TextView) v.findViewById(R.id.tennis_rank_points);
            flag = (ImageView) v.findViewById(R.id.tennis_rank_flag);

            v.setTag(this);
            return this;
        }

        @Override
        public ViewHolder<TennisRank> update(TennisRank val) {
            // Joining the rank to an empty string turns it into text before it is set; the points
            // below are handled the same way.
            pos.setText(""+val.getRank());
            name.setText(val.getName());
            points.setText(""+val.getPoints());
            // The flag image is resolved from the country id through the shared
            // ImageResourceHelper instance.
            ImageResourceHelper.getInstance().bindFlag(val.getCountryId(), flag);
            return this;
        }
    }
}
