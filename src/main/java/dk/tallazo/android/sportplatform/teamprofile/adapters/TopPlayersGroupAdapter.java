/*
 * Groups a team's players by position for an expandable list, using four fixed groups in the order
 * keeper, defender, midfielder, forward. Each group lists the players whose position string
 * matches its key exactly. Group headers show the translated position name in upper case. Child
 * rows show name, shirt number, team shirt and the injury, suspension and transfer rumour flags.
 * Player ids are stored as row tags, and clicks with a non-zero id open the player profile.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.ArrayListMultimap;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Player;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.playerprofile.PlayerProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopPlayersGroupAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Static, so every instance shares it; it maps each group key to its plural header string
     * resource and is read by getGroupView.
     */
    static Map<String, Integer> translateMap = new HashMap<String, Integer>();

    static {
        translateMap.put("keeper", R.string.keepers);
        translateMap.put("defender", R.string.defenders);
        translateMap.put("midfielder", R.string.midfielders);
        translateMap.put("forward", R.string.forwards);
    }

    private final List<Player> mList;
    /**
     * Keeps players per position in insertion order, and for a key with no players get returns an
     * empty list, so such a group has 0 children.
     */
    private ArrayListMultimap<String, Player> mPlayersMap = ArrayListMultimap.create();
    private ArrayList<String> groups = new ArrayList<String>();
    private final int mTeamId;
    private Context context;

    public TopPlayersGroupAdapter(Context context, List<Player> list, int teamId) {
        mList = list;
        mTeamId = teamId;
        this.context = context;
        // The map is built once here, so later changes to the passed list do not reach the groups
        // or children.
        processMap();
    }

    private void processMap() {
        // Players whose position matches none of the four keys are stored but never shown, because
        // groups holds only those four keys.
        for (Player p : mList) {
            mPlayersMap.put(p.getPosition(), p);
        }
        groups.clear();
        groups.add("keeper");
        groups.add("defender");
        groups.add("midfielder");
        groups.add("forward");
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mPlayersMap.get(getGroup(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Player getChild(int groupPosition, int childPosition) {
        return mPlayersMap.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the hashCode of a constant key string, so it stays the same across
        // calls, as hasStableIds promises.
        return getGroup(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the player id.
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The header text is the group key's string resource from translateMap, upper-cased with
        // the default locale.
        View v = view;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            v = inflater.inflate(R.layout.view__team__profile__position_header, viewGroup, false);
        }
        ((TextView) v.findViewById(R.id.team__profile__position_header))
                .setText(context.getString(translateMap.get(getGroup(groupPosition))).toUpperCase());
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            v = inflater.inflate(R.layout.view__team_profile__player_list_item, viewGroup, false);
        }
        Player item = getChild(groupPosition, childPosition);

        ImageView inj = (ImageView) v.findViewById(R.id.team_profile__player_inj);
        ImageView susp = (ImageView) v.findViewById(R.id.team_profile__player_susp);
        ImageView transf = (ImageView) v.findViewById(R.id.team_profile__player_transf);
        TextView playerNum = (TextView) v.findViewById(R.id.team_profile__player_num);

        // A non-zero flag shows its icon, and 0 sets it to GONE, so the hidden icon takes no space
        // in the row.
        checkValue(inj, item.getHasInjury());
        checkValue(susp, item.getHasSuspension());
        checkValue(transf, item.getHasTransferRumor());

        ImageView imageView = (ImageView) v.findViewById(R.id.team_profile__player_shirt);
        setTShirtImage(imageView);

        TextView name = (TextView) v.findViewById(R.id.team_profile__player_name);
        name.setText(item.getName());

        // Shirt number 0 is shown as empty text, so 10 shows "10" and 0 shows "".
        playerNum.setText(String.valueOf(
                item.getNumber() != 0 ? item.getNumber() : "")
        );

        // The id is stored boxed, and onClick unboxes it and ignores 0.
        v.setTag(item.getId());
        v.setOnClickListener(this);
        return v;
    }

    private void setTShirtImage(ImageView imgView) {
        final Resources resources = imgView.getContext().getResources();
        final int w = (int) resources.getDimension(R.dimen.team_profile__top_player__shirt_w);
        final int h = (int) resources.getDimension(R.dimen.team_profile__top_player__shirt_h);
        TeamIconProvider.loadTeamIcon(imgView, mTeamId, w, h, true);
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so clicks come through the listener set on each row
        // instead.
        return false;
    }

    private void checkValue(ImageView view, int val) {
        if (val != 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int playerId = (Integer) v.getTag();
        // A player id of 0 opens nothing.
        if (playerId != 0) {
            PlayerProfileActivity.startActivity(v.getContext(), playerId, mTeamId, 0, false);
        }
    }
}
