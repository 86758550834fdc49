/*
 * Shows ball-possession statistics for one event: two team labels with percentages, a circle whose
 * progress is the home share, and a four-row list. loadData fetches both the event, which supplies
 * the team names, and the possession figures for the id. updateUI fills the labels, list and
 * circle, and caches the data so onResume can redraw it. startAnimation fades the labels in and
 * animates the circle, while resetViewData sets the circle to zero and hides the labels.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSBallPossession;
import dk.tallazo.android.sportplatform.core.views.DualAnimationCircleView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EDExtBallPossessionLSFragment extends EDExtFragment<LSBallPossession> {
    private DualAnimationCircleView mCircleIndicator;
    private BaseAdapter mAdapter;
    private TextView mHomeTeam;
    private TextView mAwayTeam;
    private ListView mStatsList;
    private Event mEvent;
    private List<ValuesListAdapter.BallPossessionItem> mList = new ArrayList<>();
    private LSBallPossession mData;

    @Override
    public LSBallPossession loadData(int eventId) throws RetrofitException {
        // mEvent is stored as a side effect here. updateUI reads the team names from it, so
        // updateUI needs loadData to have run first.
        mEvent = dataProvider.getEventByEventId(eventId);
        return proStatsRestApi.liveStatBallPosession(eventId);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        obtainViews(view);
    }

    private void obtainViews(View view) {
        mCircleIndicator = (DualAnimationCircleView) view.findViewById(R.id.ball_poss__ball);
        mHomeTeam = (TextView) view.findViewById(R.id.ball_poss__home);
        mAwayTeam = (TextView) view.findViewById(R.id.ball_poss__away);
        mStatsList = (ListView) view.findViewById(R.id.ball_poss__list);
        // A null divider removes the separator lines between rows.
        mStatsList.setDivider(null);
        // The adapter is built on mList itself. updateList therefore changes that list in place
        // and notifies, rather than creating a new adapter.
        mAdapter = new ValuesListAdapter(mList);
        mStatsList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the cached data after a resume. isAdded() is checked because getString needs the
        // fragment to be attached.
        if(mData != null && isAdded()) {
            updateUI(mData);
        }
    }

    @Override
    public void updateUI(LSBallPossession data) {
        // The data is cached first so that onResume can replay the last result.
        mData = data;

        // The format receives the team name and the raw home percentage, for example the name with
        // 56.7.
        mHomeTeam.setText(getString(R.string.ext_live__team_percent_format, mEvent.getSHomeName(), data.ballPossession.home));
        mAwayTeam.setText(getString(R.string.ext_live__team_percent_format, mEvent.getSAwayName(), data.ballPossession.away));

        updateList(data);
        // The progress is truncated to an int, so a share of 56.7 shows as 56.
        mCircleIndicator.setProgress((int) data.ballPossession.home);
    }

    private void updateList(LSBallPossession data) {
        // Clears the list and rebuilds four rows in fixed order: possession minutes, recovery
        // line, total shots and shots on goal.
        mList.clear();
        mList.add(new ValuesListAdapter.BallPossessionItem(
                getString(R.string.ext_live__ball_pos_in_time),
                getString(R.string.ext_live__min, data.ballPossessionMin.home),
                getString(R.string.ext_live__min, data.ballPossessionMin.away)));

        mList.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__recovery_line),
                getString(R.string.ext_live__m, data.recoveryLine.home),
                getString(R.string.ext_live__m, data.recoveryLine.away)));

        // Shot counts are cast to int before printing, so 3.0 shows as "3" rather than "3.0".
        mList.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__shots__total),
                String.valueOf((int) data.shots.home), String.valueOf((int) data.shots.away)));

        mList.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__shots__on_goal),
                String.valueOf((int) data.shotsOnTarget.home), String.valueOf((int) data.shotsOnTarget.away)));

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__ball_pass;
    }

    /**
     * Fades each view to full opacity. It is the counterpart of resetViews, which sets each view's
     * alpha to 0.
     */
    private void animateViews(View... views) {
        for (View view : views) {
            view.animate().alpha(1).start();
        }
    }

    private void resetViews(View... views) {
        for (View view : views) {
            view.setAlpha(0);
        }
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        // The animation is skipped while the circle is still unbound, which is the case before
        // onViewCreated has run.
        if (null != mCircleIndicator) {
            mCircleIndicator.startIndicatorAnimation();
            animateViews(mHomeTeam, mAwayTeam);
        }
    }

    @Override
    protected void resetViewData() {
        if (null != mCircleIndicator) {
            // Sets the circle's progress to 0 and starts its animation from there. The team labels
            // are made invisible until startAnimation fades them back in.
            mCircleIndicator.setProgress(0).startIndicatorAnimation();
        }

        resetViews(mHomeTeam, mAwayTeam);
    }
}
