/*
 * Fills the profile header with the shirt number, player name, team name and a team shirt image
 * sized from dimension resources. The views are bound in onViewCreated, and both profile callbacks
 * rely on that having happened. Loads and later updates go through the same updateViews, so every
 * field is redrawn the same way each time. The section has no empty path: it always reports
 * notifyShowed.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerInfo;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class HeaderFragment extends BasePlayerProfileFragment {
    private ImageView mShirtView;
    private TextView mNameView;
    private TextView mStatusView;
    private TextView mNumView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__player_profile__header, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShirtView = (ImageView)view.findViewById(R.id.player_profile__shirt);
        mNameView = (TextView)view.findViewById(R.id.player_profile__name);
        mStatusView = (TextView)view.findViewById(R.id.player_profile__status);
        mNumView = (TextView)view.findViewById(R.id.player_profile__num);
    }

    @Override protected void onProfileUpdated(PlayerProfile profile) {
        updateViews(profile);
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        updateViews(profile);
    }

    private void updateViews(PlayerProfile profile) {
        final PlayerInfo info = profile.getInfo();

        // A number of 0 is shown as blank text instead of "0"; 7 becomes "7" and 0 becomes "".
        mNumView.setText(info.getNumber() == 0 ? "" : String.valueOf(info.getNumber()));
        mNameView.setText(info.getName());
        // The status line shows the team name taken from the player info.
        mStatusView.setText(info.getTeamName());

        // getDimension returns pixels as a float, and the int cast truncates it, so 48.7 px
        // becomes 48.
        final int w = (int)getResources().getDimension(R.dimen.player_profile__main__shirt_w);
        final int h = (int)getResources().getDimension(R.dimen.player_profile__main__shirt_h);
        // The shirt image is keyed by the profile's team id, not by anything in PlayerInfo.
        ImageResourceHelper.getInstance().loadTShirt(mShirtView, profile.getTeamId(), w, h, true);

        // This is reached on every call, so the header never hides itself.
        notifyShowed();
    }
}
