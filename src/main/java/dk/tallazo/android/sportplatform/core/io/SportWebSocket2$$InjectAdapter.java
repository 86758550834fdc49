package dk.tallazo.android.sportplatform.core.io;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * Members injector for {@link SportWebSocket2}.
 */
public final class SportWebSocket2$$InjectAdapter extends Binding<SportWebSocket2>
        implements MembersInjector<SportWebSocket2> {
    /**
     * Bindings are resolved in attach and read by injectMembers, so attach must run first.
     */
    private Binding<DataProvider> dataProvider;
    private Binding<Bus> eventBus;

    public SportWebSocket2$$InjectAdapter() {
        // The key is "members/" followed by the class name; there is no provider key, and the
        // binding is not a singleton.
        super(null, "members/dk.tallazo.android.sportplatform.core.io.SportWebSocket2", false, SportWebSocket2.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // The keys are the fully qualified type names of the two injected fields; requests are
        // attributed to SportWebSocket2 for error reporting.
        dataProvider = (Binding<DataProvider>)linker.requestBinding(
                "dk.tallazo.android.sportplatform.core.db.DataProvider", SportWebSocket2.class, getClass().getClassLoader());
        eventBus = (Binding<Bus>)linker.requestBinding(
                "com.squareup.otto.Bus", SportWebSocket2.class, getClass().getClassLoader());
    }

    /**
     * Adds the bindings needed to inject the members of
     * {@code SportWebSocket2}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are member-injection dependencies; the getBindings set is left empty.
        injectMembersBindings.add(dataProvider);
        injectMembersBindings.add(eventBus);
    }

    /**
     * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     */
    @Override
    public void injectMembers(SportWebSocket2 object) {
        // Writes straight into package-private fields, so these fields must not become private.
        object.dataProvider = dataProvider.get();
        object.eventBus = eventBus.get();
    }
}
