/*
 * Hosts a master/detail flow as child fragments inside one container fragment, and picks one or
 * two panes from whether the inflated layout has a detail container. The master and detail are
 * described by Source objects, kept first in the arguments bundle and later in saved state.
 * onCreate reads them, onViewCreated builds or rearranges the child fragments for the current
 * layout, and changeDetail swaps the detail afterwards. In single-pane mode the detail is pushed
 * over the master in the master container on back stack entries named BACK_STACK_BEGIN, which
 * onBackPressed pops. onViewCreated has to run before changeDetail, since it sets the pane flag
 * that changeDetail branches on.
 */
package dk.tallazo.android.mdflow.v4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.mdflow.MdfContainer;
import dk.tallazo.android.mdflow.OnBackPressedListener;
import dk.tallazo.android.mdflow.R;
import dk.tallazo.android.mdflow.Source;

/**
 * ContainerFragment controls which Fragments is showing and when. Optionally it hosts both fragments if the layout has a detail container.
 * The master fragment is created automatically; the detail fragment can be changed by calling {@link dk.tallazo.android.mdflow.MdfContainer#changeDetail(dk.tallazo.android.mdflow.Source)}.<br/>
 * It is instantiated through {@link #newInstance(dk.tallazo.android.mdflow.Source)} or a similar method.
 */
public class ContainerFragment extends Fragment implements MdfContainer, OnBackPressedListener {

	//------------------------------
	// Constants
	//------------------------------
	public static final String TAG = ContainerFragment.class.getSimpleName();
	
	/**
	 * Name given to every back stack entry this class pushes; popping by this name with the
	 * inclusive flag brings the master container back to the master.
	 */
	public static final String BACK_STACK_BEGIN = TAG + ".BACK_STACK_BEGIN";
	
	/**
	 * Bundle keys prefixed with the class name; arguments and saved state use the same keys, so
	 * onCreate can read either one.
	 */
	private static final String EXTRA_MASTER_INSTANTIATION_SOURCE = TAG + ".EXTRA_MASTER_INSTANTIATION_SOURCE";
	private static final String EXTRA_DETAIL_INSTANTIATION_SOURCE = TAG + ".EXTRA_DETAIL_INSTANTIATION_SOURCE";
	private static final String EXTRA_DETAIL_AUTO_CREATION_ALLOWED = TAG + ".EXTRA_DETAIL_AUTO_CREATION_ALLOWED";
	
	//------------------------------
	// Members
	//------------------------------
	private Source mMaster;
	/**
	 * Current detail source, null when there is no detail; changeDetail replaces it and it is
	 * written to saved state, so a restore rebuilds the latest detail rather than the first one.
	 */
	private Source mDetail;
	
	/**
	 * True when the inflated layout has a detail container; it is set in onViewCreated and stays
	 * false before that.
	 */
	private boolean mIsTwoPane;
	/**
	 * After a restore in two-pane mode, lets onViewCreated create the detail fragment when no
	 * detail fragment was restored.
	 */
	private boolean mIsDetailAutoCreationAllowed;

	//------------------------------
	// Setup
	//------------------------------
	public static ContainerFragment newInstance(Source master, Source detail, boolean isDetailAutoCreationAllowed) {
		// A master source is required here, but withArgs used on its own does not check for null.
		if(master == null) {
			throw new IllegalArgumentException();
		}
		ContainerFragment fragment = new ContainerFragment();
		fragment.setArguments(withArgs(master, detail, isDetailAutoCreationAllowed));
		return fragment;
	}
	
	public static ContainerFragment newInstance(Source master) {
		return ContainerFragment.newInstance(master, null, false);
	}
	
	public static ContainerFragment newInstance(Source master, boolean isDetailAutoCreationAllowed) {
		return ContainerFragment.newInstance(master, null, isDetailAutoCreationAllowed);
	}
	
	public static ContainerFragment newInstance(Source master, Source detail) {
		return ContainerFragment.newInstance(master, detail, false);
	}
	
	public static Bundle withArgs(Source master) {
		return withArgs(master, null, false);
	}
	
	public static Bundle withArgs(Source master, boolean isDetailAutoCreationAllowed) {
		return withArgs(master, null, isDetailAutoCreationAllowed);
	}
	
	public static Bundle withArgs(Source master, Source detail) {
		return withArgs(master, detail, false);
	}
	
	public static Bundle withArgs(Source master, Source detail, boolean isDetailAutoCreationAllowed) {
		Bundle b = new Bundle();
		b.putParcelable(EXTRA_MASTER_INSTANTIATION_SOURCE, master);
		b.putBoolean(EXTRA_DETAIL_AUTO_CREATION_ALLOWED, isDetailAutoCreationAllowed);
		// The detail key is left out when detail is null, so getParcelable later returns null and
		// no detail is built.
		if(detail != null) {
			b.putParcelable(EXTRA_DETAIL_INSTANTIATION_SOURCE, detail);
		}
		return b;
	}
	
	@Override
	public void setDetailAutoCreationAllowed(boolean isDetailAutoCreationAllowed) {
		this.mIsDetailAutoCreationAllowed = isDetailAutoCreationAllowed;
	}
	
	@Override
	public boolean isDetailAutoCreationAllowed() {
		return mIsDetailAutoCreationAllowed;
	}
	
	//------------------------------
	// Fragment Lifecycle Methods
	//------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments because it carries any detail set by changeDetail; with
		// neither present, an empty bundle leaves every field null or false.
		Bundle b = (savedInstanceState != null ? savedInstanceState : (getArguments() != null ? getArguments() : new Bundle()));
		mMaster = b.getParcelable(EXTRA_MASTER_INSTANTIATION_SOURCE);
		mDetail = b.getParcelable(EXTRA_DETAIL_INSTANTIATION_SOURCE);
		mIsDetailAutoCreationAllowed = b.getBoolean(EXTRA_DETAIL_AUTO_CREATION_ALLOWED);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout variant chosen for the configuration decides whether a detail container
		// exists.
		return inflater.inflate(R.layout.mdf_container, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mIsTwoPane = (view.findViewById(R.id.mdf_detail_container) != null);

		FragmentManager fm = getChildFragmentManager();
		// After a restore the child manager already holds the earlier fragments, and they are
		// found here by container id.
		Fragment master = fm.findFragmentById(R.id.mdf_master_container);
		Fragment detail = fm.findFragmentById(R.id.mdf_detail_container);
		
		// Create the master fragment if it doesn't exist
		if(master == null) {
			// The master is created only when the manager has none, as on first creation, and is
			// tagged with its canonical class name.
			master = Fragment.instantiate(getActivity(), mMaster.getFragmentClass().getName(), mMaster.getArguments());
			fm.beginTransaction().add(R.id.mdf_master_container, master, mMaster.getFragmentClass().getCanonicalName()).commit();
		}
		
		// Place the detail fragment in the container matching the current layout
		if(mDetail != null) {
			// In two panes, a master container holding a fragment of another class means the
			// detail was pushed there by an earlier single-pane layout.
			if(mIsTwoPane) {
				// If the master container holds the detail fragment, move it to the detail container
				if(!master.getClass().getCanonicalName().equals(mMaster.getFragmentClass().getCanonicalName())) {						
					// Make sure we have an instance state for the given Fragment (in case it has been paused for a while)
					Fragment.SavedState ss = fm.saveFragmentInstanceState(master);
					
					// A fresh detail instance takes the saved state and arguments of the fragment
					// being moved; the state has to be taken before the pop below destroys that
					// fragment.
					Fragment fragment = Fragment.instantiate(getActivity(), mDetail.getFragmentClass().getName());
					fragment.setInitialSavedState(ss);
					fragment.setArguments(master.getArguments());
					
					// Pop back fragments
					fm.popBackStackImmediate(BACK_STACK_BEGIN, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					
					// The inclusive pop has already put the master back in the master container,
					// so the moved detail goes into the detail pane without a back stack entry.
					fm.beginTransaction()
					.add(R.id.mdf_detail_container, fragment, fragment.getClass().getCanonicalName())
					.commit();
				}
				else if((savedInstanceState != null && mIsDetailAutoCreationAllowed && detail == null) || savedInstanceState == null)
				{
					// Reached on first creation, or after a restore when auto-creation is allowed
					// and no detail fragment came back.
					detail = Fragment.instantiate(getActivity(), mDetail.getFragmentClass().getName(), mDetail.getArguments());
					fm.beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
					.replace(R.id.mdf_detail_container, detail, detail.getClass().getCanonicalName())
					.commit();
				}
			}
			else {
				// In one pane nothing changes when the master container already shows another
				// fragment, because that fragment came back with the rest of the restored child
				// state.
				if(master.getClass().getCanonicalName().equals(mMaster.getFragmentClass().getCanonicalName())) {
					// A detail fragment left from a two pane layout is moved into the master container
					if(detail != null) {
						// Make sure we have an instance state for the given Fragment (in case it has been paused for a while)
						Fragment.SavedState ss = fm.saveFragmentInstanceState(detail);
						
						// Same rebuild as in the two-pane branch: a new instance of the detail
						// class with the old one's state and arguments.
						Fragment fragment = Fragment.instantiate(getActivity(), mDetail.getFragmentClass().getName());
						fragment.setInitialSavedState(ss);
						fragment.setArguments(detail.getArguments());
						
						// The old detail is removed in its own transaction before the new instance
						// replaces the master.
						fm.beginTransaction().remove(detail).commit();
						
						// Enter and exit animations are 0, so the move itself is not animated; the
						// pop animations slide the master back in, and the back stack entry lets
						// back return to it.
						fm.beginTransaction()
						.setCustomAnimations(0, 0, R.anim.slide_in_left, R.anim.slide_out_right)
						.replace(R.id.mdf_master_container, fragment, fragment.getClass().getCanonicalName())
						.addToBackStack(BACK_STACK_BEGIN)
						.commit();
					}
					else if(savedInstanceState == null) {
						// Single-pane opens the detail right away only on first creation; after a
						// restore with no detail fragment the master stays on screen.
						detail = Fragment.instantiate(getActivity(), mDetail.getFragmentClass().getName(), mDetail.getArguments());
						
						fm.beginTransaction()
						.setCustomAnimations(0, 0, R.anim.slide_in_left, R.anim.slide_out_right)
						.replace(R.id.mdf_master_container, detail, detail.getClass().getCanonicalName())
						.addToBackStack(BACK_STACK_BEGIN)
						.commit();
					}
				}
			}
		}

	}

	//------------------------------
	// Implementation
	//------------------------------
	@Override
	public void changeDetail(Source source) {
		// A null source is ignored and the current detail stays.
		if(source != null) {
			mDetail = source;
			FragmentManager fm = getChildFragmentManager();
			// A new instance is built on each call; the previous detail fragment is replaced, not
			// reused.
			Fragment detail = Fragment.instantiate(getActivity(), mDetail.getFragmentClass().getName(), mDetail.getArguments());
			// In two panes the detail is replaced in place with no back stack entry, so back does
			// not step through earlier details.
			if(mIsTwoPane) {
				fm.beginTransaction()
				.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
				.replace(R.id.mdf_detail_container, detail, detail.getClass().getCanonicalName())
				.commit();
			}
			else {
				// In one pane the detail covers the master and a BACK_STACK_BEGIN entry is
				// recorded, one more for each call.
				fm.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
				.replace(R.id.mdf_master_container, detail, detail.getClass().getCanonicalName())
				.addToBackStack(BACK_STACK_BEGIN)
				.commit();
			}
		}
	}

	@Override
	public boolean isTwoPane() {
		return mIsTwoPane;
	}

	//------------------------------
	// Activity Lifecycle Methods
	//------------------------------
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Mirrors withArgs, so the detail key is written only when a detail exists.
		outState.putParcelable(EXTRA_MASTER_INSTANTIATION_SOURCE, mMaster);
		outState.putBoolean(EXTRA_DETAIL_AUTO_CREATION_ALLOWED, mIsDetailAutoCreationAllowed);
		if(mDetail != null) {
			outState.putParcelable(EXTRA_DETAIL_INSTANTIATION_SOURCE, mDetail);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when an entry was popped, and false when the stack holds no
		// BACK_STACK_BEGIN entry.
		return getChildFragmentManager().popBackStackImmediate(BACK_STACK_BEGIN, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
