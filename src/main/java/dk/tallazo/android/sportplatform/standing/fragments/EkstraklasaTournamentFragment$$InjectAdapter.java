/*
 * Supplies EkstraklasaTournamentFragment instances to the Dagger object graph and fills their
 * ss2Api field. attach resolves the SportServiceRestApi binding through the Linker, and
 * getDependencies reports it as a members-injection dependency. get and injectMembers then read
 * that binding, so attach must run before either of them.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

public final class EkstraklasaTournamentFragment$$InjectAdapter extends Binding<EkstraklasaTournamentFragment> implements Provider<EkstraklasaTournamentFragment>, MembersInjector<EkstraklasaTournamentFragment> {
  private Binding<SportServiceRestApi> ss2Api;

  public EkstraklasaTournamentFragment$$InjectAdapter() {
    // The provide key and the members key are both derived from the fragment's class name, and
    // false marks the binding as not a singleton.
    super("dk.tallazo.android.sportplatform.standing.fragments.EkstraklasaTournamentFragment", "members/dk.tallazo.android.sportplatform.standing.fragments.EkstraklasaTournamentFragment", false, EkstraklasaTournamentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is looked up by the service type's fully qualified name, with the fragment class
    // named as the one requiring it.
    ss2Api = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", EkstraklasaTournamentFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(ss2Api);
  }

  @Override
  public EkstraklasaTournamentFragment get() {
    EkstraklasaTournamentFragment result = new EkstraklasaTournamentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EkstraklasaTournamentFragment object) {
    // The binding is asked again on each call, so which instance arrives depends on how that
    // binding is scoped.
    object.ss2Api = ss2Api.get();
  }
}
