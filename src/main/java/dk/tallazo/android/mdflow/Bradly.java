package dk.tallazo.android.mdflow;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Allows Fragments to check if they're parent is a {@link MdfContainer} and
 * possibly also take action.
 * Also provides some helper methods for consuming back press for fragment that
 * implement {@link OnBackPressedListener}.
 */
public class Bradly {
	/**
	 * Exactly one of these two fields is non-null; which one depends on the help overload that was
	 * used.
	 */
	private final Fragment mFragment;
	private final android.support.v4.app.Fragment mSupportFragment;

	/**
	 * Instantiate Bradly with a framework Fragment.
	 *
	 * @param fragment that needs to check its parent type or being compatible with Bradly.
	 * @return Bradly for the provided fragment.
	 */
	public static Bradly help(Fragment fragment) {
		return new Bradly(fragment, null);
	}

	/**
	 * Instantiate Bradly with a support library Fragment.
	 *
	 * @param fragment that needs to check its parent type or being compatible with Bradly.
	 * @return Bradly for the provided support fragment.
	 */
	public static Bradly help(android.support.v4.app.Fragment fragment) {
		return new Bradly(null, fragment);
	}

	private Bradly(Fragment fragment, android.support.v4.app.Fragment supportFragment) {
		this.mFragment = fragment;
		this.mSupportFragment = supportFragment;
	}

	/**
	 * Check if current fragments parent fragment is instance of {@link MdfContainer}
	 *
	 * @return true if parent fragments implements {@link MdfContainer} else false.
	 */
	public boolean isMasterDetailFlow() {
		// This covers both fragment kinds. A fragment without a parent yields false, so the caller
		// never reaches a cast.
		return mFragment != null && mFragment.getParentFragment() != null &&
						mFragment.getParentFragment() instanceof MdfContainer
				|| mSupportFragment != null && mSupportFragment.getParentFragment() != null &&
						mSupportFragment.getParentFragment() instanceof MdfContainer;
	}

	/**
	 * Asks the parent fragment of the current fragment to switch to the {@link Source}
	 * provided.
	 *
	 * @param detailSource The Source to switch to.
	 * @return true if switch was handled by MasterDetailFlow else false.
	 */
	public boolean changeDetail(Source detailSource) {
		boolean changeHandled = false;
		if (isMasterDetailFlow()) {
			// The cast holds because isMasterDetailFlow just confirmed the parent is an
			// MdfContainer. When mFragment is null, the support fragment is the one in use.
			if (mFragment != null)
				((MdfContainer) mFragment.getParentFragment()).changeDetail(detailSource);
			else
				((MdfContainer) mSupportFragment.getParentFragment()).changeDetail(detailSource);
			changeHandled = true;
		}
		return changeHandled;
	}

	/**
	 * Tries to consume onBackPressed event on the fragment in the container provided.
	 * If there's no fragment in the provided container or the fragment found doesn't implement
	 * {@link OnBackPressedListener} false will be return. It's your responsibility to
	 * handle the back-press then.
	 * <p/>
	 * Note: It is recommended that this is the first thing you perform in
	 * {@code Activity#onBackPressed()}.
	 *
	 * @param fragmentManager The manager managing the container provided.
	 * @param containerId     Id of the container to check for fragment.
	 * @return true if the backpress was consumed else false.
	 */
	public static boolean consumeBackPress(FragmentManager fragmentManager, int containerId) {
		// This returns false when the container is empty or its fragment is not an
		// OnBackPressedListener, which leaves the back press to the caller.
		Fragment fragment = fragmentManager.findFragmentById(containerId);
		return fragment != null && fragment instanceof OnBackPressedListener
				&& ((OnBackPressedListener) fragment).onBackPressed();
	}

	/**
	 * Same as {@link #consumeBackPress(android.app.FragmentManager, int)} but should be used
	 * for if you have support fragments.
	 *
	 * @param fragmentManager The manager managing the container provided.
	 * @param containerId     Id of the container to check for fragment.
	 * @return true if the backpress was consumed else false.
	 */
	public static boolean consumeBackPress(android.support.v4.app.FragmentManager fragmentManager,
	                                       int containerId) {
		// This mirrors the framework overload and has the same false cases for support fragments.
		android.support.v4.app.Fragment fragment = fragmentManager.findFragmentById(containerId);
		return fragment != null && fragment instanceof OnBackPressedListener
				&& ((OnBackPressedListener) fragment).onBackPressed();
	}

}
