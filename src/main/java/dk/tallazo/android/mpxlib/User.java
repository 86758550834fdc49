/*
 * Holds the profile data of one user as a serializable bean, with getters and setters and no other
 * logic.
 */
package dk.tallazo.android.mpxlib;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixed serialization version id. Serialized User objects stay readable only while this value
     * and the field layout remain compatible.
     */
    private static final long serialVersionUID = -785150947420494639L;

    private String socialUserId;
    private String country;
    private String name;
    private String picture;
    private String club;
    /**
     * The boolean fields named isX are exposed through isRegistered and isFeatured and set through
     * setRegistered and setFeatured.
     */
    private boolean isRegistered;
    private boolean isFeatured;
    /**
     * Stays 0 until setMpxUserId is called.
     */
    private long mpxUserId;

    public String getSocialUserId() {
        return socialUserId;
    }

    /**
     * The parameter name differs from the field, but it still sets socialUserId.
     */
    public void setSocialUserId(String socialId) {
        this.socialUserId = socialId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public long getMpxUserId() {
        return mpxUserId;
    }

    public void setMpxUserId(long mpxUserId) {
        this.mpxUserId = mpxUserId;
    }

    /**
     * Lists every field except mpxUserId.
     */
    @Override
    public String toString() {
        return "User{" +
                "socialUserId='" + socialUserId + '\'' +
                ", country='" + country + '\'' +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", club='" + club + '\'' +
                ", isRegistered=" + isRegistered +
                ", isFeatured=" + isFeatured +
                '}';
    }
}
