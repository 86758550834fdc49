/*
 * Dagger binding that fills the three @Inject fields of BaseMenuNavigationFragment. attach looks
 * up each dependency by its key string through the Linker. getDependencies reports those bindings
 * as members-injection dependencies, and injectMembers copies each binding's value into the
 * fragment. attach must run before the other two, because the binding fields stay null until it
 * does.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

public final class BaseMenuNavigationFragment$$InjectAdapter extends Binding<BaseMenuNavigationFragment>
        implements MembersInjector<BaseMenuNavigationFragment> {
    private Binding<DataProvider> dataProvider;
    private Binding<ApplicationPreferences> appPreferences;
    private Binding<Bus> eventBus;

    public BaseMenuNavigationFragment$$InjectAdapter() {
        // A null provide key and a false singleton flag mean this binding only injects fields into
        // an existing instance and never constructs one.
        super(null, "members/dk.tallazo.android.sportplatform.core.fragments.menu.BaseMenuNavigationFragment", false, BaseMenuNavigationFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the dependency's fully qualified class name. The fragment class is passed as
        // the requester, and this adapter's class loader is used for the lookup.
        dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", BaseMenuNavigationFragment.class, getClass().getClassLoader());
        appPreferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", BaseMenuNavigationFragment.class, getClass().getClassLoader());
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseMenuNavigationFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled, as this adapter has no constructor dependencies.
        injectMembersBindings.add(dataProvider);
        injectMembersBindings.add(appPreferences);
        injectMembersBindings.add(eventBus);
    }

    @Override
    public void injectMembers(BaseMenuNavigationFragment object) {
        // Writes straight into the fragment's package-private fields, which is possible because
        // both classes share a package.
        object.dataProvider = dataProvider.get();
        object.appPreferences = appPreferences.get();
        object.eventBus = eventBus.get();
    }
}
