package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.RaceResultsLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.RaceResultsLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class RaceResultsLoader$$InjectAdapter extends Binding<RaceResultsLoader> implements MembersInjector<RaceResultsLoader> {
  private Binding<F1ServiceRestApi> api;

  public RaceResultsLoader$$InjectAdapter() {
    // "members/" marks field injection only; the loader is built by its own constructor.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.RaceResultsLoader", false, RaceResultsLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The REST API binding is requested by its qualified key during linking.
    api = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", RaceResultsLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Tracked as a members dependency so it is ready before injection.
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(RaceResultsLoader object) {
    // Assigns the package-private field directly, so its visibility must not be reduced.
    object.api = api.get();
  }

}
