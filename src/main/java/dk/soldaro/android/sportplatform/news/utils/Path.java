/*
 * Builds dot-joined key strings: what starts a path, and with appends one segment and returns the
 * whole path so far.
 */
package dk.soldaro.android.sportplatform.news.utils;

public class Path {

    private static final String DELIMITER = ".";

    private final StringBuilder mPath;

    private Path(String start) {
        mPath = new StringBuilder(start);
    }

    /**
     * Changes the shared builder, so a second call keeps extending it: what(a).with(b) gives a.b,
     * and a further with(c) then gives a.b.c.
     */
    public String with(final String what) {
        mPath.append(DELIMITER).append(what);
        return mPath.toString();
    }

    public Path get() {
        return this;
    }

    public static Path what(String what) {
        return new Path(what);
    }

    @Override
    public String toString() {
        return mPath.toString();
    }
}
