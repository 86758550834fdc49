/*
 * Fills FormH2HLoader's two @Inject fields, the sport REST service and the data provider, from a
 * Dagger object graph. attach has the linker resolve a binding for each dependency.
 * getDependencies reports both bindings so the graph can be validated. injectMembers then copies
 * each binding's value into the loader's package-private fields, so attach must run before
 * injectMembers.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} representing a members injector for {@link FormH2HLoader}.
 * This adapter is created by the Dagger annotation processor.
 */
public final class FormH2HLoader$$InjectAdapter
    extends Binding<FormH2HLoader>
    implements MembersInjector<FormH2HLoader> {
  private Binding<SportServiceRestApi> sportService;
  private Binding<DataProvider> dataProvider;

  public FormH2HLoader$$InjectAdapter() {
    // The null provide key means this binding can only inject members; it never supplies a
    // FormH2HLoader instance. The false flag means it is not a singleton.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.FormH2HLoader", false, FormH2HLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", FormH2HLoader.class, getClass().getClassLoader());
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", FormH2HLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sportService);
    injectMembersBindings.add(dataProvider);
  }

  @Override
  public void injectMembers(FormH2HLoader object) {
    // Each get() returns whatever the linked binding provides at this moment, so the two fields
    // are set independently.
    object.sportService = sportService.get();
    object.dataProvider = dataProvider.get();
  }

}
