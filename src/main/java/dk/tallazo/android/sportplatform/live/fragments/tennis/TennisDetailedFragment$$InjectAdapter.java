/*
 * Dagger binding that builds a TennisDetailedFragment and fills its injected fields. attach must
 * run first to resolve the DataProvider binding and the InfoDetailFragment members binding,
 * getDependencies reports both to the graph, and get or injectMembers then uses them: the
 * dataProvider field is set before the superclass members are injected.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * Auto-generated class
 */
public final class TennisDetailedFragment$$InjectAdapter extends Binding<TennisDetailedFragment> implements Provider<TennisDetailedFragment>, MembersInjector<TennisDetailedFragment> {
	private Binding<DataProvider> dataProvider;
	private Binding<InfoDetailFragment> supertype;
	public TennisDetailedFragment$$InjectAdapter() {
		// The arguments are the provider key, the members-injection key, false so that no
		// singleton is kept, and the class being built.
		super("dk.tallazo.android.sportplatform.live.fragments.tennis.TennisDetailedFragment", "members/dk.tallazo.android.sportplatform.live.fragments.tennis.TennisDetailedFragment", false, TennisDetailedFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		dataProvider = (Binding<DataProvider>)linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TennisDetailedFragment.class, getClass().getClassLoader());
		// This is a members-only binding for the superclass, so injecting a TennisDetailedFragment
		// also fills every field InfoDetailFragment declares.
		supertype = (Binding<InfoDetailFragment>)linker.requestBinding("members/dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment", TennisDetailedFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both dependencies go into the members set because the fragment is built with its no-arg
		// constructor, so nothing is added to getBindings.
		injectMembersBindings.add(dataProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public TennisDetailedFragment get() {
		TennisDetailedFragment result = new TennisDetailedFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(TennisDetailedFragment object) {
		object.dataProvider = dataProvider.get();
		// Runs after the own field is set, so a maintainer adding fields must keep this delegation
		// or InfoDetailFragment's fields stay null.
		supertype.injectMembers(object);
	}

}
