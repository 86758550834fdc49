/*
 * Shows a list of profiles, and each row holds an avatar, a name, a moment count and a follow
 * toggle. When the view is created, the fragment appends four sample profiles to its list and
 * hands that same list to the adapter. The adapter reads the list on each call, so later changes
 * to it appear once the adapter is notified. A row is inflated only when the list view offers no
 * recycled one. A holder cached in the row's tag is then rebound on each getView to the item at
 * that position.
 */
package dk.tallazo.android.sportplatform.core.social.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.social.enteties.SocialProfileEntity;

import java.util.ArrayList;
import java.util.List;

public class SocialConnectionsFragment extends ListFragment {

    private List<SocialProfileEntity> mList = new ArrayList<>();
    private SocialConnectionsAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the list before the adapter is set, so the first layout already has four rows.
        mList.add(SocialProfileEntity.getStab());
        mList.add(SocialProfileEntity.getStab());
        mList.add(SocialProfileEntity.getStab());
        mList.add(SocialProfileEntity.getStab());

        mAdapter = new SocialConnectionsAdapter(mList);
        setListAdapter(mAdapter);
    }

    /**
     * Static, so the adapter keeps no reference to the enclosing fragment.
     */
    private static class SocialConnectionsAdapter extends BaseAdapter {

        private final List<SocialProfileEntity> mList;

        SocialConnectionsAdapter(List<SocialProfileEntity> list) {
            // Keeps the caller's list, not a copy, so the fragment and the adapter share one list.
            mList = list;
        }

        @Override public int getCount() {
            return mList.size();
        }

        @Override public SocialProfileEntity getItem(int position) {
            return mList.get(position);
        }

        @Override public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart; BaseAdapter's default
            // hasStableIds of false matches that.
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means the list has no recycled row to offer; otherwise the passed
            // row already carries its holder in the tag.
            if (convertView == null) {
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // and leaves adding the row to the list view.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_social_profile_list_item, parent, false);
                // Caching the holder in the tag means the four view lookups run once per inflated
                // row, not once per bind.
                convertView.setTag(new Holder(convertView));
            }

            Holder holder = (Holder) convertView.getTag();
            holder.bind(getItem(position));
            return convertView;
        }
    }

    private static class Holder {

        private ImageView mFollowUserImage;
        private ToggleButton mFollowButton;
        private TextView mFollowerName;
        private TextView mFollowerInfo;

        Holder(View view) {
            mFollowUserImage = (ImageView) view.findViewById(R.id.follow_user_image);
            mFollowButton = (ToggleButton) view.findViewById(R.id.follow_button);
            mFollowerName = (TextView) view.findViewById(R.id.follower_name);
            mFollowerInfo = (TextView) view.findViewById(R.id.follower_info);
        }

        void bind(SocialProfileEntity item) {
            // Goes through the shared ImageLoader singleton, so that loader must be configured
            // before any row binds.
            ImageLoader.getInstance().displayImage(item.getImageUrl(), mFollowUserImage);
            mFollowerName.setText(item.getName());
            // The sample profile, with a count of 100, shows "100 moments".
            mFollowerInfo.setText(item.getMomentsCount() + " moments");
        }
    }
}
