package dk.tallazo.android.mpxlib.io.mpx;

/**
 * Default Response for MPXSimple
 * 
 * @param <T>
 *            type of top object
 */
public class MPXResponse<T> {
	/**
	 * All three fields are package-private with no setters, so they are filled by reflection or by
	 * code in this package; a default instance is invalid, status 0 and response null.
	 */
	T response;
	int statusCode;
	boolean valid;

	public boolean isValid() {
		return valid;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public T getResponse() {
		return response;
	}
}
