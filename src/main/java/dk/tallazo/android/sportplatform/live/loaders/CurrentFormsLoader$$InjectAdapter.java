/*
 * Dagger binding that fills CurrentFormsLoader's injected fields from the object graph. attach
 * resolves one binding per dependency, injectMembers reads a value from each, and the superclass
 * binding then injects the inherited fields.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;

import java.util.Set;

/**
 * A {@code Binder} of {@link CurrentFormsLoader}.
 */
public final class CurrentFormsLoader$$InjectAdapter extends Binding<CurrentFormsLoader>
    implements MembersInjector<CurrentFormsLoader> {
  private Binding<DataProvider> dataProvider;
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<ForceLoadAsyncTaskLoader> supertype;

  public CurrentFormsLoader$$InjectAdapter() {
    // The provide key is null and only the members key is given, so this binding injects an
    // existing loader and cannot construct one; the loader's own constructor asks for injection.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.CurrentFormsLoader", false, CurrentFormsLoader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", CurrentFormsLoader.class, getClass().getClassLoader());
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", CurrentFormsLoader.class, getClass().getClassLoader());
    // The supertype is requested by its members key so that fields declared on
    // ForceLoadAsyncTaskLoader are injected as well.
    supertype = (Binding<ForceLoadAsyncTaskLoader>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader", CurrentFormsLoader.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Copies the binding's low level dependencies into the set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set because none of them is a constructor argument;
    // getBindings is left untouched.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @}{@link javax.inject.Inject}-annotated fields in the
   * given instance, optionally including fields on superclasses.
   */
  @Override public void injectMembers(CurrentFormsLoader object) {
    // attach must have run before this point, or these binding fields are still null.
    object.dataProvider = dataProvider.get();
    object.predictionService = predictionService.get();
    // The superclass step runs after this class's own two fields are assigned.
    supertype.injectMembers(object);
  }

}
