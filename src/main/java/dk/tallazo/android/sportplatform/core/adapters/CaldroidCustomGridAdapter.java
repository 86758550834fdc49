/*
 * Draws the day cells of a Caldroid month grid from a custom layout. Days with a CalendarDay entry
 * get a marker, and the selected day, today and days outside the shown month get their own colors.
 * notifyDataSetChanged rebuilds a month-day lookup from the day list, and getView reads that
 * lookup for each cell, so changes to the list only show after notifyDataSetChanged runs.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidGridAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.CalendarDay;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaldroidCustomGridAdapter extends CaldroidGridAdapter {
    private List<CalendarDay> days;
    private Date cdate;

    private DateTime start = getToday().minusDays(7);
    private DateTime end = getToday().plusDays(7);

    /**
     * Keys are month and day without zero padding, such as "3-5" for March 5. The year is not part
     * of the key, so entries match by month and day only.
     */
    HashMap<String, Boolean> hasTournaments = new HashMap<String, Boolean>();

    public CaldroidCustomGridAdapter(Context context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData, List<CalendarDay> calDays, Date selectedDate) {
        super(context,month,year,caldroidData,extraData);
        // Keeps the caller's list reference, so later changes to that list are picked up on the
        // next notifyDataSetChanged.
        this.days = calDays;
        this.cdate = selectedDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.cdate = currentDate;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears first so days that left the list lose their marker. The format "M-d" gives the
        // same unpadded text that getView builds from the DateTime.
        hasTournaments.clear();
        for(CalendarDay cd:this.days) {
            String dateText = DateFormat.format("M-d", cd.getDate()).toString();
            hasTournaments.put(dateText, true);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Provides a custom cell that marks days with tournaments and highlights the selected day and today
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.event_calendar_cell, parent, false);

        }

        View dateContainer = convertView.findViewById(R.id.date_container);
        TextView tv1 = (TextView) convertView.findViewById(R.id.text);

        DateTime dateTime = this.datetimeList.get(position);

        Boolean hasTournament = hasTournaments.get(dateTime.getMonth() + "-" + dateTime.getDay());

        // A missing key means the day has no tournament.
        hasTournament = (hasTournament != null) ? hasTournament : false;

        View tournamentImage = dateContainer.findViewById(R.id.image);
        tournamentImage.setVisibility((!hasTournament) ? View.INVISIBLE : View.VISIBLE);

        tv1.setText("" + dateTime.getDay());


        // Both branches set the background and the text color because a recycled cell can still
        // carry the colors of the day it showed before.
        if (dateTime.getMonth() != month) {
                tv1.setTextColor(convertView.getResources().getColor(R.color.att2));
                dateContainer.setBackgroundColor(convertView.getResources().getColor(R.color.semitransparent));
            }
        else {
                dateContainer.setBackgroundColor(convertView.getResources().getColor(R.color.bgr_cell_main));
                tv1.setTextColor(convertView.getResources().getColor(R.color.text_cell));
            }

        // Date.getMonth counts from 0 while DateTime.getMonth counts from 1, hence the +1, and
        // getDate is the day of the month. The selected day overrides the colors set above, and
        // today only recolors its text when it is not the selected day.
        if (dateTime.getMonth() == (this.cdate.getMonth() + 1) && dateTime.getDay() == this.cdate.getDate()) {
            dateContainer.setBackgroundColor(convertView.getResources().getColor(R.color.att1));
            tv1.setTextColor(convertView.getResources().getColor(R.color.text_main_1));
        }
        else if (dateTime.equals(getToday())) {
            tv1.setTextColor(convertView.getResources().getColor(R.color.att1));
        }

        return convertView;
    }
}
