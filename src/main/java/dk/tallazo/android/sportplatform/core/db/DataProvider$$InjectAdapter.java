package dk.tallazo.android.sportplatform.core.db;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a members injector for {@link dk.tallazo.android.sportplatform.core.db.DataProvider}.
 * Note that this injector does not handle injections of any super-class members
 * such as android.app.Activity if this is being injected with class members.
 * (There would be a separate members injector for android.app.Activity for that).
 *
 */
public final class DataProvider$$InjectAdapter extends Binding<DataProvider> implements Provider<DataProvider>, MembersInjector<DataProvider> {
  private Binding<AlertServiceRestApi> alertService;
  private Binding<SportServiceRestApi> mSportService;
  private Binding<F1ServiceRestApi> mF1Service;
  private Binding<ApplicationPreferences> applicationPreferences;
  private Binding<GolfServiceRestApi> golfServiceRestApi;
  private Binding<Bus> eventBus;

  public DataProvider$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.core.db.DataProvider", "members/dk.tallazo.android.sportplatform.core.db.DataProvider", false, DataProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each field is looked up by its fully qualified type name, so renaming or moving one of these
    // types requires changing the matching string.
    mSportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", DataProvider.class, getClass().getClassLoader());
    mF1Service = (Binding<F1ServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi", DataProvider.class, getClass().getClassLoader());
    alertService = (Binding<AlertServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi", DataProvider.class, getClass().getClassLoader());
    applicationPreferences = (Binding<ApplicationPreferences>) linker.requestBinding("dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences", DataProvider.class, getClass().getClassLoader());
    golfServiceRestApi = (Binding<GolfServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi", DataProvider.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings are listed as members injections, because DataProvider receives them through
    // fields rather than constructor arguments.
    injectMembersBindings.add(mSportService);
    injectMembersBindings.add(mF1Service);
    injectMembersBindings.add(alertService);
    injectMembersBindings.add(applicationPreferences);
    injectMembersBindings.add(golfServiceRestApi);
    injectMembersBindings.add(eventBus);
  }

  /**
   * Returns a provider instance that will get instances of the T type.
   */
  @Override
  public DataProvider get() {
    // Constructs the instance with its no-argument constructor and fills its fields. init must
    // still be called separately before the instance is used.
    DataProvider result = new DataProvider();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(DataProvider object) {
    // Assigns the package-private fields directly, which only works because this class is in the
    // same package as DataProvider.
    object.mSportService = mSportService.get();
    object.mF1Service = mF1Service.get();
    object.alertService = alertService.get();
    object.applicationPreferences = applicationPreferences.get();
    object.golfServiceRestApi = golfServiceRestApi.get();
    object.eventBus = eventBus.get();
  }

}
