/*
 * Shows a player's injury as a formatted description plus the expected return text, or hides the
 * section when the profile carries no injury. The section is reported empty as soon as its views
 * are bound. Both profile callbacks then run showInfo, which can flip the section to shown or back
 * to hidden.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Injury;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class InjuryFragment extends BasePlayerProfileFragment {

    private TextView tvInjuryInfo;
    private TextView tvWhenReturn;

    @Override public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__player_profile__injury, null);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvInjuryInfo = (TextView)view.findViewById(R.id.tv_ProfilePlayer_InjuryInfo);
        tvWhenReturn = (TextView)view.findViewById(R.id.tv_ProfilePlayer_WhenReturn);

        // Reported empty up front, so until a profile arrives the section counts as having nothing
        // to show.
        notifyEmpty();
    }

    @Override protected void onProfileUpdated(PlayerProfile profile) {
        showInfo(profile);
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        showInfo(profile);
    }

    private void showInfo(PlayerProfile profile) {
        Injury injury = profile.getInjury();
        if (injury != null) {
            // Only the injury name is passed to the injured_for_days string. That resource must
            // use a single format argument, or String.format throws.
            String format = String.format(getString(R.string.injured_for_days), injury.getName());
            tvInjuryInfo.setText(format);
            // The expected return is shown as it comes from the model, with no formatting.
            tvWhenReturn.setText(injury.getExpectedReturn());

            getView().setVisibility(View.VISIBLE);
            notifyShowed();
        } else {
            // The empty path reports first and then hides the root view.
            notifyEmpty();
            getView().setVisibility(View.GONE);
        }
    }
}
