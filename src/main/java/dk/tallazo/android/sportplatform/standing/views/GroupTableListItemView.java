/*
 * Renders one group as a header line and its teams, numbered and split across two columns. init
 * inflates the layout once and caches the header and both column containers. update then fills
 * them from a Group, putting even indices in the left column and odd ones in the right, so reading
 * across each row follows the team order.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.stage.Group;
import dk.tallazo.android.sportplatform.core.sync.Storage;

import java.util.List;

public class GroupTableListItemView extends FrameLayout {

	private TextView mGroup;
	private ViewGroup mLeft;
	private ViewGroup mRight;

	public GroupTableListItemView(Context context) {
		super(context);
		init();
	}

	public GroupTableListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GroupTableListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view__standing__group_table_list_item, this, true);

		mGroup = (TextView)findViewById(R.id.group);
		mLeft = (ViewGroup)findViewById(R.id.left_column);
		mRight = (ViewGroup)findViewById(R.id.right_column);
	}

	public void update(Group group) {
		String groupText = getContext().getString(R.string.label_group);
		mGroup.setText(groupText + " " + group.getName());

		List<Team> teams = group.getTeams();
		if (teams != null && !teams.isEmpty()) {
			int ekstraBonusnummer = 0;
			// When the group belongs to the stage id held in the synced app constants, numbering
			// is shifted by 8.
			if (group.getStageId() == Storage.with(getContext()).getSyncAppConstants().getEkstraklasseRelegationStageId()) {
				ekstraBonusnummer = 8;
			}

			for (int i = 0; i < teams.size(); i++) {
				ViewGroup parent;
				if (i % 2 == 1) {
					parent = mRight;
				} else {
					parent = mLeft;
				}

				// Numbering is one-based plus the offset. With offset 8, index 0 shows "9." and
				// index 3 shows "12."; without it they show "1." and "4.".
				int teamNumber = i + 1 + ekstraBonusnummer;
				// This view is passed as parent only so the row gets layout params. attachToRoot
				// is false because the row is added to the chosen column instead.
				TextView v = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.view__standing__group_table_list_item__team_view, this, false);
				v.setText(teamNumber + ". " + teams.get(i).getName());
				parent.addView(v);
			}
		}
	}
}
