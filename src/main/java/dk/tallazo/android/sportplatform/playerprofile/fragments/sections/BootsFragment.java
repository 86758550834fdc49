/*
 * Fills a player-profile section with the player's boots: brand and model as one line of text, and
 * a 50x50 image fetched by boots id. The view references are looked up in onViewCreated. Both the
 * loaded and the updated profile callbacks run the same showInfo, so a later update can switch the
 * section between shown and hidden. The outcome is reported to the base class through notifyShowed
 * or notifyEmpty.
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
import dk.tallazo.android.sportplatform.core.model.entities.profile.Boots;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class BootsFragment extends BasePlayerProfileFragment {
    private ImageView mBootsView;
    private TextView mBootsBrand;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__player_profile__boots, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBootsView = (ImageView)view.findViewById(R.id.player_profile__boots_img);
        mBootsBrand = (TextView)view.findViewById(R.id.player_profile__boots_brand);
    }

    @Override protected void onProfileUpdated(PlayerProfile profile) {
        showInfo(profile);
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        showInfo(profile);
    }

    private void showInfo(PlayerProfile profile) {
        final Boots boots = profile.getBoots();

        // An id of 0 is treated the same as missing boots, so the section is hidden rather than
        // showing an image for id 0. For example, brand "X", model "Y" and id 12 give the text "X
        // Y" and load image 12 at 50x50.
        if (boots != null && boots.getId() != 0) {
            mBootsBrand.setText(boots.getBrand() + " " + boots.getModel());
            ImageResourceHelper.getInstance().loadBoots(mBootsView, boots.getId(), 50, 50);

            // The shown branch sets visibility before notifyShowed, while the empty branch reports
            // first and hides after. Both branches use the root view from onCreateView, so this
            // only works once the view exists.
            getView().setVisibility(View.VISIBLE);
            notifyShowed();
        } else {
            notifyEmpty();
            getView().setVisibility(View.GONE);
        }
    }
}
