/*
 * Shows the profile header, with the picture, name, view and like counts, team badge and team
 * name. onCreateView inflates the header layout, caches its child views, then loads one fixed
 * picture into the profile image through the shared ImageLoader. The other cached views keep the
 * layout's content.
 */
package dk.tallazo.android.sportplatform.core.social.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;

public class SocialProfileHeadFragment extends Fragment {

    private ImageView mProfileImage;
    private TextView mProfileName;
    private TextView mProfileViewsCount;
    private TextView mProfileLikeCount;
    private ImageView mSocialProfileTeam;
    private TextView mSocialProfileTeamName;

    /**
     * Returns a new fragment with no arguments set on it.
     */
    public static final SocialProfileHeadFragment createInstance(int userId) {
        return new SocialProfileHeadFragment();
    }

    /**
     * Fills the view fields; it must run before anything reads them, so onCreateView calls it
     * right after inflating.
     */
    private void obtainViews(View view) {
        mProfileImage = (ImageView) view.findViewById(R.id.profile_image);
        mProfileName = (TextView) view.findViewById(R.id.profile_name);
        mProfileViewsCount = (TextView) view.findViewById(R.id.profile_views_count);
        mProfileLikeCount = (TextView) view.findViewById(R.id.profile_like_count);
        mSocialProfileTeam = (ImageView) view.findViewById(R.id.social_profile_team_);
        mSocialProfileTeamName = (TextView) view.findViewById(R.id.social_profile_team_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment__social_profile_header, container, false);
        obtainViews(rootView);
        // Runs after obtainViews so that mProfileImage is set; loading is asynchronous and needs
        // the shared loader configured beforehand.
        ImageLoader.getInstance().displayImage("http://lurkmore.so/images/3/33/Che_canonical.jpg", mProfileImage);
        return rootView;
    }
}
