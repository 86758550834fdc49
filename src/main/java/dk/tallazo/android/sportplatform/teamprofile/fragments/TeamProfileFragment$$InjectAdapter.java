package dk.tallazo.android.sportplatform.teamprofile.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<TeamProfileFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new {@code TeamProfileFragment} instances for {@code Provider<TeamProfileFragment>}'s {@link Provider#get get} method.
 * <li>Injecting the {@code @Inject} annotated fields of {@code TeamProfileFragment} instances that are created in other ways,
 *     such as with its {@code MembersInjector<TeamProfileFragment>} or by having its dependencies injected.
 * <li>Including its dependencies to be discovered and validated at injector creation time.
 * </ul>
 *
 * @generated from TeamProfileFragment().
 */
public final class TeamProfileFragment$$InjectAdapter extends Binding<TeamProfileFragment> implements Provider<TeamProfileFragment>, MembersInjector<TeamProfileFragment> {
  private Binding<DataProvider> dataProvider;
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<SportServiceRestApi> sportService;

  public TeamProfileFragment$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment", "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment", false, TeamProfileFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TeamProfileFragment.class, getClass().getClassLoader());
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", TeamProfileFragment.class, getClass().getClassLoader());
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", TeamProfileFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(sportService);
  }

  @Override
  public TeamProfileFragment get() {
    TeamProfileFragment result = new TeamProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamProfileFragment object) {
    object.dataProvider = dataProvider.get();
    object.predictionService = predictionService.get();
    object.sportService = sportService.get();
  }

}
