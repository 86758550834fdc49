/*
 * Generic result callback: either a success value or a Retrofit error.
 */
package dk.tallazo.android.mpxlib;

import retrofit.RetrofitError;

public interface Callback<T> {

	void onSuccess(T t);
	void onError(RetrofitError retrofitError);

}
