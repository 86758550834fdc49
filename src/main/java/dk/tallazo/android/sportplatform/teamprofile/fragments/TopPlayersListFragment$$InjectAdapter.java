package dk.tallazo.android.sportplatform.teamprofile.fragments;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code TopPlayersListFragment}.
 * Use this class to register {@code TopPlayersListFragment} for injection and
 * to inject members of {@code TopPlayersListFragment}.
 * {@code TopPlayersListFragment}'s dependencies are not reused, including any
 * of its injectable members.
 * Only its local fields annotated with {@code Inject} will have been set and may be
 * further modified in application code before use.
 * You must <strong>not</strong> reference this type in your code.
 */
public final class TopPlayersListFragment$$InjectAdapter extends Binding<TopPlayersListFragment> implements javax.inject.Provider<TopPlayersListFragment>, dagger.MembersInjector<TopPlayersListFragment> {
  private Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi> sportServiceRestApi;
  private Binding<ProfileSectionFragment> supertype;

  public TopPlayersListFragment$$InjectAdapter() {
    // Keys are the class name and the "members/" form of it; false makes this binding
    // non-singleton, so every get() builds a new fragment.
    super("dk.tallazo.android.sportplatform.teamprofile.fragments.TopPlayersListFragment", "members/dk.tallazo.android.sportplatform.teamprofile.fragments.TopPlayersListFragment", false, TopPlayersListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    sportServiceRestApi = (Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", TopPlayersListFragment.class, getClass().getClassLoader());
    // Requests the superclass's members binding so that fields declared on ProfileSectionFragment
    // are injected too.
    supertype = (Binding<ProfileSectionFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.teamprofile.fragments.ProfileSectionFragment", TopPlayersListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-only; getBindings stays empty because the constructor takes no
    // arguments.
    injectMembersBindings.add(sportServiceRestApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TopPlayersListFragment get() {
    TopPlayersListFragment result = new TopPlayersListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TopPlayersListFragment object) {
    object.sportServiceRestApi = sportServiceRestApi.get();
    // This class's own field is set first, then the superclass members are injected.
    supertype.injectMembers(object);
  }

}
