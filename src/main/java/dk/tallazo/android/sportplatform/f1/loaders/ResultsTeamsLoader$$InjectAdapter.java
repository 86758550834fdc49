package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class ResultsTeamsLoader$$InjectAdapter extends Binding<ResultsTeamsLoader> implements MembersInjector<ResultsTeamsLoader> {
  private Binding<F1ServiceRestApi> api;

  public ResultsTeamsLoader$$InjectAdapter() {
    // The "members/" key means fields only, with no constructor injection.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader", false, ResultsTeamsLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The REST API binding is resolved by its qualified name at link time.
    api = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", ResultsTeamsLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered so the linker resolves the API before injectMembers.
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(ResultsTeamsLoader object) {
    // Direct write to the package-private field, which depends on that field staying visible
    // within this package.
    object.api = api.get();
  }

}
