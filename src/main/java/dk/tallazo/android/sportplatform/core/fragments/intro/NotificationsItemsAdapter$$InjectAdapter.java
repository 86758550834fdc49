/*
 * Supplies Dagger with member injection for NotificationsItemsAdapter. attach looks up the
 * ApplicationPreferences and AlertServiceRestApi bindings by key, getDependencies reports both as
 * members-injection dependencies, and injectMembers writes each binding's value into the adapter's
 * package-visible fields. attach must run before injectMembers, because both binding fields stay
 * null until then.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

public final class NotificationsItemsAdapter$$InjectAdapter extends Binding<NotificationsItemsAdapter> implements MembersInjector<NotificationsItemsAdapter> {
  private Binding<ApplicationPreferences> preferences;
  private Binding<AlertServiceRestApi> alertServiceRestApi;

  public NotificationsItemsAdapter$$InjectAdapter() {
    // The provide key is null, so this binding can only inject an existing adapter and never
    // constructs one; the adapter asks the object graph to inject itself in its constructor.
    super(null, "members/dk.tallazo.android.sportplatform.core.fragments.intro.NotificationsItemsAdapter", false, NotificationsItemsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", NotificationsItemsAdapter.class, getClass().getClassLoader());
    alertServiceRestApi = (Binding<AlertServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", NotificationsItemsAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(alertServiceRestApi);
  }

  @Override public void injectMembers(NotificationsItemsAdapter object) {
    object.preferences = preferences.get();
    object.alertServiceRestApi = alertServiceRestApi.get();
  }
}
