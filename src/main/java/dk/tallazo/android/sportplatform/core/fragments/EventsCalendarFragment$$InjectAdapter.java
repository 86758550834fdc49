/*
 * A Dagger binding that builds EventsCalendarFragment instances and fills their injected fields.
 * attach must run first; it resolves bindings for the REST api, the DataProvider and the
 * CaldroidFragment supertype. get and injectMembers then copy the resolved values into the
 * fragment.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import com.roomorama.caldroid.CaldroidFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EventsCalendarFragment} which stores
 * references to its members required for injection. Also injects members of the super type,
 * {@link CaldroidFragment}.
 */
public final class EventsCalendarFragment$$InjectAdapter extends Binding<EventsCalendarFragment>
    implements Provider<EventsCalendarFragment>, MembersInjector<EventsCalendarFragment> {
  private Binding<dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi> api;
  private Binding<dk.tallazo.android.sportplatform.core.db.DataProvider> dataProvider;
  private Binding<CaldroidFragment> supertype;

  public EventsCalendarFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, the flag false so the binding is not a
    // singleton and each get() builds a new fragment, and the class that requires it.
    super("dk.tallazo.android.sportplatform.core.fragments.EventsCalendarFragment",
        "members/dk.tallazo.android.sportplatform.core.fragments.EventsCalendarFragment", false,
        EventsCalendarFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<SportServiceRestApi>) linker.requestBinding(
        "dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
        EventsCalendarFragment.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding(
        "dk.tallazo.android.sportplatform.core.db.DataProvider",
        EventsCalendarFragment.class, getClass().getClassLoader());
    // The supertype is requested as a members binding from a library that need not have
    // injections, so CaldroidFragment without @Inject fields still links.
    supertype = (Binding<CaldroidFragment>) linker.requestBinding(
        "members/com.roomorama.caldroid.CaldroidFragment",
        EventsCalendarFragment.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member dependencies. The getBindings set stays empty because the fragment is
    // built with its no-argument constructor.
    injectMembersBindings.add(api);
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EventsCalendarFragment get() {
    EventsCalendarFragment result = new EventsCalendarFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EventsCalendarFragment object) {
    object.api = api.get();
    object.dataProvider = dataProvider.get();
    // The superclass members are injected after this class's own two fields.
    supertype.injectMembers(object);
  }
}
