/*
 * Shows another ball-possession layout, with separate home and away circles each labelled with its
 * percentage, and a list of up to four rows. updateUI clears the list and adds a row only for each
 * section present in the data: shots, shots on target, dangerous attacks and recovery line. It
 * does not look up the event, so no team names are shown. startAnimation refreshes the list and
 * starts both circle animations.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSBallPossession;
import dk.tallazo.android.sportplatform.core.views.DualAnimationCircleView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter;

import java.util.List;

public class EDExtBallPossessionLSTBFragment extends EDExtFragment<LSBallPossession> {

    private ListView mListView;
    private String mPercentPattern;
    private DualAnimationCircleView mAwayCircle;
    private TextView mAwayTime;
    private DualAnimationCircleView mHomeCircle;
    private TextView mHomeTime;
    private List<ValuesListAdapter.BallPossessionItem> mValues = Lists.newArrayList();
    private ValuesListAdapter mValuesListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pattern is read once and later applied with String.format to the raw possession
        // values in updateUI.
        mPercentPattern = getString(R.string.ext_live_pitch_percents);
    }

    @Override
    public LSBallPossession loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.liveStatBallPosession(eventId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeCircle = (DualAnimationCircleView) view.findViewById(R.id.homeCircle);
        mAwayCircle = (DualAnimationCircleView) view.findViewById(R.id.awayCircle);
        mHomeTime = (TextView) view.findViewById(R.id.homeTime);
        mAwayTime = (TextView) view.findViewById(R.id.awayTime);
        mListView = (ListView) view.findViewById(R.id.list);
        // The adapter keeps mValues, so updateUI changes that list in place and then notifies.
        mListView.setAdapter(mValuesListAdapter = new ValuesListAdapter(mValues));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateUI(LSBallPossession data) {
        // Clearing first means a section missing from new data removes its row instead of leaving
        // stale values. The circles, however, keep their previous values when ballPossession is
        // null.
        mValues.clear();

        if (data.ballPossession != null) {
            // The text formats the raw value while the progress is truncated, so 56.7 is passed to
            // the pattern as is but sets the progress to 56.
            mHomeCircle.setText(String.format(mPercentPattern, data.ballPossession.home));
            mHomeCircle.setProgress((int) data.ballPossession.home);
            mAwayCircle.setProgress((int) data.ballPossession.away);
            mAwayCircle.setText(String.format(mPercentPattern, data.ballPossession.away));
        }

        if (data.shots != null) {
            mValues.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__shots__total), String.valueOf((int) data.shots.home), String.valueOf((int) data.shots.away)));
        }

        if (data.shotsOnTarget != null) {
            mValues.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__shots__on_target), String.valueOf((int) data.shotsOnTarget.home), String.valueOf((int) data.shotsOnTarget.away)));
        }

        if (data.dangerousAttacks != null) {
            mValues.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__shots__leading), String.valueOf((int) data.dangerousAttacks.home), String.valueOf((int) data.dangerousAttacks.away)));
        }

        if (data.recoveryLine != null) {
            // Here the recovery line is printed as a plain int, with no unit format string.
            mValues.add(new ValuesListAdapter.BallPossessionItem(getString(R.string.ext_live__recovery_line), String.valueOf((int) data.recoveryLine.home), String.valueOf((int) data.recoveryLine.away)));
        }

        mValuesListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__ball_pass_tb;
    }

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
        // Assumes onViewCreated has already bound the adapter and both circles, because nothing is
        // null-checked. It re-notifies the list before starting both circle animations.
        mValuesListAdapter.notifyDataSetChanged();
        mHomeCircle.startIndicatorAnimation();
        mAwayCircle.startIndicatorAnimation();
    }

}
