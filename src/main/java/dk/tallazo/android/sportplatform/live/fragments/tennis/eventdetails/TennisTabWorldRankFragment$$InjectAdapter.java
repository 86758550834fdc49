package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A public class named &lt;injected class&gt;$$InjectAdapter is generated for
 * each class annotated with {@literal @}{@code Inject}. Pass that instance to
 * {@link dagger.ObjectGraph#inject(Object)} to inject its members.
 */
public final class TennisTabWorldRankFragment$$InjectAdapter extends Binding<TennisTabWorldRankFragment> implements Provider<TennisTabWorldRankFragment>, MembersInjector<TennisTabWorldRankFragment> {
    /**
     * Null until attach() has run, so injectMembers depends on the linker attaching first.
     */
    private Binding<dk.tallazo.android.sportplatform.core.io.services.TjekscoresService> tjekscoresService;
    private Binding<dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment> supertype;

    public TennisTabWorldRankFragment$$InjectAdapter() {
        // The provide key and the "members/" key for this fragment. false means every get() builds
        // a fresh instance.
        super("dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment", "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment", false, dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // A plain key, so the graph supplies the service through its own provider binding.
        tjekscoresService = (Binding<dk.tallazo.android.sportplatform.core.io.services.TjekscoresService>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.TjekscoresService", dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment.class, getClass().getClassLoader());
        // Requests member injection only for EDBaseFragment. false tolerates it having no
        // injectable fields, and true marks the request as a library one.
        supertype = (Binding<dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve bindings for a target class' dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are listed as member dependencies, so the graph links them before any field
        // injection.
        injectMembersBindings.add(tjekscoresService);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally to create instances of {@code TennisTabWorldRankFragment} with dependencies injected.
     */
    @Override
    public dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment get() {
        // The constructor itself already calls inject on the object graph, so injectMembers below
        // sets the same fields a second time.
        dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment result = new dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies into {@code TennisTabWorldRankFragment} members.
     */
    @Override
    public void injectMembers(dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment object) {
        // The service field is assigned before the superclass members.
        object.tjekscoresService = tjekscoresService.get();
        supertype.injectMembers(object);
    }

}
