package dk.tallazo.android.sportplatform.golf.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates instances of {@code
 * dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment} with
 * dependencies.
 */
public final class TournamentsListFragment$$InjectAdapter extends Binding<TournamentsListFragment> implements Provider<TournamentsListFragment>, MembersInjector<TournamentsListFragment> {
  /**
   * Resolved in attach; null until the linker has run, so injectMembers must not be called before
   * then.
   */
  private Binding<DataProvider> dataProvider;

  public TournamentsListFragment$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment", "members/dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment", false, TournamentsListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The binding key is the fully qualified type name as a string. Moving or renaming
    // DataProvider means this string must change too.
    dataProvider = (Binding<DataProvider>)linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TournamentsListFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The provider is only used for field injection, so it is registered among the members
    // bindings. None go to the constructor set.
    injectMembersBindings.add(dataProvider);
  }

  /**
   * Returns the object that this binding provides.
   */
  @Override
  public TournamentsListFragment get() {
    // Uses the no-argument constructor and then fills the injected field.
    TournamentsListFragment result = new TournamentsListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on {@code object}. This includes members inherited from
   * supertypes.
   */
  @Override
  public void injectMembers(TournamentsListFragment object) {
    object.dataProvider = dataProvider.get();
  }

}
