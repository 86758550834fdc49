/*
 * Dagger binding for LiveMblFragment. attach looks up the Bus binding and the member-injection
 * binding of VPFragment. get builds a fragment with its no-argument constructor and injects it.
 * injectMembers sets eventBus and then hands the same object to the supertype binding.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.fragments.VPFragment;

import java.util.Set;

import javax.inject.Provider;

public final class LiveMblFragment$$InjectAdapter extends Binding<LiveMblFragment> implements Provider<LiveMblFragment>, MembersInjector<LiveMblFragment> {
  private Binding<Bus> eventBus;
  private Binding<VPFragment> supertype;

  public LiveMblFragment$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.live.fragments.LiveMblFragment", "members/dk.tallazo.android.sportplatform.live.fragments.LiveMblFragment", false, LiveMblFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LiveMblFragment.class, getClass().getClassLoader());
    // Requested as a members binding, so VPFragment's own injected fields are filled as well.
    supertype = (Binding<VPFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.core.fragments.VPFragment", LiveMblFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies; constructing the fragment needs none.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LiveMblFragment get() {
    LiveMblFragment result = new LiveMblFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LiveMblFragment object) {
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }

}
