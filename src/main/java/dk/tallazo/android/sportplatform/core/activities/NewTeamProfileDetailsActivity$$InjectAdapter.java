/*
 * Injects the DataProvider and SportServiceRestApi fields of NewTeamProfileDetailsActivity for
 * Dagger. attach asks the linker for each binding by key, and getDependencies reports them.
 * injectMembers then sets the two fields from those bindings and passes the object to the
 * NewDetailsActivity members binding. get builds an instance with the no-argument constructor and
 * runs the same injection.
 */
package dk.tallazo.android.sportplatform.core.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<NewTeamProfileDetailsActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Injecting the annotated fields.
 */
public final class NewTeamProfileDetailsActivity$$InjectAdapter
    extends Binding<NewTeamProfileDetailsActivity>
    implements Provider<NewTeamProfileDetailsActivity>, MembersInjector<NewTeamProfileDetailsActivity> {
  private Binding<DataProvider> dataProvider;
  private Binding<SportServiceRestApi> sportService;
  private Binding<NewDetailsActivity> supertype;

  public NewTeamProfileDetailsActivity$$InjectAdapter() {
    // The first key is the provider key and the second the members key; false marks the binding as
    // not a singleton.
    super("dk.tallazo.android.sportplatform.core.activities.NewTeamProfileDetailsActivity", "members/dk.tallazo.android.sportplatform.core.activities.NewTeamProfileDetailsActivity", false, NewTeamProfileDetailsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", NewTeamProfileDetailsActivity.class, getClass().getClassLoader());
    sportService = (Binding<SportServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi", NewTeamProfileDetailsActivity.class, getClass().getClassLoader());
    // Requests the members key of the superclass; with the first flag false, a superclass that has
    // no injected fields of its own is still accepted.
    supertype = (Binding<NewDetailsActivity>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.activities.NewDetailsActivity", NewTeamProfileDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings count as members injections, because construction needs none of them.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(sportService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NewTeamProfileDetailsActivity get() {
    NewTeamProfileDetailsActivity result = new NewTeamProfileDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewTeamProfileDetailsActivity object) {
    // The fields are package-private, so this adapter in the same package can assign them
    // directly; own fields are set before the superclass members.
    object.dataProvider = dataProvider.get();
    object.sportService = sportService.get();
    supertype.injectMembers(object);
  }

}
