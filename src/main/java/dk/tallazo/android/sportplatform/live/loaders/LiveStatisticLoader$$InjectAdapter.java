/*
 * Fills LiveStatisticLoader's handball service field, then runs the member injector of its
 * superclass ForceLoadAsyncTaskLoader on the same object. attach resolves both bindings through
 * the linker, and getDependencies reports both for graph validation. injectMembers assigns the
 * loader's own field first and then delegates, so it depends on attach having run.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link LiveStatisticLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class LiveStatisticLoader$$InjectAdapter
    extends Binding<LiveStatisticLoader>
    implements MembersInjector<LiveStatisticLoader> {
  private Binding<HandballServiceRestApi> handballServiceRestApi;
  /**
   * This is the superclass's members binding. It is used only to inject inherited fields.
   */
  private Binding<ForceLoadAsyncTaskLoader> supertype;

  public LiveStatisticLoader$$InjectAdapter() {
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.LiveStatisticLoader", false, LiveStatisticLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    handballServiceRestApi = (Binding<HandballServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", LiveStatisticLoader.class, getClass().getClassLoader());
    // The two flags permit a superclass without injectable fields and mark the request as a
    // library binding, so linking succeeds either way.
    supertype = (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader", LiveStatisticLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handballServiceRestApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LiveStatisticLoader object) {
    object.handballServiceRestApi = handballServiceRestApi.get();
    supertype.injectMembers(object);
  }

}
