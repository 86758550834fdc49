package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

/**
 * A {@code Binder} of {@link EventLoader}.
 */
public final class EventLoader$$InjectAdapter extends Binding<EventLoader>
    implements MembersInjector<EventLoader> {
  private Binding<DataProvider> dataProvider;

  public EventLoader$$InjectAdapter() {
    // The null provide key means members injection only. No superclass binding is requested
    // because AsyncTaskLoader is an Android class.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.EventLoader", false, EventLoader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", EventLoader.class, getClass().getClassLoader());
  }

  /**
   * Copies the binding's low level dependencies into the set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataProvider);
  }

  /**
   * Injects any {@code @}{@link javax.inject.Inject}-annotated fields in the
   * given instance, optionally including fields on superclasses.
   */
  @Override public void injectMembers(EventLoader object) {
    // The single field is set directly. No superclass step follows.
    object.dataProvider = dataProvider.get();
  }

}
