/*
 * Dagger binding that creates and member-injects PlayerProfileMainFragment, setting only its
 * serviceRestApi field. attach must run before get or injectMembers so the REST API binding is
 * available. get constructs the fragment, whose constructor already requests injection from the
 * object graph, then calls injectMembers. As a result the field is assigned twice on that path.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject dependencies into instances of this class.
 */
public final class PlayerProfileMainFragment$$InjectAdapter
        extends Binding<PlayerProfileMainFragment> implements Provider<PlayerProfileMainFragment>,
        MembersInjector<PlayerProfileMainFragment> {

    private Binding<SportServiceRestApi> serviceRestApi;

    public PlayerProfileMainFragment$$InjectAdapter() {
        // The false flag makes the binding non-singleton, so each get returns a new fragment.
        super("dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment",
                "members/dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment", false,
                PlayerProfileMainFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        serviceRestApi = (Binding<SportServiceRestApi>) linker.requestBinding(
                "dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
                PlayerProfileMainFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // This is the only dependency. Unlike the activity's binding, there is no supertype
        // members binding to chain to.
        injectMembersBindings.add(serviceRestApi);
    }

    @Override
    public PlayerProfileMainFragment get() {
        PlayerProfileMainFragment result = new PlayerProfileMainFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlayerProfileMainFragment object) {
        // No supertype injector is invoked, so only fields declared on this class are filled.
        object.serviceRestApi = serviceRestApi.get();
    }

}
