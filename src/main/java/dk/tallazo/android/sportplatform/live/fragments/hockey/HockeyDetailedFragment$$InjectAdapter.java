/*
 * Dagger binding that builds HockeyDetailedFragment and fills its injected fields. attach resolves
 * a binding for DataProvider and a members-only binding for InfoDetailFragment. injectMembers sets
 * the fragment's own field and then lets the supertype binding inject the inherited ones. attach
 * must run before get or injectMembers, because both bindings stay null until then.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;

import java.util.Set;

import javax.inject.Provider;

public final class HockeyDetailedFragment$$InjectAdapter extends Binding<HockeyDetailedFragment> implements Provider<HockeyDetailedFragment>, MembersInjector<HockeyDetailedFragment> {
  private Binding<DataProvider> dataProvider;
  private Binding<InfoDetailFragment> supertype;

  public HockeyDetailedFragment$$InjectAdapter() {
    // The first key is the one that provides the object, and the second, prefixed "members/", is
    // the key for field injection only. false marks the binding as not a singleton.
    super("dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedFragment", "members/dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedFragment", false, HockeyDetailedFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", HockeyDetailedFragment.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's field injection, not for a way to construct
    // InfoDetailFragment.
    supertype = (Binding<InfoDetailFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment", HockeyDetailedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as member-injection dependencies, because the no-argument constructor
    // in get needs nothing.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HockeyDetailedFragment get() {
    HockeyDetailedFragment result = new HockeyDetailedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HockeyDetailedFragment object) {
    // The subclass field is set first, and then the superclass's injected fields are filled
    // through its own binding.
    object.dataProvider = dataProvider.get();
    supertype.injectMembers(object);
  }

}
