/*
 * Item status with integer codes: each is a single bit except VISIBLE, 127 with all seven low bits
 * set, and INITIAL, 0. fromCode matches codes exactly, so a combined value such as 48 gives null.
 */
package dk.tallazo.android.mpxlib;

public enum ItemStatus {
	VISIBLE(127), POST_MODERATED(64), PRE_MODERATED(32), REPORTED(16), LOCKED(
			8), DELETED(4), INITIAL(0);

	private final int code;

	private ItemStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public static ItemStatus fromCode(int code) {
		for (ItemStatus e : values()) {
			if (e.getCode() == code) {
				return e;
			}
		}
		return null;
	}

}
