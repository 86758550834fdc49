/*
 * Binds lineup entries to list rows. Each row shows a player's name and shirt number, a badge for
 * new entries, and at most one of two substitution icons chosen by the entry's substitution type.
 * Rows are reused through a holder kept in the view's tag, so the child views are looked up only
 * once per inflated row.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;

/**
 * Players of the lineup
 */
public class PlayerAdapter extends ArrayAdapter<LineUpItem> {

    public PlayerAdapter(FragmentActivity context) {
        // getView below inflates this layout itself, so the id passed here matters only to
        // ArrayAdapter's own view creation, such as drop-down views; the adapter starts empty and
        // is filled through ArrayAdapter's add methods.
        super(context, R.layout.list_item_lineup_player);
    }

    /**
     * Caches a row's child views so a reused row skips findViewById.
     */
    static class ViewHolder {
        TextView name;
        TextView number;
        TextView isNew;
        ImageView ivSubIn;
        ImageView ivSubOut;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_lineup_player, null);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.number = (TextView) convertView.findViewById(R.id.number);

            vh.isNew = (TextView) convertView.findViewById(R.id.isNew);
            vh.ivSubIn = (ImageView) convertView.findViewById(R.id.ivSubIn);
            vh.ivSubOut = (ImageView) convertView.findViewById(R.id.ivSubOut);

            convertView.setTag(vh);

        } else {
            // A reused row always carries the holder set when it was inflated above, because every
            // row comes from this method.
            vh = (ViewHolder) convertView.getTag();
        }

        LineUpItem item = getItem(position);

        vh.name.setText(item.getName());
        vh.number.setText(String.valueOf(item.getNumber()));
        // INVISIBLE rather than GONE keeps the badge's space, so name and number stay in place
        // whether or not the badge shows.
        vh.isNew.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);

        // Both icons are set on every bind because rows are reused. A row last used for SUB_IN
        // would otherwise keep its icon when it is reused for a player with no substitution, which
        // the default branch handles.
        switch(item.getSubsType()){
            case SUB_IN:
                vh.ivSubIn.setVisibility(View.VISIBLE);
                vh.ivSubOut.setVisibility(View.GONE);
                break;
            case SUB_OUT:
                vh.ivSubIn.setVisibility(View.GONE);
                vh.ivSubOut.setVisibility(View.VISIBLE);
                break;
            default:
                vh.ivSubIn.setVisibility(View.GONE);
                vh.ivSubOut.setVisibility(View.GONE);
        }

        convertView.setId(position);
        return convertView;
    }
}
