/*
 * Lists the handball positions, each pairing a service position id with a string resource, and
 * finds a position by id or by position text with a linear scan over values().
 */
package dk.tallazo.android.sportplatform.core.utils;

import dk.tallazo.android.sportplatform.R;

/**
 * Handball positions by the service's position type id; the name is also the position text the
 * service sends, in capitals with "_" for spaces (e.g. "Left wing").
 */
public enum HandballPositionType {
    GOALKEEPER(0, R.string.handball_position_goalkeeper),
    LEFT_WING(1, R.string.handball_position_left_wing),
    LINE_PLAYER(2, R.string.handball_position_line_player),
    RIGHT_WING(3, R.string.handball_position_right_wing),
    LEFT_BACK(4, R.string.handball_position_left_back),
    MIDDLE_BACK(5, R.string.handball_position_middle_back),
    RIGHT_BACK(6, R.string.handball_position_right_back),
    /**
     * UNKNOWN takes id -1 and no string resource, so byPositionTypeId(-1) returns it and the
     * helper falls back to the raw text.
     */
    UNKNOWN(-1, 0);

    private final int positionTypeId;
    private final int titleRes;

    HandballPositionType(int positionTypeId, int titleRes) {
        this.positionTypeId = positionTypeId;
        this.titleRes = titleRes;
    }

    public int getPositionTypeId() {
        return positionTypeId;
    }

    /**
     * String resource with the position's name, 0 for UNKNOWN.
     */
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Null for an id that matches no position.
     */
    public static HandballPositionType byPositionTypeId(int positionTypeId) {
        // Returns the first constant with that id; only 0 to 6 and -1 match.
        for (HandballPositionType type : values()) {
            if (type.positionTypeId == positionTypeId) {
                return type;
            }
        }
        return null;
    }

    /**
     * Matches the service's position text ignoring case, spaces and dashes, e.g. "Line player"
     * gives LINE_PLAYER; null when nothing matches.
     */
    public static HandballPositionType byPositionType(String positionType) {
        if (positionType == null) {
            return null;
        }
        // Trimming and turning spaces and dashes into underscores lines the text up with the
        // constant names, e.g. " right-back " becomes right_back, which equals RIGHT_BACK ignoring
        // case.
        String key = positionType.trim().replace(' ', '_').replace('-', '_');
        for (HandballPositionType type : values()) {
            if (type.name().equalsIgnoreCase(key)) {
                return type;
            }
        }
        return null;
    }
}
