/*
 * Read-only pair of status strings, a full text and a type, with no setters or constructor to fill
 * them.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

public class Status implements Serializable {
    private static final long serialVersionUID = -8761277567220105226L;

    private String statusFull;
    private String statusType;

    public String getStatusFull() {
        return statusFull;
    }


    public String getStatusType() {
        return statusType;
    }
}
