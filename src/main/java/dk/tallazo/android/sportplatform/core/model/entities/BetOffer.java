package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * Odds are stored as floats; each setter also caches a two-decimal text form so lists can show it
 * without formatting again.
 */
public class BetOffer implements Serializable {

    private static final long serialVersionUID = 8019932971195531836L;

    private String type;
    /**
     * Each float odd has a matching cached string (odd1f, oddxf, odd2f) kept in step by its
     * setter.
     */
    private float odd1;
    private float oddX;
    private float odd2;
    private String scope;
    private String hash;
    private String odd2f;
    private String oddxf;
    private String odd1f;
    private boolean live;
    private long providerId;

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is {@link java.lang.String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the scope property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public String getScope() {
        return scope;
    }

    /**
     * Sets the value of the scope property.
     * 
     * @param value allowed object is {@link java.lang.String }
     * 
     */
    public void setScope(String value) {
        this.scope = value;
    }

    /**
     * Gets the value of the odd1 property.
     * 
     * @return the odd1 value as a double
     * 
     */
    public double getOdd1() {
        return odd1;
    }

    /**
     * Sets the value of the odd1 property.
     * 
     * @param value allowed object is {@link Float }
     * 
     */
    public void setOdd1(float value) {
        this.odd1 = value;
        // Formats with the default locale, so the decimal separator may be a comma, e.g. 1.5
        // becomes "1,50" under a German locale.
        this.odd1f = String.format("%.2f", value);
    }

    /**
     * Gets the value of the oddX property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getOddX() {
        return oddX;
    }

    /**
     * Sets the value of the oddX property.
     * 
     * @param value allowed object is {@link Float }
     * 
     */
    public void setOddX(float value) {
        this.oddX = value;
        this.oddxf = String.format("%.2f", value);
    }

    /**
     * Gets the value of the odd2 property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public float getOdd2() {
        return odd2;
    }

    /**
     * Sets the value of the odd2 property.
     * 
     * @param value allowed object is {@link Float }
     * 
     */
    public void setOdd2(float value) {
        this.odd2 = value;
        this.odd2f = String.format("%.2f", value);
    }

    /**
     * Gets the value of the live property.
     * 
     */
    public boolean isLive() {
        return live;
    }

    /**
     * Sets the value of the live property.
     * 
     */
    public void setLive(boolean value) {
        this.live = value;
    }

    /**
     * Gets the value of the providerId property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public long getProviderId() {
        return providerId;
    }

    /**
     * Sets the value of the providerId property.
     * 
     * @param value allowed object is {@link Long }
     * 
     */
    public void setProviderId(long value) {
        this.providerId = value;
    }

    /**
     * Gets the value of the hash property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getOdd2f() {
        // A null cache can remain after deserialization or a null set through setOdd2f; it is
        // rebuilt lazily from the float here.
        if (odd2f == null) {
            odd2f = String.format("%.2f", odd2);
        }
        return odd2f;
    }

    /**
     * Overwrites the cached text without touching odd2, so the two can disagree until setOdd2 is
     * called again.
     */
    public void setOdd2f(String odd2f) {
        this.odd2f = odd2f;
    }

    public String getOddxf() {
        if (oddxf == null) {
            oddxf = String.format("%.2f", oddX);
        }
        return oddxf;
    }

    public void setOddxf(String oddxf) {
        this.oddxf = oddxf;
    }

    /**
     * Same lazy fallback as getOdd2f; a float never set formats as "0.00".
     */
    public String getOdd1f() {
        if (odd1f == null) {
            odd1f = String.format("%.2f", odd1);
        }
        return odd1f;
    }

    public void setOdd1f(String odd1f) {
        this.odd1f = odd1f;
    }

}
