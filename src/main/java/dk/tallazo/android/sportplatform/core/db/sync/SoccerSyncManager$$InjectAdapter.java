/*
 * A Dagger 1 binding that creates SoccerSyncManager instances and fills their package-private
 * DataProvider and ApplicationPreferences fields. The Linker calls attach first, which resolves
 * the two dependency bindings by key string. getDependencies then reports both as member-injection
 * dependencies. get and injectMembers work only after attach has set the binding fields.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} representing a field injection and method injection.
 */
public final class SoccerSyncManager$$InjectAdapter extends Binding<SoccerSyncManager>
    implements Provider<SoccerSyncManager>, MembersInjector<SoccerSyncManager> {
  private Binding<DataProvider> dataProvider;
  private Binding<ApplicationPreferences> preferences;

  public SoccerSyncManager$$InjectAdapter() {
    // The first key is used to provide instances and the second to inject members of existing
    // ones. False marks the binding as not a singleton, so each get builds a new manager.
    super("dk.tallazo.android.sportplatform.core.db.sync.SoccerSyncManager", "members/dk.tallazo.android.sportplatform.core.db.sync.SoccerSyncManager", false, SoccerSyncManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names and must match the keys under which the graph binds
    // these types.
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", SoccerSyncManager.class, getClass().getClassLoader());
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", SoccerSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(preferences);
  }

  @Override
  public SoccerSyncManager get() {
    // The SoccerSyncManager constructor already injects itself through the static object graph;
    // injectMembers then assigns both fields again from these bindings.
    SoccerSyncManager result = new SoccerSyncManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SoccerSyncManager object) {
    object.dataProvider = dataProvider.get();
    object.preferences = preferences.get();
  }

}
