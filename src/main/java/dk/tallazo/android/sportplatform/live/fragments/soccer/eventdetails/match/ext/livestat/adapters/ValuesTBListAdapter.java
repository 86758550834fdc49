/*
 * Shows passing rows: a title, a home value and an away value as text, plus home and away circle
 * views that both take the item's alpha. The count and the items come straight from the caller's
 * list, which is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

import java.util.List;

public class ValuesTBListAdapter extends BaseAdapter {

    private final List<PassingItem> mList;

    public ValuesTBListAdapter(List<PassingItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PassingItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's identity hash, because PassingItem does not override hashCode.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {

        View convertView = cView;

        // Recycled rows are used again; the text and alpha are all set again, so no old state
        // stays.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.view__passing__list_item, parent, false);
        }

        PassingItem item = getItem(position);

        ((TextView) convertView.findViewById(R.id.home)).setText(item.mHomeVal);
        ((TextView) convertView.findViewById(R.id.away)).setText(item.mAwayVal);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.mTitle);

        // The same alpha goes on both circles, so a row fades both sides together. For example,
        // 0.5 makes both half transparent.
        convertView.findViewById(R.id.homeCircle).setAlpha(item.mAlpha);
        convertView.findViewById(R.id.awayCircle).setAlpha(item.mAlpha);

        return convertView;
    }

    public static class PassingItem {

        public final String mTitle;

        public final String mHomeVal;

        public final String mAwayVal;

        /**
         * This is the opacity for View.setAlpha, where 0 is invisible and 1 is fully opaque.
         */
        public final float mAlpha;

        public PassingItem(String title, String homeVal, String awayVal, float alpha) {
            mTitle = title;
            mHomeVal = homeVal;
            mAwayVal = awayVal;
            mAlpha = alpha;
        }
    }
}
