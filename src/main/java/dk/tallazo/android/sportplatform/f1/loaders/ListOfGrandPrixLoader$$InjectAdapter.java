package dk.tallazo.android.sportplatform.f1.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<dk.tallazo.android.sportplatform.f1.loaders.ListOfGrandPrixLoader>} used to inject
 * members on instances of {@link dk.tallazo.android.sportplatform.f1.loaders.ListOfGrandPrixLoader}.  Members injections are
 * applied in the order they're declared, followed by the members in its superclasses
 * starting with the most derived.
 */
public final class ListOfGrandPrixLoader$$InjectAdapter extends Binding<ListOfGrandPrixLoader> implements MembersInjector<ListOfGrandPrixLoader> {
  private Binding<DataProvider> dataProvider;

  public ListOfGrandPrixLoader$$InjectAdapter() {
    // The "members/" key means only fields are injected; the loader's constructor is called by
    // hand.
    super(null, "members/dk.tallazo.android.sportplatform.f1.loaders.ListOfGrandPrixLoader", false, ListOfGrandPrixLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Requested by key at link time with this loader as the requester, so a missing DataProvider
    // binding fails at linking.
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", ListOfGrandPrixLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added to the members set because the field is filled by injectMembers, not through a
    // constructor.
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public void injectMembers(ListOfGrandPrixLoader object) {
    // Direct assignment to the package-private field, so that field cannot become private.
    object.dataProvider = dataProvider.get();
  }

}
