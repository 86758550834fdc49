/*
 * Shows the team standings in a RecyclerView, one row per team with rank, name and points. Each
 * row is inflated from the team item layout, and the holder finds its child views once. Every bind
 * overwrites all four fields from the Team, so a recycled row keeps nothing from its previous
 * team.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.model.f1.Team;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

public class TeamAdapter extends AbsRecyclerAdapter<Team, TeamAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view__f1__team__list_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The holder reads the team at the current adapter position on every bind.
        viewHolder.update(getItem(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rank;
        private TextView teamName;
        private TextView points;
        private ImageView flag;

        public ViewHolder(View v) {
            super(v);

            this.rank = (TextView) v.findViewById(R.id.rank);
            this.teamName = (TextView) v.findViewById(R.id.team_name);
            this.points = (TextView) v.findViewById(R.id.points);
            this.flag = (ImageView) v.findViewById(R.id.flag);
        }

        public void update(Team team) {
            rank.setText(String.valueOf(team.getRank()));
            teamName.setText(team.getName());
            points.setText(String.valueOf(team.getPoints()));
            // The image shown in the flag view comes from the F1 car image lookup, keyed by the
            // team's participant id.
            flag.setImageResource(ImageResourceHelper.getInstance().getF1CarImage(team.getParticipantId()));
        }
    }
}
