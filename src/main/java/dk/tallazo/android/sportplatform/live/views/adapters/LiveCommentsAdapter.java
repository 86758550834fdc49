/*
 * Shows live match comments, each row giving the comment text, the match minute with any added
 * time, and an icon chosen by ImageResourceHelper. newView inflates a row and binds a VH, which
 * stores itself as the row's tag. updateView later fetches that holder to refill a recycled row.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.Comment;
import dk.tallazo.android.sportplatform.core.views.adapters.SimpleArrayAdapter;
import dk.tallazo.android.sportplatform.core.views.adapters.vo.ViewHolder;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class LiveCommentsAdapter extends SimpleArrayAdapter<Comment> {

    public LiveCommentsAdapter(Context ctx, List<Comment> comments) {
        super(ctx, comments);
    }

    @Override
    protected void updateView(View view, Comment objectToShow) {
        ((VH) view.getTag()).update(objectToShow);
    }

    @Override
    protected View newView(ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.fragment__ed__translation__comments_list_item, parent, false);
        new VH().bind(v);
        return v;
    }

    public static class VH implements ViewHolder<Comment> {
        TextView text;
        TextView min;
        ImageView icon;
        ImageResourceHelper resourceHelper = ImageResourceHelper.getInstance();

        @Override
        public ViewHolder<Comment> bind(View v) {
            text = (TextView) v.findViewById(android.R.id.text1);
            min = (TextView) v.findViewById(R.id.min);
            icon = (ImageView) v.findViewById(android.R.id.icon);
            // Storing the holder as the tag is what lets updateView find it again for recycled
            // rows.
            v.setTag(this);
            return this;
        }

        @Override
        public ViewHolder<Comment> update(Comment val) {
            text.setText(val.getIncidentText());
            // Added time is appended in smaller HTML text only when it is positive. For example,
            // elapsed 45 with plus 2 gives 45' <small>(+2)</small>, which Html.fromHtml then
            // renders.
            String time = val.getElapsed() + "'";
            if (val.getElapsedPlus() > 0) {
                time += " <small>(+" + val.getElapsedPlus() + ")</small>";
            }
            min.setText(Html.fromHtml(time));
            // The icon is set on both branches, to transparent when the helper returns that value,
            // so a recycled row never keeps the previous comment's icon.
            int res = resourceHelper.getCommentImage(val);
            if (res != android.R.color.transparent) {
                icon.setImageResource(res);
            } else {
                icon.setImageResource(android.R.color.transparent);
            }
            return this;
        }
    }
}
