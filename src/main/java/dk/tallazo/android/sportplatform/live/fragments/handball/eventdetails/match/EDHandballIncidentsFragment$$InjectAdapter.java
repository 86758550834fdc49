/*
 * Dagger binding that both creates EDHandballIncidentsFragment instances and injects their fields.
 * attach must run first: it asks the Linker for the HandballServiceRestApi binding and for the
 * members binding of EventListSectionFragment. getDependencies reports both as members-injection
 * dependencies. get builds a fragment and runs injectMembers, which sets the fragment's own field
 * and then delegates to the superclass members binding.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDHandballIncidentsFragment$$InjectAdapter extends Binding<EDHandballIncidentsFragment> implements Provider<EDHandballIncidentsFragment>, MembersInjector<EDHandballIncidentsFragment> {
  private Binding<HandballServiceRestApi> sportServiceRestApi;
  private Binding<EventListSectionFragment> supertype;

  /**
   * Registers under the fragment's class name as provide key and its members/ key for field
   * injection. The false marks the binding as not a singleton, so each get creates a new fragment.
   */
  public EDHandballIncidentsFragment$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDHandballIncidentsFragment", "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDHandballIncidentsFragment", false, EDHandballIncidentsFragment.class);
  }

  @Override 
  public void attach(Linker linker) {
    sportServiceRestApi = (Binding<HandballServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", EDHandballIncidentsFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so only its field injection is bound, not a
    // way to construct it.
    supertype = (Binding<EventListSectionFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment", EDHandballIncidentsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sportServiceRestApi);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public EDHandballIncidentsFragment get() {
    EDHandballIncidentsFragment result = new EDHandballIncidentsFragment();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(EDHandballIncidentsFragment object) {
    // Works only because sportServiceRestApi in the fragment is package-private and this class is
    // in the same package. The fragment's own field is set before the superclass injection runs.
    object.sportServiceRestApi = sportServiceRestApi.get();
    supertype.injectMembers(object);
  }

}
