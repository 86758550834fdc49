package dk.tallazo.android.sportplatform.standing.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader}.
 */
public final class DateEventsLoader$$InjectAdapter extends Binding<dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader> implements MembersInjector<dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader> {

	/**
	 * The bindings to inject.
	 */
	private Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi> api;

	/**
	 * Constructs a new {@code DateEventsLoader} binding.
	 */
	public DateEventsLoader$$InjectAdapter() {
		// Binding for members injection only, keyed as "members/" plus the class name; it injects
		// fields and does not construct the loader.
		super(null,
				"members/dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader", false,
				dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader.class);
	}

	/**
	 * Links the object graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Resolves the SportServiceRestApi binding, with this class named as the requester.
		api = (Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
				dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader.class,
				getClass().getClassLoader());
	}

	/**
	 * Adds the dependencies of this binding.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Declared as a members-injection dependency so the graph links it before injectMembers
		// runs.
		injectMembersBindings.add(api);
	}

	/**
	 * Injects the fields of {@code object} with this binding's bindings.
	 */
	@Override
	public void injectMembers(
			dk.tallazo.android.sportplatform.standing.loaders.DateEventsLoader object) {
		// Only the api field is set; the loader has no injected supertype fields to chain to.
		object.api = api.get();
	}
}
