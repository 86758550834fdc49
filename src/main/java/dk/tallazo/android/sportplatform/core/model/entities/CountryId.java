package dk.tallazo.android.sportplatform.core.model.entities;

/**
 * Helper class holding a single country id.
 */
public class CountryId {

    /**
     * Filled by deserialization; getId returns 0 if the field was never set.
     */
    private int countryId;

    public int getId() {
        return countryId;
    }

}
