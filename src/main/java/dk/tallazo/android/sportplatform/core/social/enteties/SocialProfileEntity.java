/*
 * Carries a profile's name, moment count and image address for the connections list. It is
 * Serializable with a fixed version id, and getStab builds a sample by setting the package-private
 * fields directly.
 */
package dk.tallazo.android.sportplatform.core.social.enteties;

import java.io.Serializable;

public class SocialProfileEntity implements Serializable {

    private static final long serialVersionUID = 4456500860820569204L;

    String name;
    int momentsCount;
    String imageUrl;

    /**
     * Returns a new instance on every call, each holding the same sample values.
     */
    public static final SocialProfileEntity getStab() {
        SocialProfileEntity item = new SocialProfileEntity();
        item.name = "Bob";
        item.momentsCount = 100;
        item.imageUrl = "http://upload.wikimedia.org/wikipedia/commons/thumb/0/04/Taras_Shevchenko_selfportrait_oil_1840_%28crop%29.png/200px-Taras_Shevchenko_selfportrait_oil_1840_%28crop%29.png";
        return item;
    }

    public String getName() {
        return name;
    }

    public int getMomentsCount() {
        return momentsCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
