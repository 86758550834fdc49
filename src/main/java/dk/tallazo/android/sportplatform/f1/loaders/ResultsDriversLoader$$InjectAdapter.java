package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class ResultsDriversLoader$$InjectAdapter extends Binding<ResultsDriversLoader> implements MembersInjector<ResultsDriversLoader> {
  private Binding<F1ServiceRestApi> api;

  public ResultsDriversLoader$$InjectAdapter() {
    // The "members/" key declares a field-only binding with no injectable constructor.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader", false, ResultsDriversLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The REST API binding is requested by its qualified name when the graph is linked, with
    // ResultsDriversLoader as the requester.
    api = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", ResultsDriversLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added to the members set so linking resolves it before any injection.
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(ResultsDriversLoader object) {
    // Assigns api directly, so ResultsDriversLoader must keep the field visible within this
    // package.
    object.api = api.get();
  }

}
