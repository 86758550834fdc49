/*
 * Read-only view shared by injuries and suspensions so both can be displayed through one type.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

import java.util.Date;

public interface IIncident {

    String getPlayerName();

    String getName();

    String getType();

    Date getDate();

    String getExpectedReturn();

    int getIconId();
}
