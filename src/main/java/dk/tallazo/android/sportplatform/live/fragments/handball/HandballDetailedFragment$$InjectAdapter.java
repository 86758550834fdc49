package dk.tallazo.android.sportplatform.live.fragments.handball;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-class injector. Instead of reflecting on the injected type, we
 * delegate to this injector for each operation.
 */
public final class HandballDetailedFragment$$InjectAdapter extends Binding<HandballDetailedFragment>
        implements Provider<HandballDetailedFragment>, MembersInjector<HandballDetailedFragment> {
    private Binding<DataProvider> dataProvider;
    private Binding<InfoDetailFragment> supertype;

    public HandballDetailedFragment$$InjectAdapter() {
        // The first key is the provide key and the second is the members-injection key. The false
        // flag means no singleton, so each get() builds a new fragment.
        super("dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedFragment", "members/dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedFragment", false, HandballDetailedFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Bindings are looked up by fully qualified class-name strings. Renaming or moving
        // DataProvider or this fragment needs matching keys.
        dataProvider = (Binding<DataProvider>)linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", HandballDetailedFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key, so only InfoDetailFragment's fields are
        // injected and no instance of it is provided.
        supertype = (Binding<InfoDetailFragment>)linker.requestBinding("members/dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment", HandballDetailedFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings of the injected members, including {@code supertype}'s
     * members, to {@code injectMembersBindings}.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(dataProvider);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, fully injected instance of {@code
     * HandballDetailedFragment}.
     */
    @Override public HandballDetailedFragment get() {
        HandballDetailedFragment result = new HandballDetailedFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated members of {@code object},
     * then the members of its superclass.
     */
    @Override public void injectMembers(HandballDetailedFragment object) {
        // This class's field is set first, then the superclass's members.
        object.dataProvider = dataProvider.get();
        supertype.injectMembers(object);
    }

}
