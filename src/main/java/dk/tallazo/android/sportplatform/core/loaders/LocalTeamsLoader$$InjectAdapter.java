package dk.tallazo.android.sportplatform.core.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

public final class LocalTeamsLoader$$InjectAdapter extends Binding<LocalTeamsLoader>
		implements MembersInjector<LocalTeamsLoader> {

	public LocalTeamsLoader$$InjectAdapter() {
		super(null, "members/dk.tallazo.android.sportplatform.core.loaders.LocalTeamsLoader", false,
				LocalTeamsLoader.class);
	}

	private Binding<DataProvider> dataProvider;

	private Binding<SportServiceRestApi> sportService;

	/*
	 * Requests the bindings of the injected field types from the linker and
	 * keeps them for later injection.
	 */
	@Override
	public void attach(Linker linker) {
		// Binding keys are the fully qualified type names; renaming either class breaks the
		// lookup.
		sportService = (Binding<SportServiceRestApi>) linker
				.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
						LocalTeamsLoader.class,
						getClass().getClassLoader());
		dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider",
				LocalTeamsLoader.class, getClass().getClassLoader());
	}

	/*
	 * Adds the bindings that this depends on to the members bindings set
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both fields are members-injection dependencies, so the linker resolves them before
		// injectMembers runs.
		injectMembersBindings.add(sportService);
		injectMembersBindings.add(dataProvider);
	}

	/*
	 * This does the actual injecting by replacing the @Inject fields with real
	 * values
	 */
	@Override
	public void injectMembers(LocalTeamsLoader object) {
		// attach must have run first, or these bindings are still null.
		object.sportService = sportService.get();
		object.dataProvider = dataProvider.get();
	}

}
