package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.PracticeResultsLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.PracticeResultsLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class PracticeResultsLoader$$InjectAdapter extends Binding<PracticeResultsLoader> implements MembersInjector<PracticeResultsLoader> {
  private Binding<F1ServiceRestApi> api;

  public PracticeResultsLoader$$InjectAdapter() {
    // The "members/" key marks field injection only, with no injectable constructor.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.PracticeResultsLoader", false, PracticeResultsLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The REST API binding is looked up by its qualified name when the graph is linked.
    api = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", PracticeResultsLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered as a members dependency so it is linked before injection.
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(PracticeResultsLoader object) {
    // Sets the package-private api field directly, so that field's visibility must stay as it is.
    object.api = api.get();
  }

}
