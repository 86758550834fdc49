/*
 * List adapter that shows each team's name and shirt icon in the shared settings row layout. The
 * icon size is read once from dimension resources and passed to every icon load.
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
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import java.util.List;

/**
 * Provides adapter for Favorite Teams list
 * 
 * @param <T> List item will be using generic type only for team data
 */
public class FavouriteTeamsAdapter<T extends Team> extends ArrayAdapter<T> {

    LayoutInflater layoutInflater;

	private final int mImageH;
	private final int mImageW;

    public FavouriteTeamsAdapter(Context context, List<T> teams) {
        // Resource id 0 is never used because getView inflates its own row layout.
        super(context, 0, teams);
        this.layoutInflater = LayoutInflater.from(context);

		// Converts the dimension resources to whole pixels once, rather than on every getView
		// call.
		mImageW = context.getResources().getDimensionPixelSize(R.dimen.menu_tshirt_width);
		mImageH = context.getResources().getDimensionPixelSize(R.dimen.menu_tshirt_height);
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Try to reuse a view
        if (convertView == null) {
            // Passing false attaches nothing; the ListView adds the row itself, while parent still
            // supplies layout params.
            convertView = this.layoutInflater.inflate(R.layout.fragment__settings__list_item, parent, false);
        }

        T team = getItem(position);

		((TextView) convertView.findViewById(android.R.id.title)).setText(team.getName());
		ImageView img = ((ImageView) convertView.findViewById(android.R.id.icon));
        // Resets the image to the default shirt first, so a reused row starts from the placeholder
        // instead of the previous team's image.
        img.setImageResource(R.drawable.shirt_home_def);

		// Loads the icon for this team's id at the pixel size taken in the constructor.
		TeamIconProvider.loadTeamIcon(img, team.getId(), mImageW, mImageH, true);
        return convertView;
    }

}
