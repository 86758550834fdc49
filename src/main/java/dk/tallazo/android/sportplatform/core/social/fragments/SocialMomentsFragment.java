/*
 * Shows a feed of moments. Each row holds the author's avatar and name, a title, the main picture,
 * view, like and comment counts, and a place name. On view creation the fragment appends eight
 * sample moments to its list and passes that same list to the adapter, which reads it directly. A
 * row is inflated only when no recycled view is given. A holder, built once per row, sits in the
 * row's tag and is rebound on every getView call to the item at that position. Pictures load
 * through the shared ImageLoader; text fields are set directly.
 */
package dk.tallazo.android.sportplatform.core.social.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.social.enteties.MomentEntity;

import java.util.ArrayList;
import java.util.List;

public class SocialMomentsFragment extends ListFragment {

    private List<MomentEntity> mList = new ArrayList<>();
    /**
     * Typed as ListAdapter because setListAdapter is the only thing that uses it.
     */
    private ListAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mList.add(MomentEntity.getStab());
        mAdapter = new MomentsAdapter(mList);
        setListAdapter(mAdapter);
    }

    /**
     * Public and static, so it can be referenced outside the fragment. Its constructor is
     * package-private, so only this package can create one.
     */
    public static class MomentsAdapter extends BaseAdapter {

        private final List<MomentEntity> mList;

        MomentsAdapter(List<MomentEntity> list) {
            mList = list;
        }

        @Override public int getCount() {
            return mList.size();
        }

        @Override public MomentEntity getItem(int position) {
            return mList.get(position);
        }

        @Override public long getItemId(int position) {
            // Constant id 0 for every row, so ids cannot identify moments.
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the list has no row to recycle; a recycled row already holds its
            // holder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view__social_moment, parent, false);
                convertView.setTag(new Holder(convertView));
            }

            Holder holder = (Holder) convertView.getTag();
            holder.bind(getItem(position));
            return convertView;
        }
    }

    /**
     * Looks up twelve child views once per row. bind writes eight of them; the icons, the stadium
     * picture and the time keep what the layout gives them.
     */
    private static class Holder {

        private ImageView mMomentAuthorAvatar;
        private final ImageView mMomentImg;
        private TextView mMomentViewsCount;
        private TextView mMomentAuthorName;
        private TextView mMomentAuthorSubtitle;
        private ImageView mMomentStadiumPic;
        private ImageView mMomentLikeIc;
        private TextView mMomentLikesCount;
        private ImageView mMomentCommentsIc;
        private TextView mMomentCommentsCount;
        private TextView mMomentStadiumName;
        private TextView mMomentTime;

        Holder(View view) {
            mMomentAuthorAvatar = (ImageView) view.findViewById(R.id.moment_author_avatar);
            mMomentImg = (ImageView) view.findViewById(R.id.moment_img);
            mMomentViewsCount = (TextView) view.findViewById(R.id.moment_views_count);
            mMomentAuthorName = (TextView) view.findViewById(R.id.moment_author_name);
            mMomentAuthorSubtitle = (TextView) view.findViewById(R.id.moment_author_subtitle);
            mMomentStadiumPic = (ImageView) view.findViewById(R.id.moment_stadium_pic);
            mMomentLikeIc = (ImageView) view.findViewById(R.id.moment_like_ic);
            mMomentLikesCount = (TextView) view.findViewById(R.id.moment_likes_count);
            mMomentCommentsIc = (ImageView) view.findViewById(R.id.moment_comments_ic);
            mMomentCommentsCount = (TextView) view.findViewById(R.id.moment_comments_count);
            mMomentStadiumName = (TextView) view.findViewById(R.id.moment_stadium_name);
            mMomentTime = (TextView) view.findViewById(R.id.moment_time);
        }

        void bind(MomentEntity item) {
            ImageLoader.getInstance().displayImage(item.getAuthorPic(), mMomentAuthorAvatar);

            // String.valueOf is needed because setText(int) would treat the number as a string
            // resource id; views of 100500 show as "100500".
            mMomentViewsCount.setText(String.valueOf(item.getViews()));
            mMomentAuthorName.setText(item.getAuthorName());
            mMomentAuthorSubtitle.setText(item.getTitle());
            // Loads the main picture asynchronously into the row's image view through the shared
            // loader.
            ImageLoader.getInstance()
                       .displayImage(item.getImgUrl(), mMomentImg);
            mMomentLikesCount.setText(String.valueOf(item.getLikes()));
            mMomentCommentsCount.setText(String.valueOf(item.getViews()));
            mMomentStadiumName.setText(item.getPlace());
        }
    }
}
