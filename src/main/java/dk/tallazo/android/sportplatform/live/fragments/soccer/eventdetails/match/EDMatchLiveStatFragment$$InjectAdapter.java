package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.TjekscoresService;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing one of:
 * <ul>
 * <li>a constructor annotated with {@code @Inject} whose parameters also have bindings,</li>
 * <li>a no-arguments constructor also requires member injection.</li>
 * <li>a module method annotated with {@code @Provides} whose
 *     parameters also have bindings.</li>
 * </ul>
 */
public final class EDMatchLiveStatFragment$$InjectAdapter extends Binding<EDMatchLiveStatFragment> implements Provider<EDMatchLiveStatFragment>, MembersInjector<EDMatchLiveStatFragment> {
  private Binding<TjekscoresService> tjekscoresService;
  /**
   * Members binding of EDBaseFragment, so the superclass's injected fields are filled too.
   */
  private Binding<EDBaseFragment> supertype;

  public EDMatchLiveStatFragment$$InjectAdapter() {
    // The provider key is the class name and the members key carries a "members/" prefix. false
    // marks the binding as not a singleton.
    super("dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment", "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment", false, dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    tjekscoresService = (Binding<TjekscoresService>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.TjekscoresService", dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment.class, getClass().getClassLoader());
    // The trailing false and true are mustHaveInjections and library, so the superclass is not
    // required to declare any injected fields.
    supertype = (Binding<EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Returns the types that should be passed to {@link Linker#requestBinding}.
   *
   * @param getBindings    Set of dependencies to satisfy the standard injection that
   *                       requires an instance, pass true for {@code mustHaveInjections}.
   * @param injectMembersBindings   Set of dependencies to satisfy members injection,
   *                       pass false for {@code mustHaveInjections}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for members injection, because the constructor takes no
    // arguments.
    injectMembersBindings.add(tjekscoresService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment get() {
    // The no-argument constructor already injects through SportServiceModule's object graph;
    // injectMembers then assigns the field from this binding.
    EDMatchLiveStatFragment result = new EDMatchLiveStatFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any superclass {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment object) {
    // The subclass field is set first, then the superclass members.
    object.tjekscoresService = tjekscoresService.get();
    supertype.injectMembers(object);
  }

}
