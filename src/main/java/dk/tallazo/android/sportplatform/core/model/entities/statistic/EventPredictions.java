/*
 * Gson-mapped match predictions: win chances, plus total-score and next-goal blocks that share the
 * ScoreChance shape.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import com.google.gson.annotations.SerializedName;

public class EventPredictions {

    public WhoWillWin win;
    @SerializedName("total_score")
    public ScoreChance totalScore;
    @SerializedName("next_goal")
    public ScoreChance nextGoal;
}
