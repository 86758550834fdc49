/*
 * Injects LeagueLoader's single sport REST service field from the Dagger object graph. attach
 * resolves the binding, and getDependencies reports it for validation. injectMembers reads the
 * binding's value into the loader, which works only after attach has linked it.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link LeagueLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class LeagueLoader$$InjectAdapter
    extends Binding<LeagueLoader>
    implements MembersInjector<LeagueLoader> {
  private Binding<SportServiceRestApi> sportService;

  public LeagueLoader$$InjectAdapter() {
    // With a null provide key and no singleton scope, this binding only fills fields of loaders
    // created with new.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.LeagueLoader", false, LeagueLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", LeagueLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sportService);
  }

  @Override
  public void injectMembers(LeagueLoader object) {
    object.sportService = sportService.get();
  }

}
