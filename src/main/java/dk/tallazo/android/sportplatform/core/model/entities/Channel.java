package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * Channel instance class
 */
public class Channel implements Serializable {

    /**
     * Deserialized only (no setters); fields are filled by reflection-based parsing or Java
     * serialization.
     */
    private static final long serialVersionUID = -4822767195681493293L;

    private String name;
    private String logoUrl;

    /**
     * Returns name of channel
     * 
     * @return name - channel name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns logo url
     * 
     * @return logoUrl - path to logo url
     */
    public String getLogoUrl() {
        return logoUrl;
    }
}
