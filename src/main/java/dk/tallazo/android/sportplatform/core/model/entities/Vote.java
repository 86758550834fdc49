/*
 * Vote counts for one event's three outcomes, 1, x and 2; getVoteWinner picks the leading outcome
 * from them.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

public class Vote {
    private int eventId;
    private int vote1 = 2;
    private int vote2 = 3;
    private int votex = 4;


    public int getVote1() {
        return vote1;
    }

    public int getVote2() {
        return vote2;
    }

    public int getVotex() {
        return votex;
    }

    public int getEventId() {
        return eventId;
    }

    {
        this.eventId = 1;
    }

    /**
     * "x" wins only when its count beats both others. Otherwise the larger of vote1 and vote2
     * wins, and a tie between those two also gives "x". With counts 2, 3, 4 the result is "x";
     * with 5, 3, 4 it is "1".
     */
    public String getVoteWinner() {
        return (votex > vote1 && votex > vote2 ? "x"
                : vote1 > vote2 ? "1"
                : vote1 < vote2 ? "2"
        		: "x");
    }
}
