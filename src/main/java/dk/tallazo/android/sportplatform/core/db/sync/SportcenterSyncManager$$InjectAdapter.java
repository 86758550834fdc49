/*
 * Dagger binding that builds SportcenterSyncManager instances and fills their two injected fields.
 * During linking, attach looks up the bindings for DataProvider and ApplicationPreferences, and
 * getDependencies reports them as member-injection dependencies. get then creates an instance with
 * the no-argument constructor and passes it to injectMembers, which copies a value from each
 * binding into the fields.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class SportcenterSyncManager$$InjectAdapter extends Binding<SportcenterSyncManager> implements Provider<SportcenterSyncManager>, MembersInjector<SportcenterSyncManager> {
  private Binding<DataProvider> dataProvider;
  private Binding<ApplicationPreferences> preferences;

  public SportcenterSyncManager$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag and the class that
    // requires the binding, so each get call builds a new instance.
    super("dk.tallazo.android.sportplatform.core.db.sync.SportcenterSyncManager", "members/dk.tallazo.android.sportplatform.core.db.sync.SportcenterSyncManager", false, SportcenterSyncManager.class);
  }
  @Override
  public void attach(Linker linker) {
    // The bindings are null until the linker calls attach, so get and injectMembers must not run
    // before linking.
    dataProvider = (Binding<DataProvider>)linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", SportcenterSyncManager.class, getClass().getClassLoader());
    preferences = (Binding<ApplicationPreferences>)linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", SportcenterSyncManager.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members set because the constructor takes no injected
    // arguments.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(preferences);
  }
  @Override
  public SportcenterSyncManager get() {
    SportcenterSyncManager result = new SportcenterSyncManager();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(SportcenterSyncManager object) {
    object.dataProvider = dataProvider.get();
    object.preferences = preferences.get();
  }
}
