package dk.tallazo.android.mdflow;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Use this fragment to allow Fragments to switch between a Master and Detail fragment
 * depending on orientation (Tablet or Phone). This should be the wrapping fragment in
 * each Activity that will use MasterDetailFlow.
 */
public class ContainerFragment extends Fragment implements MdfContainer, OnBackPressedListener {
	public static final String TAG = ContainerFragment.class.getSimpleName();

	/**
	 * Every back-stack entry this container adds uses this name. Popping it inclusively drops all
	 * detail entries at once and returns to the master.
	 */
	public static final String BACK_STACK_BEGIN = TAG + ".BACK_STACK_BEGIN";
	private static final String EXTRA_MASTER_INSTANTIATION_SOURCE
			= TAG + ".EXTRA_MASTER_INSTANTIATION_SOURCE";
	private static final String EXTRA_DETAIL_INSTANTIATION_SOURCE
			= TAG + ".EXTRA_DETAIL_INSTANTIATION_SOURCE";
	private static final String EXTRA_DETAIL_AUTO_CREATION_ALLOWED
			= TAG + ".EXTRA_DETAIL_AUTO_CREATION_ALLOWED";

	private Source mMaster;
	private Source mDetail;
	private boolean mIsDetailAutoCreationAllowed;
	private boolean mIsTwoPane;


	/**
	 * Instantiate a ContainerFragment.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @return instance of the ContainerFragment.
	 */
	public static ContainerFragment newInstance(Source master) {
		return newInstance(master, null, false);
	}

	/**
	 * Instantiate a ContainerFragment.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @param isAutoCreationAllowed allows auto-creation of details depending on orientation,
	 *                              if not specified it will not be auto-created.
	 * @return instance of the ContainerFragment.
	 */
	public static ContainerFragment newInstance(Source master, boolean isAutoCreationAllowed) {
		return newInstance(master, null, isAutoCreationAllowed);
	}

	/**
	 * Instantiate a ContainerFragment.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @param detail the {@link Source} of the detail fragment, or {@code null} for no detail.
	 * @return instance of the ContainerFragment.
	 */
	public static ContainerFragment newInstance(Source master, Source detail) {
		return newInstance(master, detail, false);
	}

	/**
	 * Instantiate a ContainerFragment.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @param detail the {@link Source} of the detail fragment, or {@code null} for no detail.
	 * @param isAutoCreationAllowed allows auto-creation of details depending on orientation,
	 *                              if not specified it will not be auto-created.
	 * @return instance of the ContainerFragment.
	 */
	public static ContainerFragment newInstance(Source master, Source detail,
	                                            boolean isAutoCreationAllowed) {
		// A master is required, because onViewCreated dereferences it to instantiate the master
		// fragment.
		if (master == null)
			throw new IllegalArgumentException();
		ContainerFragment containerFragment = new ContainerFragment();
		containerFragment.setArguments(withArgs(master, detail, isAutoCreationAllowed));
		return containerFragment;
	}

	/**
	 * Get bundle for ContainerFragment. Use when you want to set arguments through
	 * {@link Fragment#setArguments(Bundle)} instead of calling
	 * {@link #newInstance(Source)}.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @return bundle for a ContainerFragment.
	 */
	public static Bundle withArgs(Source master) {
		return withArgs(master, null, false);
	}

	/**
	 * Get bundle for ContainerFragment. Use when you want to set arguments through
	 * {@link Fragment#setArguments(Bundle)} instead of calling
	 * {@link #newInstance(Source)}.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @param isAutoCreationAllowed allows auto-creation of details depending on orientation,
	 *                              if not specified it will not be auto-created.
	 * @return bundle for a ContainerFragment.
	 */
	public static Bundle withArgs(Source master, boolean isAutoCreationAllowed) {
		return withArgs(master, null, isAutoCreationAllowed);
	}

	/**
	 * Get bundle for ContainerFragment. Use when you want to set arguments through
	 * {@link Fragment#setArguments(Bundle)} instead of calling
	 * {@link #newInstance(Source, Source)}.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @param detail the {@link Source} of the detail fragment, or {@code null} for no detail.
	 * @return bundle for a ContainerFragment.
	 */
	public static Bundle withArgs(Source master, Source detail) {
		return withArgs(master, detail, false);
	}

	/**
	 * Get bundle for ContainerFragment. Use when you want to set arguments through
	 * {@link Fragment#setArguments(Bundle)} instead of calling
	 * {@link #newInstance(Source, Source)}.
	 *
	 * @param master when it is displayed alone onscreen something regarding
	 *               a {@link Fragment} and {@link Bundle} {@link Source}.
	 * @param detail the {@link Source} of the detail fragment, or {@code null} for no detail.
	 * @param isAutoCreationAllowed allows auto-creation of details depending on orientation,
	 *                              if not specified it will not be auto-created.
	 * @return bundle for a ContainerFragment.
	 */
	public static Bundle withArgs(
			Source master, Source detail, boolean isAutoCreationAllowed) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_MASTER_INSTANTIATION_SOURCE, master);
		args.putBoolean(EXTRA_DETAIL_AUTO_CREATION_ALLOWED, isAutoCreationAllowed);
		// The detail key is omitted when null. onCreate then reads null, and onViewCreated stops
		// after adding the master.
		if (detail != null)
			args.putParcelable(EXTRA_DETAIL_INSTANTIATION_SOURCE, detail);
		return args;
	}

	/**
	 * Sets if ContainerFragment should allow auto creating details if the user switches to
	 * tablet or reorientates it's device. The default is {@code false}.
	 *
	 * @param isDetailAutoCreationAllowed true if it can be auto-created.
	 */
	@Override
	public void setDetailAutoCreationAllowed(boolean isDetailAutoCreationAllowed) {
		mIsDetailAutoCreationAllowed = isDetailAutoCreationAllowed;
	}

	/**
	 * Will tell if ContainerFragment is allowed to auto create details if the user switches to
	 * tablet or reorientates it's device. The default is {@code false}.
	 *
	 * @return true if it can be auto-created.
	 */
	@Override
	public boolean isDetailAutoCreationAllowed() {
		return mIsDetailAutoCreationAllowed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over arguments, so a detail chosen through changeDetail and the
		// auto-creation flag survive recreation. With the empty fallback bundle, mMaster stays
		// null.
		Bundle state;
		if (savedInstanceState != null)
			state = savedInstanceState;
		else if (getArguments() != null)
			state = getArguments();
		else
			state = new Bundle();
		mMaster = state.getParcelable(EXTRA_MASTER_INSTANTIATION_SOURCE);
		mDetail = state.getParcelable(EXTRA_DETAIL_INSTANTIATION_SOURCE);
		mIsDetailAutoCreationAllowed = state.getBoolean(EXTRA_DETAIL_AUTO_CREATION_ALLOWED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mdf_container, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The inflated layout decides two-pane mode: only layouts that contain a detail container
		// enable it.
		mIsTwoPane = view.findViewById(R.id.mdf_detail_container) != null;

		FragmentManager childFragmentManager = getChildFragmentManager();

		Fragment masterFragment = childFragmentManager.findFragmentById(R.id.mdf_master_container);
		Fragment detailFragment = childFragmentManager.findFragmentById(R.id.mdf_detail_container);

		// After recreation the child manager restores the earlier fragment, so a master is added
		// only when the container is still empty.
		if (masterFragment == null) {
			masterFragment = Fragment.instantiate(
					getActivity(), mMaster.getFragmentClass().getName(),
					mMaster.getArguments());
			childFragmentManager.beginTransaction()
					.add(R.id.mdf_master_container, masterFragment,
							mMaster.getFragmentClass().getCanonicalName())
					.commit();
		}

		if (mDetail == null)
			return;

		// In two-pane mode, a master container holding something other than the master class means
		// the detail was pushed there in single-pane mode. That fragment is rebuilt in the detail
		// container with its saved state and arguments.
		if (mIsTwoPane) {
			if (!masterFragment.getClass().getCanonicalName().equals(
					mMaster.getFragmentClass().getCanonicalName())) {

				Fragment.SavedState state = childFragmentManager
						.saveFragmentInstanceState(masterFragment);
				Fragment newDetail = Fragment.instantiate(
						getActivity(), mDetail.getFragmentClass().getName());
				newDetail.setInitialSavedState(state);
				newDetail.setArguments(masterFragment.getArguments());

				// Popping first empties the back stack of detail entries and returns the master
				// container to the master before the detail copy is added.
				childFragmentManager.popBackStackImmediate(BACK_STACK_BEGIN,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				childFragmentManager.beginTransaction()
						.add(R.id.mdf_detail_container, newDetail,
								newDetail.getClass().getCanonicalName())
						.commit();
			} else if (savedInstanceState != null && mIsDetailAutoCreationAllowed
					&& detailFragment == null || savedInstanceState == null) {
				// A detail is created on first creation, and on recreation only when auto-creation
				// is allowed and no detail was restored.
				detailFragment = Fragment.instantiate(getActivity(),
						mDetail.getFragmentClass().getName(), mDetail.getArguments());
				childFragmentManager.beginTransaction()
						.setCustomAnimations(
								android.R.animator.fade_in, android.R.animator.fade_out, 0, 0)
						.replace(R.id.mdf_detail_container, detailFragment,
								detailFragment.getClass().getCanonicalName())
						.commit();
			}
		} else {
			// In single-pane mode, nothing is done if the master container already shows the
			// detail, for example one restored from the back stack.
			if (masterFragment.getClass().getCanonicalName().equals(
					mMaster.getFragmentClass().getCanonicalName())) {
				// A detail left over from a two-pane layout is moved over the master with its
				// saved state. It is added under BACK_STACK_BEGIN so that back returns to the
				// master.
				if (detailFragment != null) {
					Fragment.SavedState state = childFragmentManager
							.saveFragmentInstanceState(detailFragment);
					Fragment newDetail = Fragment.instantiate(
							getActivity(), mDetail.getFragmentClass().getName());
					newDetail.setInitialSavedState(state);
					newDetail.setArguments(detailFragment.getArguments());
					// The old instance leaves the detail container before its copy replaces the
					// master.
					childFragmentManager.beginTransaction().remove(detailFragment).commit();
					// Zero enter and exit animations make the move instant; only popping it
					// slides.
					childFragmentManager.beginTransaction()
							.setCustomAnimations(0, 0,
									R.animator.slide_in_left, R.animator.slide_out_right)
							.replace(R.id.mdf_master_container, newDetail,
									newDetail.getClass().getCanonicalName())
							.addToBackStack(BACK_STACK_BEGIN)
							.commit();
				} else if (savedInstanceState == null) {
					// Only on first creation is a fresh detail pushed over the master. A recreated
					// single pane without a detail fragment stays on the master.
					detailFragment = Fragment.instantiate(getActivity(),
							mDetail.getFragmentClass().getName(), mDetail.getArguments());
					childFragmentManager.beginTransaction()
							.setCustomAnimations(0, 0,
									R.animator.slide_in_left, R.animator.slide_out_right)
							.replace(R.id.mdf_master_container, detailFragment,
									detailFragment.getClass().getCanonicalName())
							.addToBackStack(BACK_STACK_BEGIN)
							.commit();
				}
			}
		}
	}

	@Override
	public void changeDetail(Source detail) {
		// A null detail is ignored, and the current one is kept.
		if (detail == null)
			return;
		// The detail is stored so that onSaveInstanceState persists the latest one, not the
		// original argument.
		mDetail = detail;

		FragmentManager fm = getChildFragmentManager();
		Fragment detailFragment = Fragment.instantiate(
				getActivity(), mDetail.getFragmentClass().getName(), mDetail.getArguments());

		// Two-pane mode replaces the detail without touching the back stack. Single-pane mode
		// pushes onto BACK_STACK_BEGIN so that back returns to the master.
		if (mIsTwoPane) {
			fm.beginTransaction()
					.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0)
					.replace(R.id.mdf_detail_container, detailFragment,
							detailFragment.getClass().getCanonicalName())
					.commit();
		} else {
			fm.beginTransaction()
					.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left,
							R.animator.slide_in_left, R.animator.slide_out_right)
					.replace(R.id.mdf_master_container, detailFragment,
							detailFragment.getClass().getCanonicalName())
					.addToBackStack(BACK_STACK_BEGIN)
					.commit();
		}

	}

	@Override
	public boolean isTwoPane() {
		return mIsTwoPane;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match those read in onCreate, which prefers this bundle over the arguments.
		outState.putParcelable(EXTRA_MASTER_INSTANTIATION_SOURCE, mMaster);
		outState.putBoolean(EXTRA_DETAIL_AUTO_CREATION_ALLOWED, mIsDetailAutoCreationAllowed);
		if (mDetail != null) {
			outState.putParcelable(EXTRA_DETAIL_INSTANTIATION_SOURCE, mDetail);
		}
	}
	@Override
	public boolean onBackPressed() {
		// This returns false when no BACK_STACK_BEGIN entry exists, for example in two-pane mode,
		// which lets the activity handle back.
		return getChildFragmentManager().popBackStackImmediate(BACK_STACK_BEGIN,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
