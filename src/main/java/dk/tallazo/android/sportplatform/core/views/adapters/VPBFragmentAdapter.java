/*
 * Builds the pages of a fragment pager from a list of descriptors. getItem creates each page by
 * reflection from the descriptor's fragment class, falls back to a StubFragment when that fails,
 * and passes the result to the onFragmentCreated hook before returning it. The page count and the
 * titles read the same list, and titles are resolved as string resources through the context.
 */
package dk.tallazo.android.sportplatform.core.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.core.fragments.StubFragment;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;

import java.lang.reflect.Constructor;
import java.util.List;

public class VPBFragmentAdapter extends FragmentPagerAdapter {

	private static String LOG_TAG = VPBFragmentAdapter.class.getSimpleName();

	private Context context;
	protected List<VPBFragmentDescriptor> descriptors;

	public VPBFragmentAdapter(Context context, FragmentManager fm, List<VPBFragmentDescriptor> descriptors) {
		super(fm);
		this.context = context;
		this.descriptors = descriptors;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		VPBFragmentDescriptor descriptor = descriptors.get(position);
		try {
            // A null parameter-type array asks for the public no-argument constructor. A class
            // without one, or one that cannot be instantiated, throws here and ends in the catch.
            Constructor<?> constructor = descriptor.getFragmentClass().getConstructor((Class<?>[])null);
            fragment = (Fragment)constructor.newInstance();
        } catch (Exception e) {
            Log.d(LOG_TAG, "Error: ", e);
            fragment = new StubFragment();
        }
        
        onFragmentCreated(fragment, descriptor, position);
        return fragment;
	}

    /**
     * Called for every page, including the stub fallback, so subclasses can pass arguments by
     * position. The default does nothing.
     */
    protected void onFragmentCreated(Fragment fragment, VPBFragmentDescriptor descriptor, int position) {}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return descriptors.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// getResTitle must be a valid string resource id, or getString throws
		// Resources.NotFoundException.
		return context.getString(descriptors.get(position).getResTitle()); 	
	}
	
}
