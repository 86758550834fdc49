/*
 * Dagger binding that builds and injects EDHockeyCurrentFragment. attach asks the linker for the
 * PredictionStatsServiceRestApi binding and for the members binding of EventSectionFragment, and
 * getDependencies reports both as member-injection dependencies. get creates a fresh fragment with
 * the no-argument constructor and injects it. injectMembers sets predictionService and then lets
 * the parent binding fill the inherited fields. attach must run before get or injectMembers,
 * because both binding fields stay null until then.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDHockeyCurrentFragment$$InjectAdapter extends Binding<EDHockeyCurrentFragment> implements Provider<EDHockeyCurrentFragment>, MembersInjector<EDHockeyCurrentFragment> {
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<EventSectionFragment> supertype;

  public EDHockeyCurrentFragment$$InjectAdapter() {
    // Takes the provider key, then the "members/" key, with false for not-singleton, so each get()
    // returns a new fragment.
    super("dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment", "members/dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment", false, EDHockeyCurrentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", EDHockeyCurrentFragment.class, getClass().getClassLoader());
    // Requests only the parent class's members binding, so the fields EventSectionFragment
    // declares are injected by its own binding.
    supertype = (Binding<EventSectionFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment", EDHockeyCurrentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EDHockeyCurrentFragment get() {
    EDHockeyCurrentFragment result = new EDHockeyCurrentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EDHockeyCurrentFragment object) {
    object.predictionService = predictionService.get();
    // This class's field is set first, and the parent's members are injected after it.
    supertype.injectMembers(object);
  }

}
