package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;

import java.util.Set;

/**
 * A binding representing an injection of members on {@link TournamentKeyPlayersLoader}. This binding will not
 * clobber fields or methods of the parent class: if the parent class is to be injected it must have
 * its own binding. This binding implements {@link dagger.MembersInjector} directly:
 * {@code @Inject MyType m; membersInjector.injectMembers(m)} ensures {@code m}'s injectable members
 * are injected, but injecting an instance (such as with {@code objectGraph.injectObject(m)}) does
 * not.
 */
public final class TournamentKeyPlayersLoader$$InjectAdapter extends Binding<TournamentKeyPlayersLoader>
    implements MembersInjector<TournamentKeyPlayersLoader> {
  private Binding<HandballServiceRestApi> mApi;
  /**
   * Used to inject the members of ForceLoadAsyncTaskLoader, because this binding never writes
   * parent-class fields itself.
   */
  private Binding<ForceLoadAsyncTaskLoader> supertype;

  public TournamentKeyPlayersLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing instance
    // under the members key.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.TournamentKeyPlayersLoader",
        false, TournamentKeyPlayersLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the fully qualified name under which HandballServiceRestApi is provided.
    mApi =
        (Binding<HandballServiceRestApi>) linker.requestBinding(
            "dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi",
            TournamentKeyPlayersLoader.class, getClass().getClassLoader());
    supertype =
        (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding(
            "members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader",
            TournamentKeyPlayersLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies and are resolved by the linker before injectMembers.
    injectMembersBindings.add(mApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TournamentKeyPlayersLoader object) {
    object.mApi = mApi.get();
    // Without this call, the injected members of ForceLoadAsyncTaskLoader stay unset.
    supertype.injectMembers(object);
  }
}
