/*
 * Shows a home and an away team side by side, each with a shirt icon and a name, taken from two
 * TeamSource values. Every constructor inflates the layout into this view and binds the four
 * children, so updateTeamSources can be called any time after construction. TeamSource carries a
 * team id, a name and the pixel size at which to load the icon.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

public class TeamsTitleView extends FrameLayout {

    private ImageView mHomeTeamShirt;
    private ImageView mAwayTeamShirt;
    private TextView mHomeTeamName;
    private TextView mAwayTeamName;

    public TeamsTitleView(Context context) {
        super(context);
        init();
    }

    public TeamsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamsTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        View parent = inflate(getContext(), R.layout.view__ed__teams_title, this);
        mHomeTeamShirt = (ImageView) parent.findViewById(R.id.homeTeamShirt);
        mAwayTeamShirt = (ImageView) parent.findViewById(R.id.awayTeamShirt);
        mHomeTeamName = (TextView) parent.findViewById(R.id.homeTeamName);
        mAwayTeamName = (TextView) parent.findViewById(R.id.awayTeamName);
    }

    public void updateTeamSources(TeamSource home, TeamSource away) {
        // If either source is null, the whole view stays unchanged, even when the other source is
        // present.
        if (home == null || away == null) {
            return;
        }

        TeamIconProvider.loadTeamIcon(mHomeTeamShirt, home.getTeamId(), home.getIconWidth(), home.getIconHeight(), true);
        // Both icons are loaded at the width and height taken from the home source; the away
        // source's size is not read here.
        TeamIconProvider.loadTeamIcon(mAwayTeamShirt, away.getTeamId(), home.getIconWidth(), home.getIconHeight(), false);

        mHomeTeamName.setText(home.getTeamName());
        mAwayTeamName.setText(away.getTeamName());
    }

    /**
     * Immutable value object: every field is final and set only in the constructor.
     */
    public static class TeamSource {
        private final int mTeamId;
        private final String mTeamName;
        private final int mIconWidth;
        private final int mIconHeight;

        public TeamSource(final int teamId, final String teamName, final int iconWidth, final int iconHeight) {
            mTeamId = teamId;
            mTeamName = teamName;
            mIconWidth = iconWidth;
            mIconHeight = iconHeight;
        }

        public int getTeamId() {
            return mTeamId;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public int getIconWidth() {
            return mIconWidth;
        }

        public int getIconHeight() {
            return mIconHeight;
        }
    }
}
