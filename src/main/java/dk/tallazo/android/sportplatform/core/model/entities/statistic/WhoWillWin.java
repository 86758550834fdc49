/*
 * Win and draw percentages for each side, plus a minute and a score. The percentages are held as
 * floats and returned rounded to whole numbers, and getDrawOverall picks the larger of the two
 * draw values.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import com.google.gson.annotations.SerializedName;

import dk.tallazo.android.sportplatform.core.model.entities.Score;

import java.util.Random;

public class WhoWillWin {
    @SerializedName("home_win")
    private float homeWin;
    @SerializedName("home_draw")
    private float homeDraw;
    @SerializedName("away_draw")
    private float awayDraw;
    @SerializedName("away_win")
    private float awayWin;

    private int min;
    private Score score;
    /**
     * A per-instance Random, used only by the constructor.
     */
    Random generator = new Random();

    // Random placeholder values, overwritten when deserialized
    public WhoWillWin() {
        // Only the minute and score get placeholders. The four percentages keep their default 0
        // until set.
        min = 63;
        // Each goal count is a random 0 to 3 from nextInt(4).
        score = new Score(generator.nextInt(4), generator.nextInt(4));
    }

    public int getAwayDraw() {
        return Math.round(awayDraw);
    }

    public void setAwayDraw(float awayDraw) {
        this.awayDraw = awayDraw;
    }

    public int getDrawOverall() {
        // Takes the larger draw value before rounding: homeDraw 24.6 and awayDraw 27.2 give 27.
        return  Math.round(Math.max(homeDraw, awayDraw));
    }

    public int getHomeDraw() {
        return Math.round(homeDraw);
    }

    public void setHomeDraw(float homeDraw) {
        this.homeDraw = homeDraw;
    }

    public int getHomeWin() {
        return Math.round(homeWin);
    }

    public void setHomeWin(float homeWin) {
        this.homeWin = homeWin;
    }

    public int getAwayWin() {
        return Math.round(awayWin);
    }

    public void setAwayWin(float awayWin) {
        this.awayWin = awayWin;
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
