/*
 * A Dagger binding that creates EDCommentsListFragment and fills its injected field. attach must
 * run first: it resolves the TjekscoresService binding and the members binding of EDBaseFragment
 * through the Linker, and getDependencies reports both. get builds the fragment with its
 * no-argument constructor and then calls injectMembers. injectMembers sets the service field and
 * then hands the object to the base class binding.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.TjekscoresService;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDCommentsListFragment$$InjectAdapter extends Binding<EDCommentsListFragment>
		implements
			Provider<EDCommentsListFragment>,
			MembersInjector<EDCommentsListFragment> {
	private Binding<TjekscoresService> tjekscoresService;
	private Binding<EDBaseFragment> supertype;

	public EDCommentsListFragment$$InjectAdapter() {
		// The first key serves provision and the "members/" key serves field injection; false
		// means this is not a singleton binding.
		super(
				"dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDCommentsListFragment",
				"members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDCommentsListFragment",
				false, EDCommentsListFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		tjekscoresService = (Binding<TjekscoresService>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.io.services.TjekscoresService",
				EDCommentsListFragment.class, getClass().getClassLoader());
		// The base class is requested by its members key, so only the base class's field injection
		// is reused here, not a way to construct it.
		supertype = (Binding<EDBaseFragment>) linker.requestBinding(
				"members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment",
				EDCommentsListFragment.class, getClass().getClassLoader(),
				false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Both go only into the members set, because building the fragment takes no injected
		// constructor arguments.
		injectMembersBindings.add(tjekscoresService);
		injectMembersBindings.add(supertype);
	}

	@Override
	public EDCommentsListFragment get() {
		EDCommentsListFragment result = new EDCommentsListFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(EDCommentsListFragment object) {
		object.tjekscoresService = tjekscoresService.get();
		// Runs after this class's own field, so fields declared in EDBaseFragment are filled as
		// well.
		supertype.injectMembers(object);
	}

}
