/*
 * Fills one qualifying row per DriverResults item, showing position, short name, laps, time and a
 * car image chosen by team id. onCreateViewHolder inflates the row, and the ViewHolder looks up
 * its views once. onBindViewHolder passes the item at that position to update, which refills those
 * views each time the holder is reused.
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
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

/**
 * Adapter class to create F1 qualification driver result list items.
 * <p>Item is view__f1__qual__driver__list_item.xml
 *
 */
public class QualAdapter extends AbsRecyclerAdapter<DriverResults, QualAdapter.ViewHolder> {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the holder's view itself.
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view__f1__qual__driver__list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.update(getItem(position));
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView position;
		private TextView name;
		private TextView lap;
		private TextView time;
		private ImageView teamCar;

		public ViewHolder(View v) {
			super(v);

			position = (TextView) v.findViewById(R.id.position);
			name = (TextView) v.findViewById(R.id.name);
			lap = (TextView) v.findViewById(R.id.lap);
			time = (TextView) v.findViewById(R.id.time);

			teamCar = (ImageView) v.findViewById(R.id.teamCar);
		}

		public void update(DriverResults item) {
			// Numbers are turned into strings, because TextView.setText with an int reads it as a
			// string resource id.
			this.position.setText(String.valueOf(item.getPos()));
			this.name.setText(item.getDriverShortName());
			this.lap.setText(String.valueOf(item.getLaps()));
			this.time.setText(item.getTime());

			// The helper maps the team id to a drawable resource id.
			teamCar.setImageResource(ImageResourceHelper.getInstance().getF1CarImage(item.getTeamId()));
		}
	}
}
