/*
 * Drives a previous/current/next round selector: the arrows step mCurrentRound by one, and every
 * change goes through updateState, which hides the arrow that would leave the 1..mMaxRound range
 * and reports the new round to the listener. setMaxRounds should be called before setCurrentRound,
 * since the latter clamps against mMaxRound. The listener has to be set before any click or
 * setCurrentRound call, because updateState calls it unconditionally.
 */
package dk.tallazo.android.sportplatform.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class RoundSwitcherController {
    private final ImageView mPrevious;
    private final TextView mCurrent;
    private final ImageView mNext;
    private OnRoundSwitchedListener mListener;
    private int mCurrentRound;
    private int mMaxRound;

    public RoundSwitcherController(View root) {
        mPrevious = (ImageView) root.findViewById(R.id.prev_day);
        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bound check here; the arrow is hidden at round 1 or below, so a visible arrow
                // only steps down to 1.
                mCurrentRound--;
                updateState();
            }
        });
        mCurrent = (TextView) root.findViewById(R.id.current_date);
        mNext = (ImageView) root.findViewById(R.id.next_day);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentRound++;
                updateState();
            }
        });
    }

    public String getCurrentText() {
        return mCurrent.getText().toString();
    }
    public void setCurrentText(CharSequence text) {
        mCurrent.setText(text);
    }

    private void updateState() {
        mPrevious.setVisibility(mCurrentRound > 1 ?
                View.VISIBLE : View.GONE);
        // With mMaxRound 4, round 3 shows the next arrow (4 > 4 is false) and round 4 hides it (5
        // > 4).
        mNext.setVisibility(mCurrentRound + 1 > mMaxRound?
                View.GONE : View.VISIBLE);

        mListener.onRoundSwitched(mCurrentRound);
    }

    public void setMaxRounds(int count) {
        if (count < 0) {
            count = 0;
        }
        mMaxRound = count;
    }

    /**
     * Clamped to 0..mMaxRound; with a maximum of 4, 7 becomes 4 and -2 becomes 0. The listener
     * fires even when the round is unchanged.
     */
    public void setCurrentRound(int round) {
        if (round < 0) {
            round = 0;
        }
        else if (round > mMaxRound) {
            round = mMaxRound;
        }
        mCurrentRound = round;
        updateState();
    }

    public int getCurrentRound() {
        return mCurrentRound;
    }

    public void setOnRoundSwitchedListener(OnRoundSwitchedListener listener) {
        mListener = listener;
    }

    public interface OnRoundSwitchedListener {

        public void onRoundSwitched(int round);
    }
}
