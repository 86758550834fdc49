package dk.tallazo.android.sportplatform.live.loaders;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi;

import java.util.Set;

/**
 * A binding representing an injection of members on {@link VotesLoader}. This binding will not
 * clobber fields or methods of the parent class: if the parent class is to be injected it must have
 * its own binding. This binding implements {@link dagger.MembersInjector} directly:
 * {@code @Inject MyType m; membersInjector.injectMembers(m)} ensures {@code m}'s injectable members
 * are injected, but injecting an instance (such as with {@code objectGraph.injectObject(m)}) does
 * not.
 */
public final class VotesLoader$$InjectAdapter extends Binding<VotesLoader>
    implements MembersInjector<VotesLoader> {
  private Binding<VotesServiceRestApi> votesService;

  public VotesLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing VotesLoader.
    super(null, "members/dk.tallazo.android.sportplatform.live.loaders.VotesLoader", false,
        VotesLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the fully qualified name under which VotesServiceRestApi is provided.
    votesService =
        (Binding<VotesServiceRestApi>) linker.requestBinding(
            "dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi",
            VotesLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // Listed so the linker resolves it before injectMembers runs.
    injectMembersBindings.add(votesService);
  }

  @Override
  public void injectMembers(VotesLoader object) {
    // The only field injected; there is no supertype binding for AsyncTaskLoader.
    object.votesService = votesService.get();
  }
}
