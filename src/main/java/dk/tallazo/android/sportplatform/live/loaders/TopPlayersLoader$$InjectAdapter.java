package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;

import java.util.Set;

/**
 * A binding representing an injection of members on {@link TopPlayersLoader}. This binding will not
 * clobber fields or methods of the parent class: if the parent class is to be injected it must have
 * its own binding. This binding implements {@link dagger.MembersInjector} directly:
 * {@code @Inject MyType m; membersInjector.injectMembers(m)} ensures {@code m}'s injectable members
 * are injected, but injecting an instance (such as with {@code objectGraph.injectObject(m)}) does
 * not.
 */
public final class TopPlayersLoader$$InjectAdapter extends Binding<TopPlayersLoader>
    implements MembersInjector<TopPlayersLoader> {
  private Binding<HandballServiceRestApi> handballServiceRestApi;
  /**
   * Used to inject the members of ForceLoadAsyncTaskLoader, because this binding never writes
   * parent-class fields itself.
   */
  private Binding<ForceLoadAsyncTaskLoader> supertype;

  public TopPlayersLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects the members of an existing instance
    // and is registered under the members key.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.TopPlayersLoader",
        false, TopPlayersLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the interface's fully qualified name and must match the key the module provides
    // it under.
    handballServiceRestApi =
        (Binding<HandballServiceRestApi>) linker.requestBinding(
            "dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi",
            TopPlayersLoader.class, getClass().getClassLoader());
    supertype =
        (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding(
            "members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader",
            TopPlayersLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies, so the linker resolves them before injectMembers
    // runs.
    injectMembersBindings.add(handballServiceRestApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TopPlayersLoader object) {
    object.handballServiceRestApi = handballServiceRestApi.get();
    // Without this call, the injected members of ForceLoadAsyncTaskLoader stay unset.
    supertype.injectMembers(object);
  }
}
