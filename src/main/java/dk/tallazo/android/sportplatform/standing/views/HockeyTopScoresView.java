/*
 * Shows a title, a list capped at mMax top scorers and a button that becomes visible when more
 * scorers were given than are listed. update copies at most mMax scorers, in the given order, into
 * the static adapter. The adapter binds each row through a ViewHolder and loads the team shirt
 * image at a fixed size. setMaxTopScore only affects later update calls. The button's action comes
 * from setButtonClickListener.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class HockeyTopScoresView extends FrameLayout {

    /**
     * Number of rows shown unless setMaxTopScore changes it.
     */
    public static final int DEFAULT_MAX_COUNT = 3;

    private TextView mTitle;
    private Button mButton;
    private FullHeightListView mList;

    private int mTournamentId;

    private int mMax = DEFAULT_MAX_COUNT;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() already returns
     * this view's context here. The adapter therefore exists before init attaches it to the list.
     */
    private TopScoreListAdapter mAdapter = new TopScoreListAdapter(getContext());

    public HockeyTopScoresView(Context context) {
        // The one- and three-argument constructors both delegate to the two-argument one, so init
        // runs exactly once per instance.
        this(context, null);
    }

    public HockeyTopScoresView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HockeyTopScoresView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.standing__views__hockey_top_scorer, this, true);

        mTitle = (TextView)findViewById(R.id.title);
        mButton = (Button)findViewById(R.id.button);
        mList = (FullHeightListView)findViewById(R.id.list);
        mList.setAdapter(mAdapter);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int stringId) {
        setTitle(getContext().getString(stringId));
    }

    public void update(List<TopScorer> scorers) {
        // Callers that have no tournament store 0 as the id.
        update(scorers, 0);
    }

    public void update(List<TopScorer> scorers, int tournamentId) {
        mTournamentId = tournamentId;

        // A null or empty list leaves the current rows and the button as they are.
        if (scorers != null && !scorers.isEmpty()) {
            // Example: with mMax at 3 and five scorers, the button is made visible and only the
            // first three scorers are added.
            if (scorers.size() > mMax) {
                mButton.setVisibility(View.VISIBLE);
            }

            // Earlier rows are cleared so that a repeated update replaces the list rather than
            // appending to it.
            mAdapter.clear();
            int i = 0;
            for (TopScorer topScorer : scorers) {
                // Stops copying once mMax items are added. With mMax at 0, no rows are shown.
                if (i >= mMax) {
                    break;
                }
                mAdapter.add(topScorer);
                i++;
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    public void setMaxTopScore(int maxCount) {
        mMax = maxCount;
    }

    public void setButtonClickListener(OnClickListener clickListener) {
        mButton.setOnClickListener(clickListener);
    }

    public static class TopScoreListAdapter extends ArrayAdapter<TopScorer> {

        /**
         * Width and height come from the same dimension, so the shirt is drawn square.
         * getContext() works here because field initializers run after ArrayAdapter's constructor
         * has stored the context.
         */
        private int shirtW = (int)getContext().getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
        private int shirtH = (int)getContext().getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);

        public TopScoreListAdapter(Context context) {
            super(context, R.layout.view__ed__form__top_scores__list_item);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports itself as disabled, so the list treats rows as not clickable or
            // selectable.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated, its child views are looked up once and kept in a ViewHolder
            // set as the row's tag. Recycled rows take the holder back from the tag and skip the
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__ed__form__top_scores__list_item, parent, false);
                holder = new ViewHolder();
                holder.shirt = (ImageView)convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
                holder.name = (TextView)convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_player);
                holder.teamName = (TextView)convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_team);
                holder.assists = (TextView)convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_first);
                holder.goals = (TextView)convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_penalty);
                holder.total = (TextView)convertView.findViewById(R.id.ed_match__form__top_scores__lit_item_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            TopScorer item = getItem(position);
            ImageResourceHelper.getInstance().loadTShirt(holder.shirt, item.getTeamId(), shirtW, shirtH, true);
            holder.name.setText(item.getName());
            holder.teamName.setText(item.getTeamName());
            holder.assists.setText(String.valueOf(item.getAssists()));
            holder.goals.setText(String.valueOf(item.getGoals()));
            // The total is computed here as assists plus goals. For example, 4 assists and 7 goals
            // show 11.
            holder.total.setText(String.valueOf(item.getAssists() + item.getGoals()));
            // The row's view id is set to its position in the list.
            convertView.setId(position);
            convertView.setEnabled(isEnabled(position));

            return convertView;
        }

        static class ViewHolder {
            ImageView shirt;
            TextView name;
            TextView teamName;
            TextView assists;
            TextView goals;
            TextView total;
        }
    }
}
