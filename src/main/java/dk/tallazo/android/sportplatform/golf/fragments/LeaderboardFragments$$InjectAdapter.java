package dk.tallazo.android.sportplatform.golf.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates instances of {@code
 * dk.tallazo.android.sportplatform.golf.fragments.LeaderboardFragments} with
 * dependencies.
 */
public final class LeaderboardFragments$$InjectAdapter extends Binding<LeaderboardFragments> implements Provider<LeaderboardFragments>, MembersInjector<LeaderboardFragments> {
  /**
   * Resolved in attach; null until the linker has run, so injectMembers must not be called before
   * then.
   */
  private Binding<GolfServiceRestApi> golfService;

  public LeaderboardFragments$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.golf.fragments.LeaderboardFragments", "members/dk.tallazo.android.sportplatform.golf.fragments.LeaderboardFragments", false, LeaderboardFragments.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The binding key is the fully qualified type name as a string. Moving or renaming
    // GolfServiceRestApi means this string must change too.
    golfService = (Binding<GolfServiceRestApi>)linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.GolfServiceRestApi", LeaderboardFragments.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The service is only used for field injection, so it is registered among the members
    // bindings. None go to the constructor set.
    injectMembersBindings.add(golfService);
  }

  /**
   * Returns the object that this binding provides.
   */
  @Override
  public LeaderboardFragments get() {
    // Uses the no-argument constructor and then fills the injected field.
    LeaderboardFragments result = new LeaderboardFragments();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on {@code object}. This includes members inherited from
   * supertypes.
   */
  @Override
  public void injectMembers(LeaderboardFragments object) {
    object.golfService = golfService.get();
  }

}
