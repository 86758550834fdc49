/*
 * Keeps every added section but gives header rows only to titled ones, and converts positions
 * between the wrapped rows and the list with headers inserted. Each add or set re-sorts by start
 * row and rewrites sectionedPosition on the shared Section objects; clear empties both lists
 * without a rebuild.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Maps positions between a row list and the same list with a header row before each section.
 * A section without a title has no header row.
 */
class SectionIndex {

    /**
     * All sections in insertion order, titled or not; headers is derived from this list on every
     * rebuild.
     */
    private final List<Section> sections = new ArrayList<Section>();
    /** Sections that show a header, ordered by their sectioned position. */
    private final List<Section> headers = new ArrayList<Section>();

    void add(Section section) {
        sections.add(section);
        rebuild();
    }

    void set(Section[] newSections) {
        sections.clear();
        if (newSections != null) {
            Collections.addAll(sections, newSections);
        }
        rebuild();
    }

    void clear() {
        sections.clear();
        headers.clear();
    }

    /**
     * Each header is shifted down by the headers before it. For example, titled sections at rows
     * 0, 3 and 5, plus an untitled one at 3, get headers at 0, 4 and 7.
     */
    private void rebuild() {
        headers.clear();
        final List<Section> sorted = new ArrayList<Section>(sections);
        // A stable sort keeps the insertion order of sections starting at the same row.
        Collections.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return a.firstPosition < b.firstPosition ? -1 : (a.firstPosition == b.firstPosition ? 0 : 1);
            }
        });
        for (Section section : sorted) {
            if (!TextUtils.isEmpty(section.title)) {
                section.sectionedPosition = section.firstPosition + headers.size();
                headers.add(section);
            }
        }
    }

    int headerCount() {
        return headers.size();
    }

    /** Headers of the sections that start within the first rowCount rows. */
    int headerCount(int rowCount) {
        int count = 0;
        for (Section section : headers) {
            if (section.firstPosition < rowCount) {
                count++;
            }
        }
        return count;
    }

    /** The section whose header is at this position, or null for a row. */
    Section headerAt(int sectionedPosition) {
        for (Section section : headers) {
            if (section.sectionedPosition == sectionedPosition) {
                return section;
            }
            // Headers are in ascending sectionedPosition, so once one lies past the target, no
            // later one can match.
            if (section.sectionedPosition > sectionedPosition) {
                break;
            }
        }
        return null;
    }

    int headerIndex(Section header) {
        return headers.indexOf(header);
    }

    /** Position in the wrapped list of the row at this position (not a header). */
    int toRowPosition(int sectionedPosition) {
        // Counts the headers at or before the position and subtracts them. With headers at 0, 4
        // and 7, position 5 gives 5 - 2 = row 3; a header position itself has no row, so check
        // headerAt first.
        int offset = 0;
        for (Section section : headers) {
            if (section.sectionedPosition > sectionedPosition) {
                break;
            }
            offset++;
        }
        return sectionedPosition - offset;
    }
}
