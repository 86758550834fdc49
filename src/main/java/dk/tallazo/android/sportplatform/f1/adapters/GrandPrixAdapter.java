/*
 * Builds the calendar rows for Grand Prix items and opens the details screen when a row is tapped.
 * Binding goes through ViewHolder.update, which also stores the item's id so the click handler
 * knows which Grand Prix to open.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.text.SimpleDateFormat;

/**
 * Adapter class to create GPX list items.
 * <p>Supported item view layout:
 * <ul>
 *  <li>view__f1__gpx__list_item.xml</li>
 * </ul>
 *
 */
public class GrandPrixAdapter extends AbsRecyclerAdapter<GrandPrix, GrandPrixAdapter.ViewHolder> {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view__f1__gpx__list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.update(getItem(position));
	}


	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		/**
		 * Each holder owns its formatters, which use the default locale: a two-digit day and a
		 * short month name.
		 */
		private SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
		private SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
		private int grandPrixId = -1;
		private ImageView flag;
		private ImageView track;
		private TextView countryName;
		private TextView period;

		public ViewHolder(View v) {
			super(v);

			v.setOnClickListener(this);
			flag = (ImageView) v.findViewById(R.id.flag);
			track = (ImageView) v.findViewById(R.id.track);
			countryName = (TextView) v.findViewById(R.id.country_name);
			period = (TextView) v.findViewById(R.id.period);
		}

		public void update(GrandPrix item) {
			// Stored on every bind, so a recycled row opens the item it currently shows.
			grandPrixId = item.getId();

			flag.setImageResource(ImageResourceHelper.getInstance().getF1FlagImage(item.getCountryId()));
			countryName.setText(String.format(itemView.getContext().getString(R.string.lbl_F1_DriverListItem_Name), item.getName(), item.getCountry()));
			// The start month is left out when both dates fall in the same month. In an English
			// locale, 05 to 07 May gives "05 - 07 May", while 30 May to 01 June gives "30 May - 01
			// Jun".
			String strPeriod = sdfDay.format(item.getStartDate())
					+ (item.getStartDate().getMonth() == item.getEndDate().getMonth() ? "" : " " + sdfMonth.format(item.getStartDate()))
					+ " - " + sdfDay.format(item.getEndDate()) + " " + sdfMonth.format(item.getEndDate());
			// When the winner is non-empty, the period and winner name fill the winner format
			// string; otherwise the period alone is shown.
			period.setText(!TextUtils.isEmpty(item.getWinner()) ? String.format(itemView.getContext().getString(R.string.lbl_F1_GP_li_Winner), strPeriod, item.getWinner()) : strPeriod);

			track.setImageResource(ImageResourceHelper.getInstance().getF1TrackThumbImage(item.getId()));
		}

		@Override
		public void onClick(View v) {
			// Logs the tap, then starts GrandPrixDetailsActivity with the id stored by the last
			// update; a row that was never bound passes -1.
			AnalyticLogEvents.getInstance(v.getContext()).logEvent("f1_calendar: Race details");
			v.getContext().startActivity(GrandPrixDetailsActivity.newIntentToStart(v.getContext(), grandPrixId));
		}
	}
}
