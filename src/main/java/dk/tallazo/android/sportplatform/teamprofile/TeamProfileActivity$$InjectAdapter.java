/*
 * Supplies TeamProfileActivity instances to the Dagger object graph and fills in their @Inject
 * fields. attach asks the linker for the three service bindings and the BaseSportActivity members
 * binding. It must run before get or injectMembers, which dereference those bindings.
 * getDependencies reports the bindings so the graph can check them. injectMembers assigns the
 * activity's fields directly, which relies on them being package-visible, and then lets the
 * superclass binding inject its own members.
 */
package dk.tallazo.android.sportplatform.teamprofile;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

public final class TeamProfileActivity$$InjectAdapter extends Binding<TeamProfileActivity> implements Provider<TeamProfileActivity>, MembersInjector<TeamProfileActivity> {
  private Binding<DataProvider> dataProvider;
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<SportServiceRestApi> sportService;
  private Binding<BaseSportActivity> supertype;

  public TeamProfileActivity$$InjectAdapter() {
    // The first key provides an instance and the members/ key injects an existing one; false marks
    // the binding as not a singleton, so each get builds a new activity.
    super("dk.tallazo.android.sportplatform.teamprofile.TeamProfileActivity", "members/dk.tallazo.android.sportplatform.teamprofile.TeamProfileActivity", false, TeamProfileActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TeamProfileActivity.class, getClass().getClassLoader());
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", TeamProfileActivity.class, getClass().getClassLoader());
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", TeamProfileActivity.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key because only its field injection is needed,
    // never an instance of it.
    supertype = (Binding<BaseSportActivity>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.activities.BaseSportActivity", TeamProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, because the activity
    // is built with its no-argument constructor and receives everything through fields.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(sportService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamProfileActivity get() {
    TeamProfileActivity result = new TeamProfileActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamProfileActivity object) {
    object.dataProvider = dataProvider.get();
    object.predictionService = predictionService.get();
    object.sportService = sportService.get();
    // This class's own fields are set first, and the superclass's members are injected afterwards.
    supertype.injectMembers(object);
  }
}
