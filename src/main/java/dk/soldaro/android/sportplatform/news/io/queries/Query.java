/*
 * Non-null key/value pair for one request parameter, identified by its key alone. equals requires
 * the same concrete class and key, and hashCode uses only the key (561 plus the key's hash), so
 * two queries that differ only in value count as the same map key.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public class Query implements Serializable {

	private static final int HASH_CONSTANT = 51;
	protected final String mKey;
	protected final String mValue;

	public Query(String key, String value) {
		Preconditions.checkNotNull(key);
		Preconditions.checkNotNull(value);
		mKey = key;
		mValue = value;
	}

	public String getKey() {
		return mKey;
	}

	public String getValue() {
		return mValue;
	}

	@Override
	public int hashCode() {
		int code = 11;
		code *= HASH_CONSTANT;
		code += mKey.hashCode();
		return code;
	}

	@Override
	public String toString() {
		// Prints only the key, which is what NewsQuery.toString shows on the left of each entry.
		return mKey;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (this == o) {
			result = true;
		} else if (o != null && getClass() == o.getClass()) {
			Query query = (Query) o;
			result = query.mKey.equals(mKey);
		}
		return result;
	}
}
