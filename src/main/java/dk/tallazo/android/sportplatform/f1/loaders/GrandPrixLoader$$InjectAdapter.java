package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.GrandPrixLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.GrandPrixLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class GrandPrixLoader$$InjectAdapter extends Binding<GrandPrixLoader> implements MembersInjector<GrandPrixLoader> {
  private Binding<DataProvider> dataProvider;

  public GrandPrixLoader$$InjectAdapter() {
    // The "members/" key marks this binding as field injection only, with no constructor binding.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.GrandPrixLoader", false, GrandPrixLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolved by its fully qualified key while the graph links; the loader class is named as the
    // requester.
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", GrandPrixLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members binding so the linker resolves DataProvider before injectMembers is ever
    // called.
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public void injectMembers(GrandPrixLoader object) {
    // Writes the package-private field directly, which is why the field must not become private.
    object.dataProvider = dataProvider.get();
  }

}
