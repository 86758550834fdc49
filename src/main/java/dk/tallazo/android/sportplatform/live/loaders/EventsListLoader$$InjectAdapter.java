package dk.tallazo.android.sportplatform.live.loaders;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A {@code Binder} of {@link EventsListLoader}.
 */
public final class EventsListLoader$$InjectAdapter extends Binding<EventsListLoader>
    implements MembersInjector<EventsListLoader> {
  private Binding<Bus> eventBus;
  private Binding<DataProvider> dataProvider;

  public EventsListLoader$$InjectAdapter() {
    // The null provide key means the graph only fills fields of loaders built with a context,
    // sport, date and flag.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.EventsListLoader", false, EventsListLoader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // No superclass binding is requested because AsyncTaskLoader is an Android class.
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventsListLoader.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", EventsListLoader.class, getClass().getClassLoader());
  }

  /**
   * Copies the binding's low level dependencies into the set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(dataProvider);
  }

  /**
   * Injects any {@code @}{@link javax.inject.Inject}-annotated fields in the
   * given instance, optionally including fields on superclasses.
   */
  @Override public void injectMembers(EventsListLoader object) {
    // The bus has to be set here, because the constructor registers with it right after injection.
    object.eventBus = eventBus.get();
    object.dataProvider = dataProvider.get();
  }

}
