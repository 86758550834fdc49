/*
 * Dagger binding that constructs MuteNotificationsService and injects its two fields,
 * ApplicationPreferences and AlertServiceRestApi. The linker first calls attach, which looks up
 * both bindings by their fully qualified keys. getDependencies then reports them as
 * member-injection dependencies so they are linked along with this binding. get creates the
 * service with its no-argument constructor and hands it to injectMembers.
 */
package dk.tallazo.android.sportplatform.core.gcm.notifications;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class MuteNotificationsService$$InjectAdapter extends Binding<MuteNotificationsService> implements Provider<MuteNotificationsService>, MembersInjector<MuteNotificationsService> {
  private Binding<ApplicationPreferences> preferences;
  private Binding<AlertServiceRestApi> alertServiceRestApi;

  public MuteNotificationsService$$InjectAdapter() {
    // The second key, prefixed "members/", names the members-injection binding, and false marks
    // the service as not a singleton.
    super("dk.tallazo.android.sportplatform.core.gcm.notifications.MuteNotificationsService", "members/dk.tallazo.android.sportplatform.core.gcm.notifications.MuteNotificationsService", false, MuteNotificationsService.class);
  }

  @Override
  public void attach(Linker linker) {
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", MuteNotificationsService.class, getClass().getClassLoader());
    alertServiceRestApi = (Binding<AlertServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", MuteNotificationsService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(alertServiceRestApi);
  }

  @Override
  public MuteNotificationsService get() {
    MuteNotificationsService result = new MuteNotificationsService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MuteNotificationsService object) {
    // Each value is fetched from its binding, so attach must have run before this or the fields
    // would throw a NullPointerException.
    object.preferences = preferences.get();
    object.alertServiceRestApi = alertServiceRestApi.get();
  }

}
