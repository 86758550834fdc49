/*
 * Lists a match's incidents newest first by reversing positions in getItem. newView inflates a row
 * and attaches a VH as its tag. updateView reads that VH back and shows the incident on the home
 * or away side, hiding the other side.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.views.adapters.SimpleArrayAdapter;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class IncidentsAdapter extends SimpleArrayAdapter<Incident> {

	public IncidentsAdapter(Context context, List<Incident> objects) {
		super(context, objects);
	}

	@Override
	protected void updateView(View convertView, Incident item) {
		((VH)convertView.getTag()).updateView(item);
	}

	@Override
	protected View newView(ViewGroup parent) {
		View convertView =  layoutInflater.inflate(R.layout.fragment__ed__translation__incidents_list_item, parent, false);
		
		// bindTo stores the holder as the view's tag, which updateView casts back.
		new VH().bindTo(convertView);
		return convertView;
	}
	
	// newest incident first
	@Override
	public Incident getItem(int position) {
		// Reverses the order: with 5 incidents, position 0 reads index 4, the last one added, and
		// position 4 reads index 0.
		return super.getItem(getCount() - position - 1);
	}

	public static class VH{

		TextView home;
		TextView away;
		TextView min;
		ImageView iHome;
		ImageView iAway ;
		public void bindTo(View v){
			min = (TextView) v.findViewById(R.id.incident_item_minute);
			home= (TextView) v.findViewById(R.id.incident_item_home);
			away = (TextView) v.findViewById(R.id.incident_item_away);
			iHome = (ImageView) v.findViewById(R.id.incident_item_home_icon);
			iAway = (ImageView) v.findViewById(R.id.incident_item_away_icon);
			v.setTag(this);
		}
		
		public void updateView(Incident incident){
			// The minute is shown with an apostrophe, so 67 becomes "67'".
			min.setText(incident.getMin()+"'");
			int res = ImageResourceHelper.getInstance().getIncidentImage(incident);
			if(incident.isHome()){
				home.setText(incident.getParticipantName());
				home.setVisibility(View.VISIBLE);
				iHome.setImageResource(res);
				iHome.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the empty side's space so the columns stay
				// aligned; setting both sides each time also resets a recycled row that last
				// showed the other side.
				away.setVisibility(View.INVISIBLE);
				iAway.setVisibility(View.INVISIBLE);
			}else{
				away.setText(incident.getParticipantName());
				away.setVisibility(View.VISIBLE);
				iAway.setImageResource(res);
				iAway.setVisibility(View.VISIBLE);
				home.setVisibility(View.INVISIBLE);
				iHome.setVisibility(View.INVISIBLE);
			}
		}
	}
	

}
