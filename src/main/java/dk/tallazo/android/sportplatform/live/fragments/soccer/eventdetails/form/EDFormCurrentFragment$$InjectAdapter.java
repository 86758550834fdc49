/*
 * Performs Dagger field injection for EDFormCurrentFragment. attach asks the linker for the
 * PredictionStatsServiceRestApi binding and for the members binding of EventSectionFragment, and
 * getDependencies reports both as member-injection needs. injectMembers assigns the service field
 * and then delegates to the supertype binding. get builds a fresh fragment and runs the same
 * injection.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;

import java.util.Set;

import javax.inject.Provider;

public final class EDFormCurrentFragment$$InjectAdapter extends Binding<EDFormCurrentFragment> implements Provider<EDFormCurrentFragment>, MembersInjector<EDFormCurrentFragment> {
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<EventSectionFragment> supertype;

  public EDFormCurrentFragment$$InjectAdapter() {
    // Passes the provide key, the "members/" key, false for singleton, and the injected class.
    super("dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment", "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment", false, dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment.class, getClass().getClassLoader());
    // Requested under the "members/" key, so only field injection of the superclass is delegated,
    // not construction.
    supertype = (Binding<EventSectionFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment", dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment get() {
    dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment result = new dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment();
    // The new instance gets its fields set before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment object) {
    // Sets the package-visible field directly, which is why predictionService is not private.
    object.predictionService = predictionService.get();
    supertype.injectMembers(object);
  }
}
