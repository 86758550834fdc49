/*
 * Caches the child views of one squad row and fills them from a Player: number, name, a translated
 * or capitalised position, the team shirt and, where the layout has them, goals and appearances.
 * SquadAdapter creates one holder per inflated row and calls update on each bind.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Player;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;

class SquadViewHolder {
    private final ImageView mSquadPlayerShirt;
    private final TextView mSquadPlayerGoals;
    private final TextView mSquadPlayerAppearances;
    private TextView mSquadPlayerNum;
    private TextView mSquadPlayerPosition;
    private TextView mSquadPlayerName;
    private Context mContext;
    /**
     * Shirt width and height in pixels, read once per holder and used to build the shirt URL.
     */
    private final int w;
    private final int h;

    SquadViewHolder(View view) {
        mContext = view.getContext();
        w = view.getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_width);
        h = view.getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_height);
        mSquadPlayerShirt = ((ImageView) view.findViewById(R.id.squad_player_shirt));
        mSquadPlayerNum = ((TextView) view.findViewById(R.id.squad_player_num));
        mSquadPlayerPosition = ((TextView) view.findViewById(R.id.squad_player__position));
        mSquadPlayerName = ((TextView) view.findViewById(R.id.squad_player_name));
        // The goals and appearances views may be null when the inflated layout lacks them, and
        // update checks both before writing.
        mSquadPlayerGoals = ((TextView) view.findViewById(R.id.squad_player_goals));
        mSquadPlayerAppearances = ((TextView) view.findViewById(R.id.squad_player_appearance));
    }

    void update(Player item, int teamId) {
        // The number is written as plain text, so 7 shows "7" and 0 shows "0".
        mSquadPlayerNum.setText(String.valueOf(item.getNumber()));
        mSquadPlayerName.setText(item.getName());


        String position = item.getPosition();
        // Looks up the raw position string in the shared translation map of SquadGroupAdapter.
        int resId = SquadGroupAdapter.translateMap.get(position);
        if (ResourceHelper.isNotFound(resId)) {
            // Falls back to the raw position with its first letter in upper case, for example
            // "winger" becomes "Winger". An empty string is shown as it is.
            mSquadPlayerPosition.setText(position.isEmpty() ? position
                    : position.substring(0, 1).toUpperCase() + position.substring(1));
        } else {
            // Passing a resource id to setText shows the translated string.
            mSquadPlayerPosition.setText(resId);
        }

        // The URL is built from the team id rather than the player, so every row of one team shows
        // the same shirt; ImageLoader fills the ImageView asynchronously.
        String url = ImageResourceHelper.getInstance().getTShirtUrl(teamId, w, h, true);
        ImageLoader.getInstance().displayImage(
                url,
                mSquadPlayerShirt
        );

        if (mSquadPlayerGoals != null) {
            mSquadPlayerGoals.setText(String.valueOf(item.getGoals()));
        }

        if (mSquadPlayerAppearances != null) {
            mSquadPlayerAppearances.setText(String.valueOf(item.getAppearances()));
        }
    }
}
