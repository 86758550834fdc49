/*
 * Two row layouts are used, one plain and one for the entry matching today. getItemViewType picks
 * the type by comparing the day's date with a Calendar taken at construction. getView reuses a
 * recycled row only when its Integer tag matches the needed type, and otherwise inflates the
 * matching layout and tags it. updateView then writes the formatted date and the tournaments text
 * into the row.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.CalendarDay;
import dk.tallazo.android.sportplatform.core.views.adapters.SimpleArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter for calendar days, showing today's entry with its own layout.
 *
 */
public class CalendarAdapter extends SimpleArrayAdapter<CalendarDay> {

	/**
	 * These values serve both as view type ids and as the Integer tags stored on inflated rows.
	 */
	final private int PLAIN = 0;
	final private int ACTIVE = 1;

	/**
	 * Captured once when the adapter is built, so "today" stays the day of construction.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Runs after the super constructor, so getContext() works; the pattern comes from a string
	 * resource.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			getContext().getString(R.string.calendar_date_format));

	public CalendarAdapter(Context context, List<CalendarDay> objects) {
		super(context, objects);
	}

	@Override
	protected void updateView(View convertView, CalendarDay item) {
		((TextView) convertView.findViewById(android.R.id.title))
				.setText(simpleDateFormat.format(item.getDate()));
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTournamentsCSV());
	}


	@Override
	public int getItemViewType(int position) {
		CalendarDay cd = getItem(position);
		// Date.getDate returns the day of the month, which is compared with the DATE field of the
		// stored calendar.
		return (cd.getDate().getDate() == calendar.get(Calendar.DATE) )? ACTIVE : PLAIN;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Checking the tag means a recycled row of the other type is discarded and the right
		// layout is inflated.
		if (convertView == null || (Integer)convertView.getTag() != getItemViewType(position)) {
			switch (getItemViewType(position)) {
				case PLAIN:
					convertView = layoutInflater.inflate(R.layout.fragment__live__calendar_list_item, parent, false);
					convertView.setTag(PLAIN);
					break;
				case ACTIVE:
					convertView = layoutInflater.inflate(R.layout.fragment__live__calendar_today_list_item, parent, false);
					convertView.setTag(ACTIVE);
					break;
			}
		}
		
		updateView(convertView, getItem(position));
		return convertView;
	}	
	
	

	
	

}
