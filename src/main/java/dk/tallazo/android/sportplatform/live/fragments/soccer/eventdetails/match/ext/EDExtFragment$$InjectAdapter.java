/*
 * Dagger member-injection binding for the abstract extended-stats fragment base. attach looks up
 * bindings for the sport REST service, the pro-stats adapter and the EDBaseFragment members.
 * getDependencies reports them, and injectMembers sets both service fields before passing the
 * object to the superclass binding. It implements only MembersInjector, so it fills existing
 * instances and never constructs one.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Set;

/**
 * A binding for {@link EDExtFragment}'s members.
 *
 */
public final class EDExtFragment$$InjectAdapter
        extends Binding<EDExtFragment>
        implements MembersInjector<EDExtFragment> {

    private Binding<ProStatsAPIAdapter> proStatsRestApi;
    private Binding<SportServiceRestApi> sportService;
    private Binding<EDBaseFragment> supertype;

    public EDExtFragment$$InjectAdapter() {
        // The provider key is null because EDExtFragment is abstract and cannot be created; only
        // the members key is registered.
        super(null,
                "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment",
                false,
                EDExtFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Both services are looked up by their plain type keys; injectMembers fails if attach has
        // not run first.
        this.sportService = (Binding<SportServiceRestApi>) linker
                .requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
                        EDExtFragment.class, getClass().getClassLoader());
        this.proStatsRestApi = (Binding<ProStatsAPIAdapter>) linker
                .requestBinding("dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter",
                        EDExtFragment.class, getClass().getClassLoader());
        // Lets fields declared in EDBaseFragment be injected through this binding as well.
        this.supertype = (Binding<EDBaseFragment>) linker
                .requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment",
                        EDExtFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // All three are member dependencies; no get() exists, so nothing is added to the provider
        // set.
        injectMembersBindings.add(this.sportService);
        injectMembersBindings.add(this.proStatsRestApi);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public void injectMembers(EDExtFragment object) {
        // The subclass's own fields are set first; the superclass binding then fills
        // EDBaseFragment's fields.
        object.sportService = this.sportService.get();
        object.proStatsRestApi = this.proStatsRestApi.get();
        this.supertype.injectMembers(object);
    }
}
