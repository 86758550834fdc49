/*
 * Builds EDPredictionsFragment instances for the Dagger object graph and fills their injected
 * fields. attach looks up the binding for the prediction statistics service and the members
 * binding of EDBaseFragment. getDependencies lists both as members-injection dependencies. get
 * constructs a fragment and hands it to injectMembers, which sets predictionService and then
 * delegates to the superclass binding for the inherited fields. attach must run first, since both
 * binding fields are null until the linker fills them.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@link EDPredictionsFragment} with additional
 * inject bindings for used services.
 *
 */
public final class EDPredictionsFragment$$InjectAdapter extends Binding<EDPredictionsFragment> implements Provider<EDPredictionsFragment>, MembersInjector<EDPredictionsFragment> {

    private Binding<PredictionStatsServiceRestApi> predictionService;
    private Binding<EDBaseFragment> supertype;

    public EDPredictionsFragment$$InjectAdapter() {
        // The provide key and the "members/" key name the same class; the false flag leaves the
        // binding unscoped, so each get() returns a new fragment.
        super("dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDPredictionsFragment", "members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDPredictionsFragment", false, EDPredictionsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        predictionService = (Binding<PredictionStatsServiceRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi", EDPredictionsFragment.class, getClass().getClassLoader());
        // The EDBaseFragment members binding is requested so the inherited injected fields are
        // filled too.
        supertype = (Binding<EDBaseFragment>) linker.requestBinding("members/dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment", EDPredictionsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(predictionService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EDPredictionsFragment get() {
        EDPredictionsFragment result = new EDPredictionsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EDPredictionsFragment object) {
        object.predictionService = predictionService.get();
        // The subclass field is assigned before the superclass fields are injected.
        supertype.injectMembers(object);
    }

}
