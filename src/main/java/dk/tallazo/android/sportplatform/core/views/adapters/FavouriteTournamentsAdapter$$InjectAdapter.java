/*
 * Lets Dagger fill the dataProvider field of a FavouriteTournamentsAdapter. attach resolves the
 * DataProvider binding through the linker by its key string, and getDependencies lists it for
 * members injection. injectMembers then assigns the bound instance to the field, so it depends on
 * attach having run.
 */
package dk.tallazo.android.sportplatform.core.views.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A binding from dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTournamentsAdapter's members to a Dagger Adapter.
 * Note: This class was generated, don't modify it!
 */
public final class FavouriteTournamentsAdapter$$InjectAdapter extends Binding<FavouriteTournamentsAdapter> implements MembersInjector<FavouriteTournamentsAdapter> {
  private Binding<DataProvider> dataProvider;

  public FavouriteTournamentsAdapter$$InjectAdapter() {
    // The null provide key and the members/ key make this a field-injection binding, and the false
    // flag leaves it unscoped.
    super(null, "members/dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTournamentsAdapter", false, FavouriteTournamentsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", FavouriteTournamentsAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public void injectMembers(FavouriteTournamentsAdapter object) {
    object.dataProvider = dataProvider.get();
  }

}
