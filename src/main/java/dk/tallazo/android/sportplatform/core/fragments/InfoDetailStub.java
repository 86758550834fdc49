/*
 * Minimal concrete InfoDetailFragment: three tabs with the same StubFragment and label, a
 * StubFragment as info content, and no animation delegate, so the parent skips every delegate
 * call.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailStub extends InfoDetailFragment {

    @Override
    protected List<VPBFragmentDescriptor> getTabsConfiguration() {
        List<VPBFragmentDescriptor> descriptors = new ArrayList<VPBFragmentDescriptor>();
        // The parent creates these classes by reflection, so StubFragment needs a public
        // no-argument constructor.
        descriptors.add(new VPBFragmentDescriptor(StubFragment.class, R.string.ed_status_live));
        descriptors.add(new VPBFragmentDescriptor(StubFragment.class, R.string.ed_status_live));
        descriptors.add(new VPBFragmentDescriptor(StubFragment.class, R.string.ed_status_live));
        return descriptors;
    }

    @Override
    public Fragment createInfoFragment() {
        return new StubFragment();
    }

    @Override
    public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
        return null;
    }
}
