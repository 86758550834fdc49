/*
 * Shows rows of text already formatted by the caller: a title with a home value and an away value.
 * The count and the items are read straight from the caller's list, so changing that list and then
 * calling notifyDataSetChanged refreshes the rows. No row is enabled, so none can be clicked or
 * selected.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

import java.util.List;

public class ValuesListAdapter extends BaseAdapter {

    /**
     * Kept as a reference and not copied, so the caller still owns the list.
     */
    private final List<BallPossessionItem> mList;

    public ValuesListAdapter(List<BallPossessionItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BallPossessionItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // BallPossessionItem does not override hashCode, so the id comes from the object's
        // identity, and two items with equal text get different ids.
        return getItem(position).hashCode();
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for every position, so rows ignore taps.
        return false;
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {
        View convertView = cView;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.view__ball_pass__list_item, parent, false);
        }

        BallPossessionItem item = getItem(position);

        ((TextView) convertView.findViewById(R.id.ball_poss_item__home)).setText(item.mHomeVal);
        ((TextView) convertView.findViewById(R.id.ball_poss_item__away)).setText(item.mAwayVal);
        ((TextView) convertView.findViewById(R.id.ball_poss_item__title)).setText(item.mTitle);

        return convertView;
    }

    /**
     * The fields are public and can be changed, so edits show up the next time getView binds the
     * row.
     */
    public static class BallPossessionItem {

        public String mTitle;

        public String mHomeVal;

        public String mAwayVal;

        public BallPossessionItem(String title, String homeVal, String awayVal) {
            mTitle = title;
            mHomeVal = homeVal;
            mAwayVal = awayVal;
        }
    }
}
