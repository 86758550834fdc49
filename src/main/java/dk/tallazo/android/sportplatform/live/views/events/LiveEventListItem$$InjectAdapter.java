/*
 * Supplies a LiveEventListItem with its four injected fields through Dagger's binding protocol.
 * attach asks the Linker for a binding for each key string, getDependencies reports those bindings
 * as members-injection dependencies, and injectMembers copies each binding's value into the
 * matching field. attach must run before injectMembers, since the binding fields stay null until
 * then.
 */
package dk.tallazo.android.sportplatform.live.views.events;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.DOIRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

/**
 * A binding for members of LiveEventListItem. Note that this implementation does not support
 * constructor or method injections, so they'll never be invoked by the framework.
 */
public final class LiveEventListItem$$InjectAdapter extends Binding<LiveEventListItem> implements MembersInjector<LiveEventListItem> {
  private Binding<DataProvider> dataProvider;
  private Binding<Bus> eventBus;
  private Binding<DOIRestApi> doiService;
  private Binding<ApplicationPreferences> preferences;

  public LiveEventListItem$$InjectAdapter() {
    // The key is the "members/" form of the class name and no provides key is given, so this
    // binding serves members injection only and is marked NOT_SINGLETON.
    super(null, "members/dk.tallazo.android.sportplatform.live.views.events.LiveEventListItem", NOT_SINGLETON, LiveEventListItem.class);
  }

  @Override public void attach(Linker linker) {
    // Keys are fully qualified class names; the requiring class and this adapter's class loader
    // are passed along with each key.
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", LiveEventListItem.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LiveEventListItem.class, getClass().getClassLoader());
    doiService = (Binding<DOIRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.DOIRestApi", LiveEventListItem.class, getClass().getClassLoader());
    preferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", LiveEventListItem.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(doiService);
    injectMembersBindings.add(preferences);
  }

  @Override public void injectMembers(LiveEventListItem object) {
    // Fields are assigned directly, so they must stay visible to this package and keep the names
    // used here.
    object.dataProvider = dataProvider.get();
    object.eventBus = eventBus.get();
    object.doiService = doiService.get();
    object.preferences = preferences.get();
  }
}
