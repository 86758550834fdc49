/*
 * Immutable event value pairing a change type with an id; toString prints both.
 */
package dk.tallazo.android.sportplatform.core.gcm;

/**
 * Bus event posted when the user adds or removes a top tournament or a favourite team; id is the
 * tournament or team id.
 */
public class CFGUpdateBroadcast {

    /**
     * An add and a remove constant for each of the two lists; the id's meaning follows the list
     * named by the type.
     */
    public enum TYPE {
        TOP_TOURNAMENTS_ADD,
        TOP_TOURNAMENTS_RM,
        FAV_TEAMS_ADD,
        FAV_TEAMS_RM
    }

    private final TYPE type;
    private final int id;

    public CFGUpdateBroadcast(TYPE type, int id) {
        this.type = type;
        this.id = id;
    }

    public TYPE getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "CFGUpdateBroadcast{type=" + type + ", id=" + id + "}";
    }
}
