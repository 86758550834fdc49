/*
 * Dagger binding for LiveTBFragment. attach looks up the DataProvider binding through the linker,
 * and getDependencies reports it as a members-injection dependency. get and injectMembers then
 * fill the fragment's dataProvider field from that binding. attach must run first, because until
 * then the stored binding is null.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

import javax.inject.Provider;

public final class LiveTBFragment$$InjectAdapter extends Binding<LiveTBFragment> implements Provider<LiveTBFragment>, MembersInjector<LiveTBFragment> {
	private Binding<DataProvider> dataProvider;

	public LiveTBFragment$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get call builds a new
		// fragment.
		super("dk.tallazo.android.sportplatform.live.fragments.LiveTBFragment", "members/dk.tallazo.android.sportplatform.live.fragments.LiveTBFragment", false, LiveTBFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		dataProvider = (Binding<DataProvider>) linker
				.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", LiveTBFragment.class,
						getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(dataProvider);
	}

	@Override
	public LiveTBFragment get() {
		LiveTBFragment result = new LiveTBFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(LiveTBFragment object) {
		// The field is package-private on the fragment, so it can be set directly here without
		// reflection.
		object.dataProvider = dataProvider.get();
	}
}
