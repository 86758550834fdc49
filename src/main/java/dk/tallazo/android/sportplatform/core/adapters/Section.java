/*
 * Holds one section's start row, header position and title as public mutable fields, which
 * SectionIndex reads and overwrites.
 */
package dk.tallazo.android.sportplatform.core.adapters;

/**
 * A titled section starting at firstPosition of the wrapped adapter's rows; sectionedPosition is
 * where its header sits among all rows once headers are inserted.
 */
public class Section {

    public int firstPosition;
    /**
     * Set only when SectionIndex rebuilds with this section titled; until then it stays zero.
     */
    public int sectionedPosition;
    public CharSequence title;

    public Section(int firstPosition, CharSequence title) {
        this.firstPosition = firstPosition;
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
