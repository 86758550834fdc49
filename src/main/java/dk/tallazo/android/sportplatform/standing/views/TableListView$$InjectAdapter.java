/*
 * Builds the members injector that Dagger's object graph uses for TableListView. attach resolves
 * the DataProvider binding through the linker. getDependencies reports that binding so the graph
 * can check it. injectMembers writes the resolved instance into the view's package-visible field,
 * so attach must have run before any injection.
 */
package dk.tallazo.android.sportplatform.standing.views;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

public final class TableListView$$InjectAdapter extends Binding<TableListView>
        implements MembersInjector<TableListView> {

    private Binding<DataProvider> dataProvider;

    public TableListView$$InjectAdapter() {
        // The null provide key and the "members/" key make this binding only inject into existing
        // instances, never construct them, and false marks it as not a singleton.
        super(null, "members/dk.tallazo.android.sportplatform.standing.views.TableListView", false, TableListView.class);
    }

    @Override
    public void attach(Linker linker) {
        dataProvider = (Binding<DataProvider>) linker.requestBinding("dk.tallazo.android.sportplatform.core.db.DataProvider", TableListView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(dataProvider);
    }

    @Override
    public void injectMembers(TableListView object) {
        object.dataProvider = dataProvider.get();
    }
}
