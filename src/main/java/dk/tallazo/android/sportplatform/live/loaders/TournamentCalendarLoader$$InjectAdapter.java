package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A binding representing an injection of members on {@link TournamentCalendarLoader}. This binding will not
 * clobber fields or methods of the parent class: if the parent class is to be injected it must have
 * its own binding. This binding implements {@link dagger.MembersInjector} directly:
 * {@code @Inject MyType m; membersInjector.injectMembers(m)} ensures {@code m}'s injectable members
 * are injected, but injecting an instance (such as with {@code objectGraph.injectObject(m)}) does
 * not.
 */
public final class TournamentCalendarLoader$$InjectAdapter extends Binding<TournamentCalendarLoader>
    implements MembersInjector<TournamentCalendarLoader> {
  private Binding<SportServiceRestApi> sportService;
  /**
   * Both fields of TournamentCalendarLoader need their own binding, because injectMembers writes
   * them one by one.
   */
  private Binding<DataProvider> dataProvider;

  public TournamentCalendarLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing instance
    // under the members key.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.TournamentCalendarLoader",
        false, TournamentCalendarLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the interface's fully qualified name and must match the one the module provides.
    sportService =
        (Binding<SportServiceRestApi>) linker.requestBinding(
            "dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
            TournamentCalendarLoader.class, getClass().getClassLoader());
    // DataProvider is looked up by its class name and must be bound under exactly that key.
    dataProvider =
        (Binding<DataProvider>) linker.requestBinding(
            "dk.tallazo.android.sportplatform.core.db.DataProvider",
            TournamentCalendarLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // Both are added so the linker resolves them before injectMembers runs.
    injectMembersBindings.add(sportService);
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public void injectMembers(TournamentCalendarLoader object) {
    // Only these two fields are written; there is no supertype binding, so parent fields stay
    // untouched.
    object.sportService = sportService.get();
    object.dataProvider = dataProvider.get();
  }
}
