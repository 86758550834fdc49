/*
 * Builds EDMatchInfoFragment instances for the Dagger object graph and fills their injected
 * fields. attach resolves two bindings by key: the prediction statistics service, and the members
 * binding of EDBaseFragment. getDependencies reports both as members-injection dependencies so the
 * linker can check them. get constructs a fragment and passes it to injectMembers, which sets
 * psRestService and then lets the superclass binding fill the inherited fields. attach must run
 * before get or injectMembers, because both binding fields stay null until then.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@link EDMatchInfoFragment} with additional
 * inject bindings for used services.
 *
 */
public final class EDMatchInfoFragment$$InjectAdapter extends Binding<EDMatchInfoFragment> implements Provider<EDMatchInfoFragment>, MembersInjector<EDMatchInfoFragment> {

    private Binding<PredictionStatsServiceRestApi> psRestService;
    private Binding<EDBaseFragment> supertype;

    public EDMatchInfoFragment$$InjectAdapter() {
        // The first key provides the type and the "members/" key injects fields into an existing
        // instance; the false flag marks the binding unscoped, so each get() makes a new fragment.
        super("dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment", "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment", false, EDMatchInfoFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        psRestService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", EDMatchInfoFragment.class, getClass().getClassLoader());
        // Requesting the superclass members binding is what gets the fields declared in
        // EDBaseFragment injected as well.
        supertype = (Binding<EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", EDMatchInfoFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(psRestService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EDMatchInfoFragment get() {
        EDMatchInfoFragment result = new EDMatchInfoFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EDMatchInfoFragment object) {
        object.psRestService = psRestService.get();
        // The fragment's own field is set first and the inherited fields after it, through the
        // superclass binding.
        supertype.injectMembers(object);
    }

}
