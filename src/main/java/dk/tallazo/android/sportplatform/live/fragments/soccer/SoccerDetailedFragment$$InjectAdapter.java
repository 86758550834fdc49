/*
 * Dagger binding that creates SoccerDetailedFragment instances and fills their injected fields.
 * The linker first calls attach, which resolves bindings for ApplicationPreferences, DataProvider
 * and the InfoDetailFragment members injector. getDependencies then reports all three as
 * members-injection dependencies. get builds a fragment with the no-argument constructor and
 * passes it to injectMembers. injectMembers sets preferences and dataProvider, then hands the
 * object to the supertype binding so inherited fields are filled too. attach must run before get
 * or injectMembers, because both read the fields it sets.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class SoccerDetailedFragment$$InjectAdapter extends Binding<SoccerDetailedFragment> implements Provider<SoccerDetailedFragment>, MembersInjector<SoccerDetailedFragment> {
  private Binding<ApplicationPreferences> preferences;
  private Binding<DataProvider> dataProvider;
  private Binding<InfoDetailFragment> supertype;

  public SoccerDetailedFragment$$InjectAdapter() {
    // The first key is the provision key and the second the members-injection key; false marks the
    // binding as not a singleton.
    super("dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment", "members/dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment", false, dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    preferences = (Binding<ApplicationPreferences>)linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>)linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment.class, getClass().getClassLoader());
    // The flags allow the superclass to have no injected members and mark this as a library
    // binding.
    supertype = (Binding<InfoDetailFragment>)linker.requestBinding("members/dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment", dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment get() {
    dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment result = new dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment object) {
    object.preferences = preferences.get();
    object.dataProvider = dataProvider.get();
    supertype.injectMembers(object);
  }

}
