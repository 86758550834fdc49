/*
 * Fills KeyPlayersLoader's handball service field, then hands the same object to the member
 * injector of its superclass ForceLoadAsyncTaskLoader. attach resolves both bindings, and
 * getDependencies lists both for graph validation. injectMembers sets the loader's own field
 * before delegating to the superclass injector, so attach must already have run.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link KeyPlayersLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class KeyPlayersLoader$$InjectAdapter
    extends Binding<KeyPlayersLoader>
    implements MembersInjector<KeyPlayersLoader> {
  private Binding<HandballServiceRestApi> mApi;
  /**
   * This is the superclass's members binding. It is used only to inject inherited fields, never to
   * create objects.
   */
  private Binding<ForceLoadAsyncTaskLoader> supertype;

  public KeyPlayersLoader$$InjectAdapter() {
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.KeyPlayersLoader", false, KeyPlayersLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    mApi = (Binding<HandballServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", KeyPlayersLoader.class, getClass().getClassLoader());
    // The two extra flags request a members binding that is allowed to have no injectable fields
    // and is marked as a library binding. Linking therefore does not fail if the superclass
    // declares no @Inject members.
    supertype = (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader", KeyPlayersLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(KeyPlayersLoader object) {
    object.mApi = mApi.get();
    supertype.injectMembers(object);
  }

}
