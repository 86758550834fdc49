package dk.tallazo.android.sportplatform.standing.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader}.
 */
public final class TournamentsLoader$$InjectAdapter extends Binding<dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader> implements MembersInjector<dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader> {

	/**
	 * The bindings to inject.
	 */
	private Binding<dk.tallazo.android.sportplatform.core.db.DataProvider> dataProvider;

	/**
	 * Constructs a new {@code TournamentsLoader} binding.
	 */
	public TournamentsLoader$$InjectAdapter() {
		// Binding for members injection only, keyed as "members/" plus the class name; it injects
		// fields and does not construct the loader.
		super(null,
				"members/dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader", false,
				dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader.class);
	}

	/**
	 * Links the object graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Resolves the DataProvider binding, with this class named as the requester.
		dataProvider = (Binding<dk.tallazo.android.sportplatform.core.db.DataProvider>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.db.DataProvider",
				dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader.class,
				getClass().getClassLoader());
	}

	/**
	 * Adds the dependencies of this binding.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Declared as a members-injection dependency so the graph links it before injectMembers
		// runs.
		injectMembersBindings.add(dataProvider);
	}

	/**
	 * Injects the fields of {@code object} with this binding's bindings.
	 */
	@Override
	public void injectMembers(
			dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader object) {
		// Only dataProvider is set; this loader extends AsyncTaskLoader directly and has no
		// injected parent fields.
		object.dataProvider = dataProvider.get();
	}
}
