/*
 * Supplies ProStatsAPIAdapter instances to the dagger object graph and fills the adapter's two
 * injected fields. attach must run before anything else, because it resolves the ProStatsRestApi
 * and ApiHolder bindings by key. getDependencies then reports both as member-injection
 * dependencies. get and injectMembers read the current values through those resolved bindings.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.io.ApiHolder;

import java.util.Set;

import javax.inject.Provider;

public final class ProStatsAPIAdapter$$InjectAdapter extends Binding<ProStatsAPIAdapter>
        implements Provider<ProStatsAPIAdapter>, MembersInjector<ProStatsAPIAdapter> {

    private Binding<ProStatsRestApi> api;
    private Binding<ApiHolder> legacyApi;

    public ProStatsAPIAdapter$$InjectAdapter() {
        // The first key is used to look up the provider and the second, with the members/ prefix,
        // to look up member injection. false marks the binding as not a singleton, so each get
        // call builds a new adapter.
        super("dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter", "members/dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter", false, ProStatsAPIAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        api = (Binding<ProStatsRestApi>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.services.ProStatsRestApi", ProStatsAPIAdapter.class, getClass().getClassLoader());
        legacyApi = (Binding<ApiHolder>) linker.requestBinding("dk.tallazo.android.sportplatform.core.io.ApiHolder", ProStatsAPIAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(api);
        injectMembersBindings.add(legacyApi);
    }

    @Override
    public ProStatsAPIAdapter get() {
        ProStatsAPIAdapter result = new ProStatsAPIAdapter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ProStatsAPIAdapter object) {
        object.api = api.get();
        object.legacyApi = legacyApi.get();
    }
}
