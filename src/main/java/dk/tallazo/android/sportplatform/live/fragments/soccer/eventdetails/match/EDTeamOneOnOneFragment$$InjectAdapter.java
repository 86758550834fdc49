/*
 * Dagger member-injection binding for the one-on-one statistics fragment. attach looks up a
 * binding for the REST service and the member bindings of the superclass, getDependencies reports
 * both to the graph, and injectMembers sets the fragment's service field before handing the object
 * to the superclass binding. attach must run before get or injectMembers, since both read the
 * fields it fills.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EDTeamOneOnOneFragment}'s members.
 *
 */
public final class EDTeamOneOnOneFragment$$InjectAdapter
        extends Binding<EDTeamOneOnOneFragment>
        implements Provider<EDTeamOneOnOneFragment>,
        MembersInjector<EDTeamOneOnOneFragment> {

    /**
     * Filled by attach; injectMembers reads it to set the fragment's serviceRestApi field.
     */
    private Binding<SportServiceRestApi> serviceRestApi;
    /**
     * Member binding for EventSectionFragment, so fields declared there are injected too.
     */
    private Binding<EventSectionFragment> supertype;

    public EDTeamOneOnOneFragment$$InjectAdapter() {
        // Registers both a provider key and a members key, which lets this binding construct the
        // fragment as well as inject one; the false flag marks it as not a singleton.
        super("dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTeamOneOnOneFragment",
                "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTeamOneOnOneFragment",
                false,
                EDTeamOneOnOneFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        this.serviceRestApi = (Binding<SportServiceRestApi>) linker
                .requestBinding("dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi",
                        EDTeamOneOnOneFragment.class, getClass().getClassLoader());
        // Requested under the superclass's "members/" key with two extra flags, unlike the plain
        // service lookup above.
        this.supertype = (Binding<EventSectionFragment>) linker
                .requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment",
                        EDTeamOneOnOneFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set only; get() uses the no-argument constructor, so there are
        // no constructor dependencies to report.
        injectMembersBindings.add(this.serviceRestApi);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public EDTeamOneOnOneFragment get() {
        // Builds through the public no-argument constructor, then fills the injected fields before
        // returning.
        EDTeamOneOnOneFragment result = new EDTeamOneOnOneFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EDTeamOneOnOneFragment object) {
        // The fragment's own field is set first; the superclass binding then injects the fields
        // EventSectionFragment declares.
        object.serviceRestApi = this.serviceRestApi.get();
        this.supertype.injectMembers(object);
    }
}
