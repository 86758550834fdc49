/*
 * Per-side scoring chances with a minute and a score, used by EventPredictions for the total-score
 * and next-goal blocks. Chances are stored as floats and returned as rounded whole numbers.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import com.google.gson.annotations.SerializedName;

import dk.tallazo.android.sportplatform.core.model.entities.Score;

import java.util.Random;

public class ScoreChance {
    @SerializedName("home_score_chance")
    private float homeScoreChange;
    @SerializedName("away_score_chance")
    private float awayScoreChange;
    private int min;
    private Score score;

    /**
     * Each instance gets its own Random, used only by the constructor.
     */
    Random generator = new Random();

    // Random placeholder values, overwritten when deserialized
    public ScoreChance() {
        // nextInt(100) yields 0 to 99 and nextInt(4) yields 0 to 3, so the placeholders stay in
        // those ranges. The minute is fixed at 63.
        homeScoreChange = generator.nextInt(100);
        awayScoreChange = generator.nextInt(100);
        min = 63;
        score = new Score(generator.nextInt(4), generator.nextInt(4));
    }

    public int getHomeScoreChange() {
        // Math.round rounds half up: 42.5 gives 43, and 42.4 gives 42.
        return  Math.round(homeScoreChange);
    }

    public void setHomeScoreChange(float homeScoreChange) {
        this.homeScoreChange = homeScoreChange;
    }

    public int getAwayScoreChange() {
        return Math.round(awayScoreChange);
    }

    public void setAwayScoreChange(float awayScoreChange) {
        this.awayScoreChange = awayScoreChange;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }
}
