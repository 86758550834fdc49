/*
 * Injects LineUpLoader's sport REST service field from the Dagger object graph. attach resolves
 * the binding, and getDependencies lists it for validation. injectMembers assigns the bound value,
 * which requires attach to have linked the binding first.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link LineUpLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class LineUpLoader$$InjectAdapter
    extends Binding<LineUpLoader>
    implements MembersInjector<LineUpLoader> {
  private Binding<SportServiceRestApi> sportService;

  public LineUpLoader$$InjectAdapter() {
    // The null provide key limits this binding to member injection. It is not a singleton.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.LineUpLoader", false, LineUpLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", LineUpLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sportService);
  }

  @Override
  public void injectMembers(LineUpLoader object) {
    object.sportService = sportService.get();
  }

}
