package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * A single match action: participant, minute, half and whether it belongs to the home side.
 */
public class ExtendedAction implements Serializable {

    public int half;
    public int typeId;
    public String type;
    public String participantName;
    public int min;
    public int home;

    public boolean isHome() {
        return home == 1;
    }
}
