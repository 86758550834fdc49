/*
 * Supplies TeamProfileInfoActivity instances to the Dagger object graph and fills in their @Inject
 * fields, including the Otto Bus that the activity registers with in onCreate. attach resolves the
 * data provider, the sport service, the bus and the BaseSportActivity members binding. It must run
 * before get or injectMembers use them. All four are reported as members-injection dependencies,
 * because the activity is built with its no-argument constructor and receives everything through
 * fields.
 */
package dk.tallazo.android.sportplatform.teamprofile;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

public final class TeamProfileInfoActivity$$InjectAdapter extends Binding<TeamProfileInfoActivity> implements Provider<TeamProfileInfoActivity>, MembersInjector<TeamProfileInfoActivity> {
  private Binding<DataProvider> dataProvider;
  private Binding<SportServiceRestApi> sportService;
  private Binding<Bus> bus;
  private Binding<BaseSportActivity> supertype;

  public TeamProfileInfoActivity$$InjectAdapter() {
    // The plain key provides an instance and the members/ key injects an existing one; false means
    // each get builds a new activity.
    super("dk.tallazo.android.sportplatform.teamprofile.TeamProfileInfoActivity", "members/dk.tallazo.android.sportplatform.teamprofile.TeamProfileInfoActivity", false, TeamProfileInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TeamProfileInfoActivity.class, getClass().getClassLoader());
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", TeamProfileInfoActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TeamProfileInfoActivity.class, getClass().getClassLoader());
    // Only the superclass's field injection is wanted, hence the members/ key.
    supertype = (Binding<BaseSportActivity>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.activities.BaseSportActivity", TeamProfileInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(sportService);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TeamProfileInfoActivity get() {
    // get constructs and injects in one step; an activity created by Android instead goes through
    // injectMembers via the object graph's inject.
    TeamProfileInfoActivity result = new TeamProfileInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TeamProfileInfoActivity object) {
    object.dataProvider = dataProvider.get();
    object.sportService = sportService.get();
    object.bus = bus.get();
    // This class's fields are set first, and the superclass's members are injected afterwards.
    supertype.injectMembers(object);
  }
}
