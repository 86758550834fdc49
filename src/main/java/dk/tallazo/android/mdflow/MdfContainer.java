package dk.tallazo.android.mdflow;

/**
 * Used internally by MasterDetailFlow as a guardian.
 */
public interface MdfContainer {
	/**
	 * Initiate a call to display a different detail.
	 *
	 * @param detail The detail fragment to display.
	 */
	void changeDetail(Source detail);

	/**
	 * @return true if MasterDetailFlow should be displayed as two pane.
	 *         It could for instance be on a tablet in landscape.
	 */
	boolean isTwoPane();

	/**
	 * Sets whether the detail fragment may be created again automatically when the
	 * view is restored, for instance after the user reorientates the device.
	 *
	 * @param isDetailAutoCreationAllowed whether to allow auto-creating of detail fragments.
	 */
	void setDetailAutoCreationAllowed(boolean isDetailAutoCreationAllowed);

	/**
	 *  Like {@link #setDetailAutoCreationAllowed(boolean)}
	 *
	 * @return true if the detail fragment may be created again automatically when the
	 *         view is restored.
	 */
	boolean isDetailAutoCreationAllowed();
}
