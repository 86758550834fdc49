/*
 * Dagger binding that creates and member-injects PlayerProfileActivity. attach resolves two
 * bindings: one for the REST API and one for the members of BaseSportActivity. getDependencies
 * reports both so the linker can check the graph. injectMembers fills this class's field and then
 * hands the same object to the supertype binding. attach must run before get or injectMembers,
 * because until then both binding fields are null.
 */
package dk.tallazo.android.sportplatform.playerprofile;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject dependencies into instances of this class.
 */
public final class PlayerProfileActivity$$InjectAdapter
        extends Binding<PlayerProfileActivity> implements Provider<PlayerProfileActivity>,
        MembersInjector<PlayerProfileActivity> {

    private Binding<SportServiceRestApi> serviceRestApi;
    private Binding<BaseSportActivity> supertype;

    public PlayerProfileActivity$$InjectAdapter() {
        // The provide key is the class name, and the members key adds the "members/" prefix. The
        // false flag marks the binding as not a singleton, so each get builds a new activity.
        super("dk.tallazo.android.sportplatform.playerprofile.PlayerProfileActivity",
                "members/dk.tallazo.android.sportplatform.playerprofile.PlayerProfileActivity", false,
                PlayerProfileActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        serviceRestApi = (Binding<SportServiceRestApi>) linker.requestBinding(
                "dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
                PlayerProfileActivity.class, getClass().getClassLoader());
        // The "members/" key asks for the injector of BaseSportActivity's own fields, not for a
        // provider of the type.
        supertype = (Binding<BaseSportActivity>) linker.requestBinding(
                "members/dk.tallazo.android.sportplatform.core.activities.BaseSportActivity",
                PlayerProfileActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are listed only as members dependencies, because get builds the object with a plain
        // constructor and needs no other bindings.
        injectMembersBindings.add(serviceRestApi);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PlayerProfileActivity get() {
        PlayerProfileActivity result = new PlayerProfileActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlayerProfileActivity object) {
        object.serviceRestApi = serviceRestApi.get();
        // The subclass field is set first, then the supertype binding injects the fields declared
        // on BaseSportActivity.
        supertype.injectMembers(object);
    }

}
