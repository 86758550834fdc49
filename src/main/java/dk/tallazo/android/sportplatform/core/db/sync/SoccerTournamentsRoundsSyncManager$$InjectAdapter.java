/*
 * A Dagger 1 binding for SoccerTournamentsRoundsSyncManager that works like the soccer manager's
 * adapter. attach looks up the DataProvider and ApplicationPreferences bindings by key, and
 * getDependencies declares both as member-injection dependencies. get builds a manager and then
 * assigns both package-private fields. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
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
public final class SoccerTournamentsRoundsSyncManager$$InjectAdapter extends Binding<SoccerTournamentsRoundsSyncManager>
    implements Provider<SoccerTournamentsRoundsSyncManager>, MembersInjector<SoccerTournamentsRoundsSyncManager> {
  private Binding<DataProvider> dataProvider;
  private Binding<ApplicationPreferences> preferences;

  public SoccerTournamentsRoundsSyncManager$$InjectAdapter() {
    // The arguments are the provide key, the members key, a false singleton flag so each get
    // yields a new instance, and the class that requires the binding.
    super("dk.tallazo.android.sportplatform.core.db.sync.SoccerTournamentsRoundsSyncManager", "members/dk.tallazo.android.sportplatform.core.db.sync.SoccerTournamentsRoundsSyncManager", false, SoccerTournamentsRoundsSyncManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Key strings must match the fully qualified names that the graph's modules bind, or the
    // Linker cannot resolve them.
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", SoccerTournamentsRoundsSyncManager.class, getClass().getClassLoader());
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", SoccerTournamentsRoundsSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(preferences);
  }

  @Override
  public SoccerTournamentsRoundsSyncManager get() {
    // The constructor injects itself and reads the tournament ids through preferences before
    // injectMembers runs, so that read depends on the static graph and not on these bindings.
    SoccerTournamentsRoundsSyncManager result = new SoccerTournamentsRoundsSyncManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SoccerTournamentsRoundsSyncManager object) {
    object.dataProvider = dataProvider.get();
    object.preferences = preferences.get();
  }

}
