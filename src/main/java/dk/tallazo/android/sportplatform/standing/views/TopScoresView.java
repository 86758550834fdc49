/*
 * Shows a titled list of top scorers, capped at mMax rows. The adapter is created in an instance
 * initializer, which runs before the constructor body, so init can attach it to the list. update
 * stores the tournament id, loads the scorers into the adapter, and reveals the button when there
 * are more scorers than the cap. Clicking a row opens the player profile for that scorer with the
 * stored tournament id.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.ArrayList;
import java.util.List;

public class TopScoresView extends FrameLayout {

    /**
     * The row cap used until setMaxTopScore changes it.
     */
    public static final int DEFAULT_MAX_COUNT = 3;
    private TextView mTitle;
    private Button mButton;
    private FullHeightListView mList;
    private int mTournamentId;
    /**
     * getCount reads this each time it runs. setMaxTopScore doesn't notify the list, so a new cap
     * shows when the list next asks for its count, for example after the next update.
     */
    private int mMax = DEFAULT_MAX_COUNT;

    private InnerAdapter mAdapter;

    public TopScoresView(Context context) {
        super(context);
        init();
    }

    public TopScoresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopScoresView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    {
        // Runs before each constructor's call to init, so mAdapter is never null when setAdapter
        // is called.
        mAdapter = new InnerAdapter();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view__standing__top_scores, this, true);
        mTitle = (TextView) findViewById(R.id.title);
        mButton = (Button) findViewById(R.id.button);
        mList = (FullHeightListView) findViewById(R.id.list);
        mList.setAdapter(mAdapter);
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void update(List<TopScorer> topScorers) {
        // Tournament id 0 is passed on to the player profile when a row is clicked.
        update(topScorers, 0);
    }

    public void update(List<TopScorer> topScorers, int tournamentId) {
        mTournamentId = tournamentId;
        // A null or empty list leaves the rows and the button as they were, but the tournament id
        // is still replaced.
        if (topScorers != null && !topScorers.isEmpty()) {
            // With 5 scorers and a cap of 3, the button is shown and 3 rows are listed. Nothing
            // here hides the button again.
            if (topScorers.size() > mMax) {
                mButton.setVisibility(VISIBLE);
            }
            mAdapter.update(topScorers);
        }
    }

    public void setMaxTopScore(int maxCount) {
        mMax = maxCount;
    }

    public void setButtonClickListener(OnClickListener onClickListener) {
        mButton.setOnClickListener(onClickListener);
    }

    private class InnerAdapter extends BaseAdapter implements OnClickListener {

        /**
         * The adapter keeps its own list, filled by addAll, so later changes to the caller's list
         * don't change which rows are shown.
         */
        private final List<TopScorer> mTopScorers = new ArrayList<>();

        void update(List<TopScorer> topScorers) {
            mTopScorers.clear();
            if (topScorers != null) {
                mTopScorers.addAll(topScorers);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns the smaller of the list size and the cap: 5 scorers and a cap of 3 gives 3,
            // while 2 scorers gives 2.
            return mTopScorers.size() > mMax ? mMax : mTopScorers.size();
        }

        @Override
        public TopScorer getItem(int i) {
            return mTopScorers.get(i);
        }

        @Override
        public long getItemId(int i) {
            return mTopScorers.get(i).hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view is cast straight to TopScoresListItemView, so it must have been
            // created by this adapter.
            TopScoresListItemView v = (TopScoresListItemView) (view == null ? new TopScoresListItemView(getContext()) : view);
            final TopScorer player = getItem(i);
            v.update(player);
            // The position is kept in the tag so onClick can find the scorer.
            v.setTag(i);
            v.setOnClickListener(this);
            return v;
        }

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (position != null) {
                final TopScorer player = getItem(position);
                // Uses the scorer's id and team id, and reads mTournamentId at click time, so the
                // latest update's tournament is the one passed.
                OpenDetailsHelper.with(getContext()).open(PlayerProfileMainFragment.class,
                        PlayerProfileMainFragment.createArguments(player.getId(), player.getTeamId(), mTournamentId, false));
            }
        }
    }
}
