/*
 * Base class for F1 detail screens with tabs. It inflates a shared layout. On each tab click it
 * builds that tab's fragment by reflection and puts it into the detail container through the child
 * fragment manager. Subclasses supply the tab list and the info fragment.
 */
package dk.tallazo.android.sportplatform.f1.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;

import java.lang.reflect.Constructor;

public abstract class F1InfoDetailFragment extends InfoDetailFragment {
    private static final String LOG_TAG = F1InfoDetailFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common__f1_info_detail_fragment, container, false);
    }

    @Override
    public void onTabClick(View view, VPBFragmentDescriptor fragment) {
        try {
            // The tab's class needs a public no-argument constructor. If that constructor is
            // missing, or the instance is not a Fragment, the catch below logs the error and the
            // tab content already shown stays in place.
            Constructor<?> fragmentConstructor = fragment.getFragmentClass().getConstructor();
            Fragment tabFragment = (Fragment) (fragmentConstructor.newInstance());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.detail_fragments_container, tabFragment)
                    .commit();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Cannot create fragment ", e);
        }
    }
}
