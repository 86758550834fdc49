/*
 * Dagger binding that builds a GPDBaseFragment and fills its Bus and DataProvider fields. The
 * linker calls attach first to resolve both dependency bindings, and getDependencies reports them
 * as member-injection dependencies. get and injectMembers then read those bindings, so attach must
 * run before either of them.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import dk.tallazo.android.sportplatform.core.db.DataProvider;

import java.util.Set;

import javax.inject.Provider;

public final class GPDBaseFragment$$InjectAdapter extends Binding<GPDBaseFragment> implements Provider<GPDBaseFragment>,
		MembersInjector<GPDBaseFragment> {

	private Binding<Bus>				grandPrixBus;
	private Binding<DataProvider>		dataProvider;

	public GPDBaseFragment$$InjectAdapter() {
		// The first key names the provided type and the second its members-injection key; false
		// marks the binding as not a singleton, so each get builds a new fragment.
		super("dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment",
				"members/dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment", false,
				GPDBaseFragment.class);
	}

	@Override
	public void attach(Linker linker) {

		this.grandPrixBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GPDBaseFragment.class, this
				.getClass().getClassLoader());
		this.dataProvider = (Binding<DataProvider>) linker.requestBinding(
				"dk.tallazo.android.sportplatform.core.db.DataProvider", GPDBaseFragment.class, this.getClass()
						.getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

		injectMembersBindings.add(this.grandPrixBus);
		injectMembersBindings.add(this.dataProvider);
	}

	@Override
	public GPDBaseFragment get() {

		GPDBaseFragment result = new GPDBaseFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(GPDBaseFragment object) {

		// Each call asks the resolved bindings for values and replaces whatever the fields held
		// before.
		object.grandPrixBus = this.grandPrixBus.get();
		object.dataProvider = this.dataProvider.get();
	}

}
