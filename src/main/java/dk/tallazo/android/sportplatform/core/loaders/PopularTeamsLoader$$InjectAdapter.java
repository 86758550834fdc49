package dk.tallazo.android.sportplatform.core.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

public final class PopularTeamsLoader$$InjectAdapter extends Binding<PopularTeamsLoader>
		implements MembersInjector<PopularTeamsLoader> {
	public PopularTeamsLoader$$InjectAdapter() {
		super(null, "members/dk.tallazo.android.sportplatform.core.loaders.PopularTeamsLoader", false,
				PopularTeamsLoader.class);
	}

	private Binding<DataProvider> dataProvider;

	private Binding<ForceLoadAsyncTaskLoader> supertype;

	/*
	 * Requests the bindings of the injected field types and of the supertype
	 * from the linker and keeps them for later injection.
	 */
	@Override
	public void attach(Linker linker) {
		dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider",
				PopularTeamsLoader.class, getClass().getClassLoader());
		// Requests the supertype's members binding, so any fields injected into
		// ForceLoadAsyncTaskLoader are filled as well.
		supertype = (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader",
				PopularTeamsLoader.class, getClass().getClassLoader(), false, true);
	}

	/*
	 * Adds the bindings that this depends on to the members bindings set
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(dataProvider);
		injectMembersBindings.add(supertype);
	}

	/*
	 * This does the actual injecting by replacing the @Inject fields with real
	 * values
	 */
	@Override
	public void injectMembers(PopularTeamsLoader object) {
		object.dataProvider = dataProvider.get();
		// Injection then carries on up the class chain after this class's own field is set.
		supertype.injectMembers(object);
	}
}
