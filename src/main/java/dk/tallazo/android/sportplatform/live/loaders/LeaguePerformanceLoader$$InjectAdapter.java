/*
 * Supplies LeaguePerformanceLoader's prediction statistics service field from the Dagger object
 * graph. attach has the linker resolve the service binding. getDependencies registers it among the
 * member-injection dependencies. injectMembers assigns the bound value to the loader, so attach
 * must run first or the binding field is still null.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link LeaguePerformanceLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class LeaguePerformanceLoader$$InjectAdapter
    extends Binding<LeaguePerformanceLoader>
    implements MembersInjector<LeaguePerformanceLoader> {
  private Binding<PredictionStatsServiceRestApi> predictionStatsService;

  public LeaguePerformanceLoader$$InjectAdapter() {
    // The null provide key and non-singleton flag limit this binding to filling fields of loaders
    // created elsewhere.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.LeaguePerformanceLoader", false, LeaguePerformanceLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    predictionStatsService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", LeaguePerformanceLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(predictionStatsService);
  }

  @Override
  public void injectMembers(LeaguePerformanceLoader object) {
    object.predictionStatsService = predictionStatsService.get();
  }

}
