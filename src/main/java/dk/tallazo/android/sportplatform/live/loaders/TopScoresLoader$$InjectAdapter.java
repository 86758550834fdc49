package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import java.util.Set;

/**
 * A binding representing an injection of members on {@link TopScoresLoader}. This binding will not
 * clobber fields or methods of the parent class: if the parent class is to be injected it must have
 * its own binding. This binding implements {@link dagger.MembersInjector} directly:
 * {@code @Inject MyType m; membersInjector.injectMembers(m)} ensures {@code m}'s injectable members
 * are injected, but injecting an instance (such as with {@code objectGraph.injectObject(m)}) does
 * not.
 */
public final class TopScoresLoader$$InjectAdapter extends Binding<TopScoresLoader>
    implements MembersInjector<TopScoresLoader> {
  private Binding<SportServiceRestApi> sportService;

  public TopScoresLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an instance that already
    // exists.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.TopScoresLoader",
        false, TopScoresLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the fully qualified name under which SportServiceRestApi is provided.
    sportService =
        (Binding<SportServiceRestApi>) linker.requestBinding(
            "dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
            TopScoresLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // Listed so the linker resolves it before injectMembers is called.
    injectMembersBindings.add(sportService);
  }

  @Override
  public void injectMembers(TopScoresLoader object) {
    // There is no supertype binding, so no members of AsyncTaskLoader are injected.
    object.sportService = sportService.get();
  }
}
