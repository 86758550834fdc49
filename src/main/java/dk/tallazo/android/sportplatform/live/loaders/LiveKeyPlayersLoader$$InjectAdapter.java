/*
 * Fills LiveKeyPlayersLoader's handball service field, then passes the object to the members
 * binding of its superclass ForceLoadAsyncTaskLoader. attach resolves both bindings, and
 * getDependencies lists both for graph validation. injectMembers sets the loader's own field
 * before delegating to the superclass, so attach must have run first.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link LiveKeyPlayersLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class LiveKeyPlayersLoader$$InjectAdapter
    extends Binding<LiveKeyPlayersLoader>
    implements MembersInjector<LiveKeyPlayersLoader> {
  private Binding<HandballServiceRestApi> mApi;
  /**
   * This is the superclass's members binding. It only injects inherited fields and never creates
   * objects.
   */
  private Binding<ForceLoadAsyncTaskLoader> supertype;

  public LiveKeyPlayersLoader$$InjectAdapter() {
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.LiveKeyPlayersLoader", false, LiveKeyPlayersLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    mApi = (Binding<HandballServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", LiveKeyPlayersLoader.class, getClass().getClassLoader());
    // The flags allow a superclass with no injectable fields and mark the request as a library
    // binding, so linking does not fail on an empty superclass.
    supertype = (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader", LiveKeyPlayersLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LiveKeyPlayersLoader object) {
    object.mApi = mApi.get();
    supertype.injectMembers(object);
  }

}
