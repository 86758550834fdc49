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
public final class TennisMatchInfoFragment$$InjectAdapter extends Binding<TennisMatchInfoFragment> implements Provider<TennisMatchInfoFragment>, MembersInjector<TennisMatchInfoFragment> {
    /**
     * Both bindings are null until attach() runs, so the linker must attach this adapter before
     * get() or injectMembers() is used.
     */
    private Binding<dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi> psRestService;
    private Binding<dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment> supertype;

    public TennisMatchInfoFragment$$InjectAdapter() {
        // The first key provides whole instances and the second, prefixed "members/", injects only
        // fields. false marks this binding as not a singleton.
        super("dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment", "members/dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment", false, dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        psRestService = (Binding<dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for EDBaseFragment's field injection on this same object.
        // false allows the superclass to have no injectable fields, and true marks the request as
        // a library one.
        supertype = (Binding<dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve bindings for a target class' dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set and getBindings stays empty, because construction uses only
        // the no-argument constructor.
        injectMembersBindings.add(psRestService);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally to create instances of {@code TennisMatchInfoFragment} with dependencies injected.
     */
    @Override
    public dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment get() {
        // The no-argument constructor, so creating the fragment needs no bindings.
        dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment result = new dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies into {@code TennisMatchInfoFragment} members.
     */
    @Override
    public void injectMembers(dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment object) {
        // This class's field is set before the superclass members are injected.
        object.psRestService = psRestService.get();
        supertype.injectMembers(object);
    }

}
