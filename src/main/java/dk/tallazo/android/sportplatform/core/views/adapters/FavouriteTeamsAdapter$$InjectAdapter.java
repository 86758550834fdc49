/*
 * Lets Dagger fill the dataProvider field of a FavouriteTeamsAdapter. attach asks the linker for
 * the DataProvider binding by its key string, and getDependencies reports that binding as a
 * members-injection dependency. injectMembers then copies the bound instance into the field, so
 * attach must run first; until it does, the binding field is null.
 */
package dk.tallazo.android.sportplatform.core.views.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A binding from dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter's members to a Dagger Adapter.
 * Note: This class was generated, don't modify it!
 */
public final class FavouriteTeamsAdapter$$InjectAdapter extends Binding<FavouriteTeamsAdapter> implements MembersInjector<FavouriteTeamsAdapter> {
  private Binding<DataProvider> dataProvider;

  public FavouriteTeamsAdapter$$InjectAdapter() {
    // The null provide key and the members/ key mark this as a binding that only injects fields,
    // and the false flag leaves it unscoped.
    super(null, "members/dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter", false, FavouriteTeamsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", FavouriteTeamsAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public void injectMembers(FavouriteTeamsAdapter object) {
    object.dataProvider = dataProvider.get();
  }

}
