package dk.tallazo.android.sportplatform.teamprofile.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<TPEventsListFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new {@code TPEventsListFragment} instances for {@code Provider<TPEventsListFragment>}'s {@link Provider#get get} method.
 * <li>Injecting the {@code @Inject} annotated fields of {@code TPEventsListFragment} instances that are created in other ways,
 *     such as with its {@code MembersInjector<TPEventsListFragment>} or by having its dependencies injected.
 * <li>Including its dependencies to be discovered and validated at injector creation time.
 * </ul>
 *
 * @generated from TPEventsListFragment().
 */
public final class TPEventsListFragment$$InjectAdapter extends Binding<TPEventsListFragment> implements Provider<TPEventsListFragment>, MembersInjector<TPEventsListFragment> {
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<DataProvider> dataProvider;
  private Binding<ProfileListSectionFragment> supertype;

  public TPEventsListFragment$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.teamprofile.fragments.TPEventsListFragment", "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TPEventsListFragment", false, TPEventsListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", TPEventsListFragment.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TPEventsListFragment.class, getClass().getClassLoader());
    supertype = (Binding<ProfileListSectionFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.teamprofile.fragments.ProfileListSectionFragment", TPEventsListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TPEventsListFragment get() {
    TPEventsListFragment result = new TPEventsListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TPEventsListFragment object) {
    object.predictionService = predictionService.get();
    object.dataProvider = dataProvider.get();
    supertype.injectMembers(object);
  }

}
