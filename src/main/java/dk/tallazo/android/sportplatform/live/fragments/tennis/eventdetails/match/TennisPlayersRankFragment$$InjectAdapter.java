package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@link TennisPlayersRankFragment}.
 */
public final class TennisPlayersRankFragment$$InjectAdapter extends Binding<TennisPlayersRankFragment>
    implements Provider<TennisPlayersRankFragment>, MembersInjector<TennisPlayersRankFragment> {
  private Binding<PredictionStatsServiceRestApi> predictionService;
  private Binding<EDBaseFragment> supertype;

  public TennisPlayersRankFragment$$InjectAdapter() {
    // The first key lets the graph construct the fragment through get(), and the second is used
    // for members injection. false means no singleton, so each get() returns a new fragment.
    super("dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisPlayersRankFragment", "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisPlayersRankFragment", false, TennisPlayersRankFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", TennisPlayersRankFragment.class, getClass().getClassLoader());
    // The last two flags mark the superclass binding as library-style, so EDBaseFragment need not
    // declare @Inject fields of its own.
    supertype = (Binding<EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", TennisPlayersRankFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Copies the binding's low level dependencies into the set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for members injection, because the no-argument constructor
    // used by get() takes no dependencies.
    injectMembersBindings.add(predictionService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of TennisPlayersRankFragment.
   */
  @Override public TennisPlayersRankFragment get() {
    // Instances built by the graph get the same fields as ones injected after creation elsewhere.
    TennisPlayersRankFragment result = new TennisPlayersRankFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @}{@link javax.inject.Inject}-annotated fields in the
   * given instance, optionally including fields on superclasses.
   */
  @Override public void injectMembers(TennisPlayersRankFragment object) {
    // This class's own field is set first, and then the superclass's fields are injected.
    object.predictionService = predictionService.get();
    supertype.injectMembers(object);
  }

}
