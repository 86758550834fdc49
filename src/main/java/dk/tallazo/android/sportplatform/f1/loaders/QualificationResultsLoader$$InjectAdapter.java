package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.QualificationResultsLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.QualificationResultsLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class QualificationResultsLoader$$InjectAdapter extends Binding<QualificationResultsLoader> implements MembersInjector<QualificationResultsLoader> {
  private Binding<F1ServiceRestApi> api;

  public QualificationResultsLoader$$InjectAdapter() {
    // The "members/" key makes this a field-only binding.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.QualificationResultsLoader", false, QualificationResultsLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Links the REST API binding by its qualified name, with this loader as the requester.
    api = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", QualificationResultsLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declared as a members dependency so the linker resolves it before injectMembers runs.
    injectMembersBindings.add(api);
  }

  @Override
  public void injectMembers(QualificationResultsLoader object) {
    // Direct write to the package-private field; making it private would break this line.
    object.api = api.get();
  }

}
