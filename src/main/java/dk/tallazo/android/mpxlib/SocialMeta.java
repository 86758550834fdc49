/*
 * Holds an immutable social user id and application id, both required to be non-empty, with
 * equals, hashCode and toString based on their values.
 */
package dk.tallazo.android.mpxlib;

import android.text.TextUtils;

@SuppressWarnings("UnusedDeclaration")
public class SocialMeta {

    private final String userSocialId, applicationId;

    public SocialMeta(String userSocialId, String applicationId) {
        // A null or empty id throws IllegalArgumentException with no message, which keeps both
        // fields non-null for the later equals and hashCode calls.
        if (TextUtils.isEmpty(userSocialId) || TextUtils.isEmpty(applicationId)) {
            throw new IllegalArgumentException();
        }
        this.userSocialId = userSocialId;
        this.applicationId = applicationId;
    }

    public String getUserSocialId() {
        return userSocialId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /////// equals contract //////////////////////////////

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialMeta that = (SocialMeta) o;

        // Compares applicationId before userSocialId; the order only decides which mismatch
        // returns first, since both must match.
        if (!applicationId.equals(that.applicationId)) return false;
        if (!userSocialId.equals(that.userSocialId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the ids as 31 times userSocialId's hash plus applicationId's hash, in int
        // arithmetic that may wrap around.
        int result = userSocialId.hashCode();
        result = 31 * result + applicationId.hashCode();
        return result;
    }

    /////// toString///////////////

    @Override
    public String toString() {
        return "SocialMeta{" +
                "userSocialId='" + userSocialId + '\'' +
                ", applicationId='" + applicationId + '\'' +
                '}';
    }
}
