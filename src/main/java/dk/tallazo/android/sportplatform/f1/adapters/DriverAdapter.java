/*
 * Turns each Driver into a standings row. onCreateViewHolder inflates the row layout, and the
 * ViewHolder finds its views once. onBindViewHolder hands the holder the item at that position
 * from the base adapter's getItem.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.model.f1.Driver;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

/**
 * Adapter class to create F1 Driver list items.
 * <p>Supported item view layout:
 * <ul>
 *  <li>view__f1__driver__list_item.xml</li>
 * </ul>
 *
 */
public class DriverAdapter extends AbsRecyclerAdapter<Driver, DriverAdapter.ViewHolder> {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view__f1__driver__list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.update(getItem(position));
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView rank;
		public TextView name;
		public TextView teamName;
		public TextView points;
		public ImageView flag;

		/**
		 * Views are looked up once per row, so each rebind only sets text and images.
		 */
		public ViewHolder(View v) {
			super(v);
			rank = (TextView) v.findViewById(R.id.rank);
			name = (TextView) v.findViewById(R.id.name);
			teamName = (TextView) v.findViewById(R.id.team_name);
			points = (TextView) v.findViewById(R.id.points);
			flag = (ImageView) v.findViewById(R.id.flag);
		}

		/**
		 * Rank and points are ints, so they go through String.valueOf; an int passed straight to
		 * setText would be taken as a string resource id. The name line fills the format string
		 * with the full and short name. The flag is picked by country id.
		 */
		public void update(Driver item) {
			rank.setText(String.valueOf(item.getRank()));
			name.setText(String.format(itemView.getResources().getString(R.string.lbl_F1_DriverListItem_Name), item.getName(), item.getShortName()));
			teamName.setText(item.getTeamName());
			points.setText(String.valueOf(item.getPoints()));
			flag.setImageResource(ImageResourceHelper.getInstance().getF1FlagImage(item.getCountryId()));
		}
	}
}
