/*
 * Maps category types to integer codes and back; fromCode scans every constant and returns null
 * for a code none of them has, e.g. 1.
 */
package dk.tallazo.android.mpxlib;

/**
 * 
 * Category type of videos, images and comments
 * 
 */
public enum CategoryType {
	VIDEO(2), IMAGE(3), COMMENT(4);

	private final int code;

	private CategoryType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public static CategoryType fromCode(int code) {
		for (CategoryType e : values()) {
			if (e.getCode() == code) {
				return e;
			}
		}
		return null;
	}

}
