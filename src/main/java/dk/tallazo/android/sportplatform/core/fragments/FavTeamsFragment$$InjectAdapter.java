/*
 * A Dagger binding that creates FavTeamsFragment instances and sets their single injected
 * DataProvider field. attach resolves that binding first, and get or injectMembers then assigns
 * it.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link FavTeamsFragment} which stores
 * references to its members required for injection.
 */
public final class FavTeamsFragment$$InjectAdapter extends Binding<FavTeamsFragment>
    implements Provider<FavTeamsFragment>, MembersInjector<FavTeamsFragment> {
  private Binding<dk.tallazo.android.sportplatform.core.db.DataProvider> dataProvider;

  public FavTeamsFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, the flag false so the binding is not a
    // singleton, and the requiring class.
    super("dk.tallazo.android.sportplatform.core.fragments.FavTeamsFragment",
        "members/dk.tallazo.android.sportplatform.core.fragments.FavTeamsFragment", false,
        FavTeamsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding(
        "dk.tallazo.android.sportplatform.core.db.DataProvider",
        FavTeamsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The DataProvider is only a member dependency, because construction takes no arguments.
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public FavTeamsFragment get() {
    FavTeamsFragment result = new FavTeamsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FavTeamsFragment object) {
    // Fails if attach has not run, since the binding field is still null then.
    object.dataProvider = dataProvider.get();
  }
}
