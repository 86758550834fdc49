/*
 * Lets Dagger's linker create and inject EDHockeyIncidentListFragment. attach must run before get
 * or injectMembers, because it looks up the bindings for the two services and for the
 * EDBaseFragment members. getDependencies reports all three bindings as members-injection
 * dependencies. injectMembers sets the fragment's two fields and then passes the object to the
 * supertype binding, so the base class's members are filled as well.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDHockeyIncidentListFragment$$InjectAdapter extends Binding<EDHockeyIncidentListFragment>
        implements Provider<EDHockeyIncidentListFragment>, MembersInjector<EDHockeyIncidentListFragment> {
    private Binding<SportServiceRestApi> sportService;
    private Binding<ProStatsAPIAdapter> proStatsAPIAdapter;
    private Binding<EDBaseFragment> supertype;

    public EDHockeyIncidentListFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, a non-singleton flag and the class
        // that requires the binding.
        super("dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyIncidentListFragment", "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyIncidentListFragment", false, EDHockeyIncidentListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each binding is looked up by its type key with this class as the requester; the
        // supertype binding uses a "members/" key because only injection into EDBaseFragment's
        // fields is needed, not construction.
        sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", EDHockeyIncidentListFragment.class, getClass().getClassLoader());
        proStatsAPIAdapter = (Binding<ProStatsAPIAdapter>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter", EDHockeyIncidentListFragment.class, getClass().getClassLoader());
        supertype = (Binding<EDBaseFragment>)linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", EDHockeyIncidentListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // None of the bindings is needed to construct the object, so all three go into the
        // members-injection set.
        injectMembersBindings.add(sportService);
        injectMembersBindings.add(proStatsAPIAdapter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EDHockeyIncidentListFragment get() {
        // Uses the no-argument constructor and then injects, so the instance returned already has
        // its fields set.
        EDHockeyIncidentListFragment result = new EDHockeyIncidentListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EDHockeyIncidentListFragment object) {
        // The get calls return instances from bindings linked in attach; the supertype step then
        // fills the fields declared in EDBaseFragment.
        object.sportService = sportService.get();
        object.proStatsAPIAdapter = proStatsAPIAdapter.get();
        supertype.injectMembers(object);
    }
}
