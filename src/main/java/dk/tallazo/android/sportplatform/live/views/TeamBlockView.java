/*
 * Shows one team's name and shirt icon from an Event, with a home flag choosing the side. Views
 * are bound in onFinishInflate, so updateWithEvent must run after inflation. It takes getSHomeName
 * or getSAwayName and the matching team id, then loads the icon at a size from dimension resources
 * into the home or away image view.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

public class TeamBlockView extends LinearLayout{
    TextView name;
    ImageView tshirt;

    View nameContainer;



    ImageView tshirtAway;

    public TeamBlockView(Context context) {
        super(context);
    }

    public TeamBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        name = (TextView) findViewById(R.id.ed_info_home_name);
        tshirt = (ImageView) findViewById(R.id.tshirt);

        tshirtAway = (ImageView) findViewById(R.id.tshirt_away);

        nameContainer = findViewById(R.id.name_container);
    }

    public void updateWithEvent(Event event, boolean home){
        String teamName;

        if (home){
            teamName = event.getSHomeName();
        }else {
            teamName = event.getSAwayName();
        }

        name.setText(teamName);

        // The icon size is read in pixels from dimension resources and is the same for both sides.
        int w = getResources().getDimensionPixelSize(R.dimen.match_info_tshirt_width);
        int h = getResources().getDimensionPixelSize(R.dimen.match_info_tshirt_height);
        int teamId;
        if (home){
            teamId = event.getHomeId();
        }else {
            teamId = event.getAwayId();
        }

        // The home flag picks the target ImageView and is also passed to the loader; the other
        // ImageView is left untouched.
        TeamIconProvider.loadTeamIcon(home ? tshirt : tshirtAway, teamId, w, h, home);
    }
}
