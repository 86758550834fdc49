/*
 * Lists incidents of any IIncident type in a row layout chosen by LayoutType. Each row shows an
 * icon, a date, the player name, the incident name and an optional expected return. A Holder
 * stored in each view's tag caches the child views, and every row is disabled.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.IIncident;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpdatesAdapter<T extends IIncident> extends BaseAdapter {
    private static final String PATTERN_DATE = "dd MMM yyyy";
    /**
     * Static, so all instances share one formatter; it prints day, abbreviated month name and year
     * in the default locale.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(PATTERN_DATE);
    private final LayoutInflater mInflater;
    private final List<T> mList;
    private final LayoutType mType;

    public UpdatesAdapter(Context context, List<T> list, LayoutType type) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mType = type;
    }


    /**
     * Every row is disabled, so the list reports no clicks or selections on rows.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        // A holder is created and tagged only when a row is inflated; recycled rows take theirs
        // from the tag.
        if (convertView == null) {
            view = mInflater.inflate(mType.layoutId, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        holder.setData(getItem(position));

        return view;
    }

    private class Holder {
        private final ImageView mImage;
        TextView mIncidentDate;
        TextView mIncidentPlayerName;
        TextView mIncidentName;
        TextView mIncidentExpectedReturn;

        Holder(View view) {
            mImage = ((ImageView) view.findViewById(R.id.incident_image));
            mIncidentDate = ((TextView) view.findViewById(R.id.incident_date));
            mIncidentPlayerName = ((TextView) view.findViewById(R.id.incident_player_name));
            mIncidentName = ((TextView) view.findViewById(R.id.incident_name));
            mIncidentExpectedReturn = ((TextView) view.findViewById(R.id.incident_expected_return));
        }

        void setData(T item) {
            mImage.setImageResource(item.getIconId());

            Date date = item.getDate();
            // Date.getYear returns years since 1900, so a null date, or any date in 1900 or
            // earlier, leaves the date empty.
            if (date != null && date.getYear() > 0) {
                mIncidentDate.setText(dateFormatter.format(date));
            } else {
                mIncidentDate.setText("");
            }

            mIncidentPlayerName.setText(item.getPlayerName());

            mIncidentName.setText(item.getName());

            // A present value is shown after " - "; a null value clears the text so a recycled row
            // drops its old value.
            if (item.getExpectedReturn() != null) {
                mIncidentExpectedReturn.setText(" - " + item.getExpectedReturn());
            }else {
                mIncidentExpectedReturn.setText("");
            }
        }
    }

    /**
     * Maps each row style to its layout; the private layoutId is still readable by the enclosing
     * adapter because the enum is nested in it.
     */
    public enum LayoutType {
        SHORT(R.layout.incident_list_item_short),
        FULL(R.layout.incident_list_item_full);

        private final int layoutId;

        private LayoutType(int id) {
            this.layoutId = id;
        }
    }
}
