/*
 * Turns a list of Player objects into squad rows whose layout is fixed at construction by
 * SquadLayoutType. Each newly inflated row gets a SquadViewHolder in its tag, and every bind
 * passes the player and the current team id to that holder.
 */
package dk.tallazo.android.sportplatform.teamprofile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.core.model.entities.profile.Player;

public class SquadAdapter extends ArrayAdapter<Player> {
    private final SquadLayoutType mType;
    private int mTeamId;

    public SquadAdapter(Context context, int teamId, SquadLayoutType layoutType) {
        super(context, 0);
        mTeamId = teamId;
        mType = layoutType;
    }

    /**
     * The team id starts at 0 until setTeamId is called.
     */
    public SquadAdapter(Context context, SquadLayoutType layoutType) {
        this(context, 0, layoutType);
    }

    /**
     * Only rows bound after this call use the new id; rows already on screen keep their old shirt
     * until they are bound again.
     */
    public void setTeamId(int mTeamId) {
        this.mTeamId = mTeamId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a row is inflated, so recycled rows reuse the holder found
        // in their tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(mType.layoutId, parent, false);
            convertView.setTag(new SquadViewHolder(convertView));
        }
        SquadViewHolder holder = (SquadViewHolder) convertView.getTag();
        holder.update(getItem(position), mTeamId);
        return convertView;
    }
}
