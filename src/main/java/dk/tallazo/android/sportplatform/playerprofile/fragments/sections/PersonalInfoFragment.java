/*
 * Shows position, age, height and weight from the player info. Only the initial load fills the
 * views; onProfileUpdated is empty, so later updates leave the loaded values in place. The raw
 * position string is matched case-insensitively against four known values and mapped to localized
 * strings. Any other position is shortened instead.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerInfo;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;

public class PersonalInfoFragment extends BasePlayerProfileFragment {
    private TextView mPosView;
    private TextView mAgeView;
    private TextView mHeightView;
    private TextView mWeightView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__player_profile__personal_info, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPosView = (TextView)view.findViewById(R.id.player_profile__position);
        mAgeView = (TextView)view.findViewById(R.id.player_profile__age);
        mHeightView = (TextView)view.findViewById(R.id.player_profile__height);
        mWeightView = (TextView)view.findViewById(R.id.player_profile__weight);
    }

    /**
     * Updates are ignored, so the values written by the load stay on screen.
     */
    @Override protected void onProfileUpdated(PlayerProfile profile) {
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        final PlayerInfo info = profile.getInfo();

        // The match is made with equalsIgnoreCase on the literal, so "Keeper", "KEEPER" and
        // "keeper" all map to the keeper string. In the fallback, "Striker" becomes "STR", and
        // "GK" stays "GK" because min(3, 2) keeps the whole string. The fallback calls length and
        // substring on the position, so it needs a non-null value.
        if ("keeper".equalsIgnoreCase(info.getPosition())) {
            mPosView.setText(getString(R.string.keeper));
        } else if ("defender".equalsIgnoreCase(info.getPosition())) {
            mPosView.setText(getString(R.string.defender));
        } else if ("midfielder".equalsIgnoreCase(info.getPosition())) {
            mPosView.setText(getString(R.string.midfielder));
        } else if ("forward".equalsIgnoreCase(info.getPosition())) {
            mPosView.setText(getString(R.string.forward));
        } else {
            // Unknown position: show its first three letters as an abbreviation
            mPosView.setText(info.getPosition().substring(0, Math.min(3, info.getPosition().length())).toUpperCase());
        }
        // Age, height and weight are shown as bare numbers, with no units added here.
        mAgeView.setText(String.valueOf(info.getAge()));
        mHeightView.setText(String.valueOf(info.getHeight()));
        mWeightView.setText(String.valueOf(info.getWeight()));

        // Reported shown after every load, whichever values were present.
        notifyShowed();
    }
}
