package dk.tallazo.android.mdflow;

/**
 * Indicate that a fragment can consume the back press event fired by an Activity,
 * when overriding {@link android.app.Activity#onBackPressed()} use
 * {@link dk.tallazo.android.mdflow.Bradly#consumeBackPress(android.app.FragmentManager, int)} to
 * automatically check for {@code OnBackPressedListener}'s in your Fragments.
 */
public interface OnBackPressedListener {
	/**
	 * Handle on back pressed.
	 *
	 * @return true if the back press event was consumed else false.
	 */
	public boolean onBackPressed();
}
