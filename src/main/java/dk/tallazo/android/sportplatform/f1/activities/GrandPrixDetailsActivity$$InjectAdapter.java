package dk.tallazo.android.sportplatform.f1.activities;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing dependency between one object (requiring members injection)
 * and its dependencies (members to be injected).
 * 
 * This class is supposed to be an implementation detail of Dagger, and should
 * not be referenced in your code.
 */
public final class GrandPrixDetailsActivity$$InjectAdapter extends Binding<GrandPrixDetailsActivity> implements Provider<GrandPrixDetailsActivity>, MembersInjector<GrandPrixDetailsActivity> {
  /**
   * Each binding is resolved in attach before injectMembers or get may be called.
   */
  private Binding<Bus> bus;
  private Binding<DataProvider> dataProvider;
  private Binding<F1ServiceRestApi> api;
  private Binding<BaseSportActivity> supertype;

  public GrandPrixDetailsActivity$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity", "members/dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity", false, dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GrandPrixDetailsActivity.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", GrandPrixDetailsActivity.class, getClass().getClassLoader());
    api = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", GrandPrixDetailsActivity.class, getClass().getClassLoader());
    // Links the members binding of BaseSportActivity so inherited injected fields are filled as
    // well.
    supertype = (Binding<BaseSportActivity>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.activities.BaseSportActivity", GrandPrixDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members bindings; this activity has no constructor dependencies, so getBindings
    // stays empty.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GrandPrixDetailsActivity get() {
    // Builds the activity through its no-argument constructor, then fills its fields as
    // injectMembers does.
    GrandPrixDetailsActivity result = new GrandPrixDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GrandPrixDetailsActivity object) {
    object.bus = bus.get();
    object.dataProvider = dataProvider.get();
    object.api = api.get();
    // Subclass fields are set first, then the superclass members binding fills inherited fields.
    supertype.injectMembers(object);
  }

}
