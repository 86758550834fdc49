/*
 * Dagger 1 binding that creates HandballLineUpFragment instances and fills their injected fields.
 * attach looks up two bindings by key string: the HandballServiceRestApi provider and the members
 * binding of EDBaseFragment. getDependencies reports both as member-injection dependencies. attach
 * must run before get or injectMembers, because both read these fields.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

import javax.inject.Provider;

public final class HandballLineUpFragment$$InjectAdapter extends Binding<HandballLineUpFragment> implements Provider<HandballLineUpFragment>, MembersInjector<HandballLineUpFragment> {
  private Binding<HandballServiceRestApi> handballServiceRestApi;
  private Binding<EDBaseFragment> supertype;

  public HandballLineUpFragment$$InjectAdapter() {
    // The first key provides the fragment and the second, with the members/ prefix, injects an
    // existing instance.
    super("dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineUpFragment", "members/dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineUpFragment", false, HandballLineUpFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    handballServiceRestApi = (Binding<HandballServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi", HandballLineUpFragment.class, getClass().getClassLoader());
    // This asks for the superclass's members binding, so fields declared in EDBaseFragment are
    // injected along with this class's own field.
    supertype = (Binding<EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", HandballLineUpFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handballServiceRestApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandballLineUpFragment get() {
    HandballLineUpFragment result = new HandballLineUpFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandballLineUpFragment object) {
    // The subclass field is set first, and then the superclass's fields are injected through its
    // binding.
    object.handballServiceRestApi = handballServiceRestApi.get();
    supertype.injectMembers(object);
  }
}
