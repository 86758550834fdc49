/*
 * Dagger members injector for InfoDetailFragment. attach asks the linker for the Bus binding, and
 * getDependencies reports that binding as a members-injection dependency. injectMembers then
 * writes the resolved Bus into the fragment's eventBus field, so attach has to run before
 * injectMembers.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class InfoDetailFragment$$InjectAdapter extends Binding<InfoDetailFragment> implements MembersInjector<InfoDetailFragment> {
  private Binding<Bus> eventBus;

  public InfoDetailFragment$$InjectAdapter() {
    super(null, "members/dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment", false, InfoDetailFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", InfoDetailFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  @Override
  public void injectMembers(InfoDetailFragment object) {
    object.eventBus = eventBus.get();
  }

}
