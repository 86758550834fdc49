/*
 * Holds an immutable pair of MPX category keys, rejects null or empty keys when it is built, and
 * compares instances by both key values. Because the constructor keeps both fields non-null,
 * equals and hashCode call methods on them without null checks. toString prints both keys in
 * quotes.
 */
package dk.tallazo.android.mpxlib;

import android.text.TextUtils;

@SuppressWarnings("UnusedDeclaration")
public class SocialConfig {

    private final String mpxCategoryKey, mpxSocialCategoryKey;

    public SocialConfig(String mpxCategoryKey, String mpxSocialCategoryKey) {
        // TextUtils.isEmpty is true for both null and "", so either kind of key throws here, with
        // no message.
        if (TextUtils.isEmpty(mpxCategoryKey) || TextUtils.isEmpty(mpxSocialCategoryKey)) {
            throw new IllegalArgumentException();
        }
        this.mpxCategoryKey = mpxCategoryKey;
        this.mpxSocialCategoryKey = mpxSocialCategoryKey;
    }

    public String getMpxCategoryKey() {
        return mpxCategoryKey;
    }

    public String getMpxSocialCategoryKey() {
        return mpxSocialCategoryKey;
    }

    /////// equals contract //////////////////////////////

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialConfig that = (SocialConfig) o;

        if (!mpxCategoryKey.equals(that.mpxCategoryKey)) return false;
        if (!mpxSocialCategoryKey.equals(that.mpxSocialCategoryKey)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mpxCategoryKey.hashCode();
        // Combines the keys as 31 times the first key's hash plus the second key's hash, so the
        // order of the two keys counts.
        result = 31 * result + mpxSocialCategoryKey.hashCode();
        return result;
    }

    /////// toString///////////////

    @Override
    public String toString() {
        return "SocialConfig{" +
                "mpxCategoryKey='" + mpxCategoryKey + '\'' +
                ", mpxSocialCategoryKey='" + mpxSocialCategoryKey + '\'' +
                '}';
    }
}
