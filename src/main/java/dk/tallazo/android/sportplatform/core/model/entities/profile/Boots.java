/*
 * Read-only boots data of a player profile: brand and model text, plus the id that chooses the
 * picture.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

/**
 * The boots a player wears; id picks the boots image.
 */
public class Boots {

    private int id;
    private String brand;
    private String model;

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }
}
