/*
 * Shows a suspension line built from the number of days and the suspension name, or hides the
 * section when the profile has no suspension. The section is reported empty as soon as its views
 * are bound. Each load or update then runs showInfo, which either shows the root view and reports
 * shown, or reports empty and hides it.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Suspension;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class SuspensionFragment extends BasePlayerProfileFragment {

    private TextView tvSuspentedInfo;
    private TextView tvTeams;

    @Override public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__player_profile__suspension, null);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvSuspentedInfo = (TextView)view.findViewById(R.id.tv_ProfilePlayer_SuspentedInfo);
        tvTeams = (TextView)view.findViewById(R.id.tv_ProfilePlayer_Teams);

        // Reported empty until a profile arrives and showInfo decides.
        notifyEmpty();
    }

    @Override protected void onProfileUpdated(PlayerProfile profile) {
        showInfo(profile);
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        showInfo(profile);
    }

    private void showInfo(PlayerProfile profile) {
        Suspension suspension = profile.getSuspension();
        if (suspension != null) {
            // Days come first and the name second, so the suspended_for_days format must take its
            // arguments in that order. For example, days 3 and name "X" put 3 in the first
            // placeholder and "X" in the second.
            String format =
                    String.format(getString(R.string.suspended_for_days), suspension.getDays(), suspension.getName());
            tvSuspentedInfo.setText(format);
            getView().setVisibility(View.VISIBLE);
            notifyShowed();
        } else {
            notifyEmpty();
            // The empty path reports before hiding. The shown branch does the reverse: it sets
            // visibility first, then calls notifyShowed.
            getView().setVisibility(View.GONE);
        }
    }
}
