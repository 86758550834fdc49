/*
 * Dagger binding for EDFormLastMatchesFragment. attach asks the linker for the bindings of the two
 * injected fields and for the members binding of EventListSectionFragment, and getDependencies
 * reports all three as member-injection dependencies. injectMembers assigns both fields and then
 * lets the superclass binding inject its own members. get constructs a fragment and injects it the
 * same way.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDFormLastMatchesFragment$$InjectAdapter extends Binding<EDFormLastMatchesFragment> implements Provider<EDFormLastMatchesFragment>, MembersInjector<EDFormLastMatchesFragment> {
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<DataProvider> dataProvider;
  private Binding<EventListSectionFragment> supertype;

  public EDFormLastMatchesFragment$$InjectAdapter() {
    // The plain class name is the key for providing instances, and the "members/" key is the one
    // for injecting members. The false argument marks the binding as not a singleton.
    super("dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLastMatchesFragment", "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLastMatchesFragment", false, EDFormLastMatchesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", EDFormLastMatchesFragment.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", EDFormLastMatchesFragment.class, getClass().getClassLoader());
    // Requested under the "members/" key, so it injects the superclass's fields into an existing
    // object rather than supplying a new instance.
    supertype = (Binding<EventListSectionFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment", EDFormLastMatchesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EDFormLastMatchesFragment get() {
    // The no-argument constructor runs first, and injectMembers then assigns the fields on the new
    // object.
    EDFormLastMatchesFragment result = new EDFormLastMatchesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EDFormLastMatchesFragment object) {
    // Each get call asks the linked binding for a value; the superclass members are injected last.
    object.predictionService = predictionService.get();
    object.dataProvider = dataProvider.get();
    supertype.injectMembers(object);
  }

}
