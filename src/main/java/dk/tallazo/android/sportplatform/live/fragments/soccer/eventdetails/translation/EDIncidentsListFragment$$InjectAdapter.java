/*
 * A Dagger binding that creates EDIncidentsListFragment and injects its two service fields. attach
 * must run before get or injectMembers, because it fills the three Binding fields through the
 * Linker: SportServiceRestApi, ProStatsAPIAdapter and the members binding of EDBaseFragment.
 * getDependencies reports all three as members dependencies. get calls the no-argument constructor
 * and then injectMembers. injectMembers assigns both services and then delegates to the base class
 * binding, so fields declared in EDBaseFragment are set too.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDIncidentsListFragment$$InjectAdapter extends Binding<EDIncidentsListFragment>
		implements
			Provider<EDIncidentsListFragment>,
			MembersInjector<EDIncidentsListFragment> {
	private Binding<SportServiceRestApi> sportService;
	private Binding<ProStatsAPIAdapter> proStatsRestApi;
	private Binding<EDBaseFragment> supertype;

	public EDIncidentsListFragment$$InjectAdapter() {
		// Provision key, then "members/" key; false marks it as not a singleton.
		super(
				"dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDIncidentsListFragment",
				"members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDIncidentsListFragment",
				false, EDIncidentsListFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		sportService = (Binding<SportServiceRestApi>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
				EDIncidentsListFragment.class, getClass().getClassLoader());
		// Resolved by fully qualified class name and loaded with this adapter's class loader.
		proStatsRestApi = (Binding<ProStatsAPIAdapter>) linker
				.requestBinding(
						"dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter",
						EDIncidentsListFragment.class, getClass()
								.getClassLoader());
		// Requested by the base class's members key, so only its field injection is reused, not
		// its construction.
		supertype = (Binding<EDBaseFragment>) linker.requestBinding(
				"members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment",
				EDIncidentsListFragment.class, getClass().getClassLoader(),
				false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// All three go into the members set and the get set stays empty, because the fragment is
		// built without injected constructor arguments.
		injectMembersBindings.add(sportService);
		injectMembersBindings.add(proStatsRestApi);
		injectMembersBindings.add(supertype);
	}

	@Override
	public EDIncidentsListFragment get() {
		EDIncidentsListFragment result = new EDIncidentsListFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(EDIncidentsListFragment object) {
		object.sportService = sportService.get();
		object.proStatsRestApi = proStatsRestApi.get();
		// Runs after both services are assigned; every field in the hierarchy is filled once
		// injectMembers returns.
		supertype.injectMembers(object);
	}

}
