/*
 * List adapter that shows each tournament's name and an icon in the shared settings row layout.
 * The icon is a fixed drawable chosen by whether the tournament is a league; no image is loaded
 * per row.
 */
package dk.tallazo.android.sportplatform.settings.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;

import java.util.List;

/**
 * Provides adapter for Favorite Tournaments list
 * 
 * @param <T> List item will be using generic type only for tournament data
 */
public class FavouriteTournamentsAdapter<T extends Tournament> extends ArrayAdapter<T> {

    /**
     * Built from the context given to the constructor and reused for every row inflation.
     */
    LayoutInflater layoutInflater;

	private final int mImageW;
	private final int mImageH;

    /**
     * Resource id 0 is unused because getView inflates its own layout.
     */
    public FavouriteTournamentsAdapter(Context context, List<T> tournaments) {
        super(context, 0, tournaments);
        this.layoutInflater = LayoutInflater.from(context);

		mImageW = context.getResources().getDimensionPixelSize(R.dimen.menu_tshirt_width);
		mImageH = context.getResources().getDimensionPixelSize(R.dimen.menu_tshirt_height);
	}

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Try to reuse a view
        if (convertView == null) {
            // The row is inflated without attaching it to parent, because the ListView adds the
            // returned view itself.
            convertView = this.layoutInflater.inflate(R.layout.fragment__settings__list_item, parent, false);
        }
        
        // ArrayAdapter.getItem reads from the list given to the constructor.
        final T tournament = getItem(position);

        ((TextView)convertView.findViewById(android.R.id.title)).setText(tournament.getName());

		ImageView img = ((ImageView) convertView.findViewById(android.R.id.icon));
        // Both branches set a drawable, so a reused row always gets the icon for its own
        // tournament.
        img.setImageResource(tournament.isTypeLeague() 
                ? R.drawable.ic_league_fav 
                : R.drawable.ic_leaguetournament_fav);

        return convertView;
    }

}
