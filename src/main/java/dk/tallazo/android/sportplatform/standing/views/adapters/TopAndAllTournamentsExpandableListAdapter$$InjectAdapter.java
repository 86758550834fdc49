/*
 * Dagger members injector for the tournament adapter. attach resolves a DataProvider binding and
 * the binding for the superclass's members; injectMembers then writes the provider into the
 * adapter's dataProvider field before delegating to the superclass injector. It never creates the
 * adapter, only fills an existing instance.
 */
package dk.tallazo.android.sportplatform.standing.views.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

public final class TopAndAllTournamentsExpandableListAdapter$$InjectAdapter extends Binding<TopAndAllTournamentsExpandableListAdapter> implements MembersInjector<TopAndAllTournamentsExpandableListAdapter> {
  private Binding<DataProvider> dataProvider;
  private Binding<GenericDataExpandableListAdapter> supertype;

  public TopAndAllTournamentsExpandableListAdapter$$InjectAdapter() {
    // A null provide key with a members key means this binding injects members of instances built
    // elsewhere.
    super(null, "members/dk.tallazo.android.sportplatform.standing.views.adapters.TopAndAllTournamentsExpandableListAdapter", false, TopAndAllTournamentsExpandableListAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TopAndAllTournamentsExpandableListAdapter.class, getClass().getClassLoader());
    supertype = (Binding<GenericDataExpandableListAdapter>) linker.requestBinding("members/dk.tallazo.android.sportplatform.standing.views.adapters.GenericDataExpandableListAdapter", TopAndAllTournamentsExpandableListAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are registered as members dependencies, since they are used only when injecting an
    // existing object.
    injectMembersBindings.add(dataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(TopAndAllTournamentsExpandableListAdapter object) {
    // The field is written directly, so it must stay visible to this package.
    object.dataProvider = dataProvider.get();
    supertype.injectMembers(object);
  }
}
