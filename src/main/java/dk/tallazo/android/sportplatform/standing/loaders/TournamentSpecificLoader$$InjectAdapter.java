package dk.tallazo.android.sportplatform.standing.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader}.
 */
public final class TournamentSpecificLoader$$InjectAdapter extends Binding<dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader> implements MembersInjector<dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader> {

	/**
	 * The bindings to inject.
	 */
	private Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi> sportApi;

	/**
	 * Constructs a new {@code TournamentSpecificLoader} binding.
	 */
	public TournamentSpecificLoader$$InjectAdapter() {
		// Binding for members injection only, keyed as "members/" plus the class name; subclass
		// adapters delegate here for inherited fields.
		super(null,
				"members/dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader", false,
				dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader.class);
	}

	/**
	 * Links the object graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Resolves the SportServiceRestApi binding, with this class named as the requester.
		sportApi = (Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
				dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader.class,
				getClass().getClassLoader());
	}

	/**
	 * Adds the dependencies of this binding.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Declared as a members-injection dependency so the graph links it before injectMembers
		// runs.
		injectMembersBindings.add(sportApi);
	}

	/**
	 * Injects the fields of {@code object} with this binding's bindings.
	 */
	@Override
	public void injectMembers(
			dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader object) {
		// Only sportApi is set here; subclass fields are filled by their own adapters.
		object.sportApi = sportApi.get();
	}
}
