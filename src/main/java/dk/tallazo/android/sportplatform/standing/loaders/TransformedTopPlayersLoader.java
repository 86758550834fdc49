/*
 * Builds three display-ready player lists for one tournament in a single background load: top
 * scorers, top assisters and goalkeepers. loadInBackground runs a TopPlayersLoader's load
 * synchronously on the same worker thread. It then sorts each raw list in descending order of its
 * stat and maps every entry to a SimplePlayersAdapter.Player whose value text comes from a string
 * resource. The three lists are wrapped in the nested Data holder, and the whole result is null
 * when any raw list is null.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.handball.TopAssister;
import dk.tallazo.android.sportplatform.core.model.handball.TopGoalkeeper;
import dk.tallazo.android.sportplatform.core.model.handball.TopPlayers;
import dk.tallazo.android.sportplatform.core.model.handball.TopScorer;
import dk.tallazo.android.sportplatform.live.loaders.TopPlayersLoader;
import dk.tallazo.android.sportplatform.live.views.adapters.SimplePlayersAdapter;

import java.util.Comparator;
import java.util.List;

public
class TransformedTopPlayersLoader extends ForceLoadAsyncTaskLoader<TransformedTopPlayersLoader.Data>
{
    /**
     * Its loadInBackground is called directly from this loader's own loadInBackground, so the
     * fetch runs on this loader's worker thread and not as a separately started loader.
     */
    private TopPlayersLoader mLoader;


    public
    TransformedTopPlayersLoader(Context context, int tournamentId)
    {
        super(context);

        mLoader = new TopPlayersLoader(context, tournamentId);
    }


    @Override
    public
    Data
    loadInBackground()
    {
        TopPlayers topPlayers = mLoader.loadInBackground();

        Data result = null;

        // All three lists must be present; if any is null no partial Data is built and the method
        // returns null, so callers must handle a null result.
        if (topPlayers.getScorers() != null && topPlayers.getGoalkeepers() != null && topPlayers.getAssisters() != null)
        {
            // Each list is first copied into a list sorted by the stat, then mapped to Player
            // rows; Guava's toList returns an immutable list.
            List<SimplePlayersAdapter.Player> scorers = FluentIterable
                .from(
                    FluentIterable
                            .from(topPlayers.getScorers())
                            .toSortedList(new Comparator<TopScorer>()
                            {
                                @Override
                                public int compare(TopScorer lhs, TopScorer rhs)
                                {
                                    // Descending order: when lhs has fewer goals the comparator
                                    // returns 1, so lhs sorts after rhs. For goals 5 and 9,
                                    // compare(5, 9) is 1 and the 9-goal scorer comes first; equal
                                    // totals compare as 0.
                                    return lhs.getTotalGoals() == rhs.getTotalGoals() ? 0 : lhs.getTotalGoals() < rhs.getTotalGoals() ? 1 : -1;
                                }
                            })
                )
                .transform(new Function<TopScorer, SimplePlayersAdapter.Player>()
                {
                    @Override
                    public SimplePlayersAdapter.Player apply(TopScorer input)
                    {
                        // The value column is the goal total passed through a format string
                        // resource; getContext() is the loader's context, reached through the
                        // outer class.
                        return new SimplePlayersAdapter.Player(
                            input.getName(),
                            input.getTeamName(),
                            getContext().getString(R.string.handball_top_scorer_value_format, input.getTotalGoals()),
                            input.getTeamId(),
                            true
                        );
                    }
                })
                .toList();

            List<SimplePlayersAdapter.Player> assisters = FluentIterable
                .from(
                    FluentIterable
                            .from(topPlayers.getAssisters())
                            .toSortedList(new Comparator<TopAssister>()
                            {
                                @Override
                                public int compare(TopAssister lhs, TopAssister rhs)
                                {
                                    // Same descending rule as for scorers, keyed on the assist
                                    // count.
                                    return lhs.getAssists() == rhs.getAssists() ? 0 : lhs.getAssists() < rhs.getAssists() ? 1 : -1;
                                }
                            })
                )
                .transform(new Function<TopAssister, SimplePlayersAdapter.Player>()
                {
                    @Override
                    public SimplePlayersAdapter.Player apply(TopAssister input)
                    {
                        return new SimplePlayersAdapter.Player(
                            input.getName(),
                            input.getTeamName(),
                            getContext().getString(R.string.handball_assister_value_format, input.getAssists()),
                            input.getTeamId(),
                            true
                        );
                    }
                })
                .toList();

            List<SimplePlayersAdapter.Player> goalkeepers = FluentIterable
                .from(
                    FluentIterable
                        .from(topPlayers.getGoalkeepers())
                        .toSortedList(new Comparator<TopGoalkeeper>()
                        {
                            @Override
                            public int compare(TopGoalkeeper lhs, TopGoalkeeper rhs)
                            {
                                // Descending by total percent: the keeper with the higher percent
                                // is placed first, and equal percents compare as 0.
                                return lhs.getTotalPercent() == rhs.getTotalPercent()
                                    ? 0
                                    : lhs.getTotalPercent() < rhs.getTotalPercent() ? 1 : -1;
                            }
                        })
                )
                .transform(new Function<TopGoalkeeper, SimplePlayersAdapter.Player>()
                {
                    @Override
                    public SimplePlayersAdapter.Player apply(TopGoalkeeper input)
                    {
                        // Goalkeepers show their total percent through a percent format resource
                        // rather than a count.
                        return new SimplePlayersAdapter.Player(
                            input.getName(),
                            input.getTeamName(),
                            getContext().getString(R.string.integer_percents_format, input.getTotalPercent()),
                            input.getTeamId(),
                            true
                        );
                    }
                })
                .toList();

            result = new Data(scorers, assisters, goalkeepers);
        }

        return result;
    }


    /**
     * Holder handed to the loader's consumer. It stores the lists it is given as they are; here
     * they are the immutable lists built in loadInBackground.
     */
    public static
    class Data
    {
        private List<SimplePlayersAdapter.Player> mTopScorers;
        private List<SimplePlayersAdapter.Player> mTopAssisters;
        private List<SimplePlayersAdapter.Player> mTopGoalKeepers;


        public
        Data(List<SimplePlayersAdapter.Player> topScorers, List<SimplePlayersAdapter.Player> topAssisters, List<SimplePlayersAdapter.Player> topGoalkeepers)
        {
            mTopScorers = topScorers;
            mTopAssisters = topAssisters;
            mTopGoalKeepers = topGoalkeepers;
        }


        public
        List<SimplePlayersAdapter.Player>
        getTopScorers()
        {
            return mTopScorers;
        }


        public
        List<SimplePlayersAdapter.Player>
        getTopGoalKeepers()
        {
            return mTopGoalKeepers;
        }


        public
        List<SimplePlayersAdapter.Player>
        getTopAssisters()
        {
            return mTopAssisters;
        }
    }
}
