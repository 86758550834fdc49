/*
 * Binds TopScorer entries to rows that show the name, the goal count and the shirt icon of the
 * team set through setTeamId. Each row stores the scorer id as its tag. The adapter itself is the
 * click listener, and a click opens that player's profile together with the current team id.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.playerprofile.PlayerProfileActivity;

public class TopPlayersAdapter extends ArrayAdapter<TopScorer> implements View.OnClickListener {
    /**
     * Stays 0 until setTeamId is called, and is used both for the shirt icon and for the profile
     * launch.
     */
    private int mTeamId;

    public TopPlayersAdapter(Context context) {
        super(context, 0);
    }

    /**
     * onClick reads this field when the click happens, so a new id applies to later clicks at
     * once; shirts change only on rows bound after the call.
     */
    public void setTeamId(int mTeamId) {
        this.mTeamId = mTeamId;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TopScorer item;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.view__team_profile__top_player_list_item, viewGroup, false);
        }

        item = getItem(position);
        // Stores the id as a boxed Integer, which onClick casts back from the tag.
        view.setTag(item.getId());

        TextView tv = ((TextView) view.findViewById(R.id.team_profile__top_payer_name));
        tv.setText(item.getName());

        tv = ((TextView) view.findViewById(R.id.team_profile__top_payer_goals));
        tv.setText(String.valueOf(item.getGoals()));

        ImageView imageView = (ImageView) view.findViewById(R.id.team_profile__top_payer_shirt);
        setTShirtImage(imageView);

        view.setOnClickListener(this);

        return view;
    }

    /**
     * Reads the shirt size on every bind and cuts it to whole pixels, then loads the icon of the
     * adapter's team rather than the scorer's.
     */
    private void setTShirtImage(ImageView imgView) {
        final Resources resources = imgView.getContext().getResources();
        final int w = (int) resources.getDimension(R.dimen.team_profile__top_player__shirt_w);
        final int h = (int) resources.getDimension(R.dimen.team_profile__top_player__shirt_h);
        TeamIconProvider.loadTeamIcon(imgView, mTeamId, w, h, true);
    }

    @Override
    public void onClick(View v) {
        Integer playerId = (Integer) v.getTag();
        // Opens the profile with the tagged player id and the current team id; the trailing 0 and
        // false are passed as given.
        PlayerProfileActivity.startActivity(v.getContext(), playerId, mTeamId, 0, false);
    }
}
