/*
 * Ad type enum; each constant carries a fixed integer code.
 */
package dk.tallazo.android.mpxlib;

public enum AdType {
	DISABLED(0), NORMAL(1), FEATURED(2);

	private final int code;

	private AdType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

}
