/*
 * Immutable start and count pair with value equality, built directly or through
 * from(start).to(count).
 */
package dk.tallazo.android.mpxlib;

/**
 * Object to represents paging for paged requests and response
 *
 * Do not create a Page directly, instead use Page.from(int).to(int)
 */
public class Page {
    private final int start;
    private final int count;

    /**
     * Begins the two-step build. The BuildingPage it returns holds only start until to supplies
     * the count.
     */
    public static BuildingPage from(int start) {
        return new BuildingPage(start);
    }

    public Page(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Page.
        if (o == null || getClass() != o.getClass()) return false;

        final Page page = (Page) o;

        if (count != page.count) return false;
        return start == page.start;

    }

    /**
     * Mixes the same two fields that equals compares, so equal pages hash equally; for example,
     * start 10 and count 20 give 31*10+20 = 330.
     */
    @Override
    public int hashCode() {
        int result = start;
        result = 31 * result + count;
        return result;
    }

    @Override
    public String toString() {
        return "Page{" +
                "start=" + start +
                ", count=" + count +
                '}';
    }

    public static class BuildingPage {
        private int start;

        private BuildingPage(int start) {
            this.start = start;
        }

        /**
         * The argument is a count, not an end index: from(10).to(20) yields a Page with start 10
         * and count 20.
         */
        public Page to(int count) {
            return new Page(start, count);
        }
    }
}
