/*
 * Injects TournamentLoader members for Dagger. attach asks the linker for a DataProvider binding
 * and for the members binding of TournamentSpecificLoader, and getDependencies reports both.
 * injectMembers sets dataProvider, then lets the parent's binding fill the inherited fields.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader}.
 */
public final class TournamentLoader$$InjectAdapter extends Binding<dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader> implements MembersInjector<dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader> {

	/**
	 * The bindings to inject.
	 */
	private Binding<dk.tallazo.android.sportplatform.core.db.DataProvider> dataProvider;
	/**
	 * Binding for the parent class's members, used to inject fields declared in
	 * TournamentSpecificLoader such as sportApi.
	 */
	private Binding<dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader> supertype;

	/**
	 * Constructs a new {@code TournamentLoader} binding.
	 */
	public TournamentLoader$$InjectAdapter() {
		// Only a members key is passed, with no provide key, so this binding fills fields of an
		// existing loader rather than creating one.
		super(null,
				"members/dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader", false,
				dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader.class);
	}

	/**
	 * Links the object graph.
	 */
	@Override
	public void attach(Linker linker) {
		dataProvider = (Binding<dk.tallazo.android.sportplatform.core.db.DataProvider>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.db.DataProvider",
				dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader.class,
				getClass().getClassLoader());
		// The parent key uses the members/ prefix because TournamentSpecificLoader is abstract and
		// only its fields are wanted.
		supertype = (Binding<dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader>) linker.requestBinding(
				"members/dk.tallazo.android.sportplatform.standing.loaders.TournamentSpecificLoader",
				dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader.class,
				getClass().getClassLoader(), false, true);
	}

	/**
	 * Adds the dependencies of this binding.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(dataProvider);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects the fields of {@code object} with this binding's bindings.
	 */
	@Override
	public void injectMembers(
			dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader object) {
		object.dataProvider = dataProvider.get();
		// Runs after dataProvider is set and fills sportApi, so one inject call on a
		// TournamentLoader sets both fields.
		supertype.injectMembers(object);
	}
}
