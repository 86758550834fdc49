/*
 * Runs the win/draw/win poll of an event. When the base class delivers the event, the buttons get
 * the team names, updateState chooses between the buttons and the results, and loadVotes fetches
 * the current counts. A click posts the button's tag as a VotePoll. On success the value is stored
 * in preferences, which makes updateState switch to the results, and the returned counts are
 * drawn. Network calls run on the computation scheduler and their results are applied on the main
 * thread.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Vote;
import dk.tallazo.android.sportplatform.core.model.entities.VotePoll;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.TeamsRatingBarView;

import javax.inject.Inject;

import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * "Who will win?" poll of an event: until the user has voted and while the match is not over, the
 * three vote buttons; then the shares of the votes. The user's vote is kept per event.
 */
public class EDMatchVotesFragment extends EDBaseFragment implements View.OnClickListener {

    private static final String LOG_TAG = EDMatchVotesFragment.class.getSimpleName();

    @Inject
    VotesServiceRestApi votesService;

    @Inject
    ApplicationPreferences preferences;

    private View buttonsBlock;
    private View resultsBlock;
    private Button voteHome;
    private Button voteDraw;
    private Button voteAway;
    private TeamsRatingBarView ratesBar;
    private TextView total;
    private TextView userVote;

    public EDMatchVotesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__votes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonsBlock = view.findViewById(R.id.vote_buttons);
        resultsBlock = view.findViewById(R.id.vote_results);
        voteHome = (Button) view.findViewById(R.id.vote_home);
        voteDraw = (Button) view.findViewById(R.id.vote_draw);
        voteAway = (Button) view.findViewById(R.id.vote_away);
        ratesBar = (TeamsRatingBarView) view.findViewById(R.id.vote_rates);
        total = (TextView) view.findViewById(R.id.vote_total);
        userVote = (TextView) view.findViewById(R.id.vote_user);

        // The tags are the values sent in the poll, as Vote and Event name them.
        voteHome.setTag("1");
        voteDraw.setTag("x");
        voteAway.setTag("2");
        voteHome.setOnClickListener(this);
        voteDraw.setOnClickListener(this);
        voteAway.setOnClickListener(this);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        voteHome.setText(e.getHomeName());
        voteDraw.setText(R.string.button_draw);
        voteAway.setText(e.getAwayName());
        // updateState runs before the counts arrive, so the right block shows at once; the results
        // fill in when loadVotes answers.
        updateState(e);
        loadVotes(e.getEventId());
        show();
    }

    /**
     * True only before the match is finished and while preferences hold no vote for this event, so
     * once a vote is stored the buttons stay hidden for that event.
     */
    private boolean canVote(Event e) {
        return !e.isFinished() && preferences.getUserVoteForEvent(e.getEventId()) == null;
    }

    private void updateState(Event e) {
        boolean canVote = canVote(e);
        // Exactly one of the two blocks is visible: the buttons while voting is possible, the
        // results otherwise, including a finished match the user never voted in.
        buttonsBlock.setVisibility(canVote ? View.VISIBLE : View.GONE);
        resultsBlock.setVisibility(canVote ? View.GONE : View.VISIBLE);

        // The stored vote is shown whether or not voting is still possible, so a finished match
        // also shows the user's earlier pick.
        String vote = preferences.getUserVoteForEvent(e.getEventId());
        if (vote != null) {
            userVote.setText(getString(R.string.votes_your_vote, teamName(e, vote)));
            userVote.setVisibility(View.VISIBLE);
        } else {
            userVote.setVisibility(View.GONE);
        }
    }

    private String teamName(Event e, String vote) {
        String name = e.getTeamNameByVote(vote);
        // When the name for a vote equals Event.C_DRAW, the localized draw label is shown instead;
        // any other name is used as it is.
        return Event.C_DRAW.equals(name) ? getString(R.string.button_draw) : name;
    }

    private void loadVotes(final int eventId) {
        // Loads the current counts off the main thread; a failure is logged and gives null, so the
        // subscriber leaves the results as they were.
        Observable.just(eventId).map(new Func1<Integer, Vote>() {
            @Override
            public Vote call(Integer id) {
                Vote vote = null;
                try {
                    vote = votesService.vote(id);
                } catch (RetrofitException e) {
                    Log.e(LOG_TAG, "votes " + e.getMessage(), e);
                }
                return vote;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<Vote>() {
            @Override
            public void call(Vote vote) {
                if (isAdded() && vote != null) {
                    updateResults(vote);
                }
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onClick(View v) {
        // The tag set in onViewCreated is the poll value: "1", "x" or "2".
        final String value = (String) v.getTag();
        // The id is captured now, so the later save goes to the event that was clicked.
        final int eventId = event.getEventId();
        // The buttons stay disabled while the submit runs, so a second tap cannot post a second
        // vote; the subscriber enables them again once it gets a result, Vote or null.
        setButtonsEnabled(false);

        Observable.just(new VotePoll(eventId, value)).map(new Func1<VotePoll, Vote>() {
            @Override
            public Vote call(VotePoll poll) {
                Vote vote = null;
                try {
                    // A RetrofitError is logged and becomes null, which the subscriber reads as a
                    // vote that was not taken.
                    vote = votesService.submitVote(poll);
                } catch (RetrofitError e) {
                    Log.e(LOG_TAG, "submit vote " + e.getMessage(), e);
                }
                return vote;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<Vote>() {
            @Override
            public void call(Vote vote) {
                setButtonsEnabled(true);
                if (vote != null) {
                    // Remembered only once the server has taken the vote.
                    preferences.setUserVoteForEvent(eventId, value);
                    // The preference is written even when the fragment is detached, so the vote
                    // still counts the next time the event opens; only the view updates need the
                    // fragment.
                    if (isAdded()) {
                        updateState(event);
                        updateResults(vote);
                    }
                }
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    private void setButtonsEnabled(boolean enabled) {
        voteHome.setEnabled(enabled);
        voteDraw.setEnabled(enabled);
        voteAway.setEnabled(enabled);
    }

    private void updateResults(Vote vote) {
        // Shares are taken over the sum of the three counts: for example, 30 home, 10 draw and 10
        // away give a sum of 50 and rates of 60, 20 and 20 percent.
        int sum = vote.getVote1() + vote.getVotex() + vote.getVote2();
        if (sum > 0) {
            // The bar takes home, away and then draw, which is not the order of the counts; with
            // no votes all three are 0 and nothing is divided.
            ratesBar.update(100f * vote.getVote1() / sum, 100f * vote.getVote2() / sum, 100f * vote.getVotex() / sum);
        } else {
            ratesBar.update(0, 0, 0);
        }
        ratesBar.requestLayout();
        // sum picks the plural form and is also the number shown.
        total.setText(getResources().getQuantityString(R.plurals.votes_total, sum, sum));
    }
}
