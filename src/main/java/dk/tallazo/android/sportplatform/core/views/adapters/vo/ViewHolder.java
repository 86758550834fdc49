/*
 * A holder binds to a view and refreshes it from a value of type T; both methods return a
 * ViewHolder<T>.
 */
package dk.tallazo.android.sportplatform.core.views.adapters.vo;

import android.view.View;

public interface ViewHolder<T> {

	public ViewHolder<T> bind(View view);
	public ViewHolder<T> update(T viewObject);

}
