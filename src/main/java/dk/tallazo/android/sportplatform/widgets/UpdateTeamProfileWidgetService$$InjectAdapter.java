package dk.tallazo.android.sportplatform.widgets;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code UpdateTeamProfileWidgetService}.
 * Use this class to register {@code UpdateTeamProfileWidgetService} for injection and
 * to inject members of {@code UpdateTeamProfileWidgetService}.
 * {@code UpdateTeamProfileWidgetService}'s dependencies are not reused, including any
 * of its injectable members.
 * Only its local fields annotated with {@code Inject} will have been set and may be
 * further modified in application code before use.
 * You must <strong>not</strong> reference this type in your code.
 */
public final class UpdateTeamProfileWidgetService$$InjectAdapter extends Binding<UpdateTeamProfileWidgetService> implements javax.inject.Provider<UpdateTeamProfileWidgetService>, dagger.MembersInjector<UpdateTeamProfileWidgetService> {
  private Binding<dk.tallazo.android.sportplatform.core.db.DataProvider> dataProvider;
  private Binding<dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi> predictionService;
  private Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi> sportService;

  public UpdateTeamProfileWidgetService$$InjectAdapter() {
    // false makes this binding non-singleton, so every get() builds a new service instance.
    super("dk.tallazo.android.sportplatform.widgets.UpdateTeamProfileWidgetService", "members/dk.tallazo.android.sportplatform.widgets.UpdateTeamProfileWidgetService", false, UpdateTeamProfileWidgetService.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<dk.tallazo.android.sportplatform.core.db.DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", UpdateTeamProfileWidgetService.class, getClass().getClassLoader());
    predictionService = (Binding<dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", UpdateTeamProfileWidgetService.class, getClass().getClassLoader());
    // Each dependency is resolved by its key string; a key with no binding fails at link time.
    sportService = (Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", UpdateTeamProfileWidgetService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field bindings are listed; getBindings stays empty because the constructor takes no
    // arguments.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(sportService);
  }

  @Override
  public UpdateTeamProfileWidgetService get() {
    // Android creates services itself, so the service's own inject call in onCreate is what
    // reaches injectMembers.
    UpdateTeamProfileWidgetService result = new UpdateTeamProfileWidgetService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateTeamProfileWidgetService object) {
    // There is no supertype binding here, so only these three fields are set.
    object.dataProvider = dataProvider.get();
    object.predictionService = predictionService.get();
    object.sportService = sportService.get();
  }

}
