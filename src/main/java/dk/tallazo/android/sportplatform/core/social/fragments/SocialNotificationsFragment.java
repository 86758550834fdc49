/*
 * Inflates the notifications screen and keeps its list view in a field. The nested adapter
 * recycles rows the same way the other social lists do. A row is inflated from the notification
 * layout only when no recycled view is passed, and a holder caching the row's seven child views is
 * stored in its tag. getView then fetches the item at the position and passes it to that holder's
 * bind.
 */
package dk.tallazo.android.sportplatform.core.social.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.social.enteties.SocialNotificationEntity;

import java.util.List;

public class SocialNotificationsFragment extends Fragment {

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment__social_notifications, container, false);
        // Looked up once per created view, so the field points to the list of the current view.
        mListView = (ListView) rootView.findViewById(R.id.notifications_list);
        return rootView;
    }

    public static class SocialNotificationsAdapter extends BaseAdapter {

        private final List<SocialNotificationEntity> mList;
        /**
         * Built once from the constructor's context and reused for every inflation, instead of
         * being taken from the parent on each getView call.
         */
        private final LayoutInflater mInflater;

        /**
         * Package-private, so only classes in this package can build the adapter.
         */
        SocialNotificationsAdapter(Context context, List<SocialNotificationEntity> list) {
            mInflater = LayoutInflater.from(context);
            mList = list;
        }

        @Override public int getCount() {
            return mList.size();
        }

        @Override public SocialNotificationEntity getItem(int position) {
            return mList.get(position);
        }

        @Override public long getItemId(int position) {
            // Every row reports id 0, so ids do not distinguish notifications.
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; rows handed back already carry a
            // holder in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_social_notification, parent, false);
                convertView.setTag(new Holder(convertView));
            }

            SocialNotificationEntity item = getItem(position);

            Holder holder = (Holder) convertView.getTag();
            holder.bind(item);
            return convertView;
        }
    }

    private static class Holder {

        private ImageView mNotificationImage;
        private TextView mNotificationAuthor;
        private TextView mNotificationInfo;
        private LinearLayout mNotificationQuotedLayout;
        private ImageView mNotificationQuotedImg;
        private TextView mNotificationQuotedTitle;
        private TextView mNotificationQuotedSubtitle;

        /**
         * Each cast must match the layout's view type; for example, if notification_quoted_layout
         * is not a LinearLayout, the cast throws ClassCastException.
         */
        Holder(View view) {
            mNotificationImage = (ImageView) view.findViewById(R.id.notification_image);
            mNotificationAuthor = (TextView) view.findViewById(R.id.notification_author);
            mNotificationInfo = (TextView) view.findViewById(R.id.notification_info);
            mNotificationQuotedLayout = (LinearLayout) view.findViewById(R.id.notification_quoted_layout);
            mNotificationQuotedImg = (ImageView) view.findViewById(R.id.notification_quoted_img);
            mNotificationQuotedTitle = (TextView) view.findViewById(R.id.notification_quoted_title);
            mNotificationQuotedSubtitle = (TextView) view.findViewById(R.id.notification_quoted_subtitle);
        }

        public void bind(SocialNotificationEntity entety) {

        }
    }
}
