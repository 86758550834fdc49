/*
 * Weather for an event, a numeric symbol and a temperature string, stored inside Properties as a
 * serialized blob.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

public class Weather implements Serializable {
    /**
     * The fixed serialVersionUID keeps blobs already stored by Properties readable after changes
     * to this class.
     */
    private static final long serialVersionUID = -7351888342570075734L;
    private int symbol;
    private String temp;

    public int getSymbol() {
        return symbol;
    }

    public void setSymbol(final int symbol) {
        this.symbol = symbol;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(final String temp) {
        this.temp = temp;
    }
}
