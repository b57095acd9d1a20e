package org.eclipse.cosmos.me.sdd.op.listener;

/**
 * The two-argument form is used whenever the event carries an action; metaData may still be null
 * if the event omits it.
 */
public interface InstallationSetupListener extends InstallListener {

	/**
	 * Called by clients during various setup steps during the file copy process
	 *
	 * @param action    the description of the step clients might want to be apprised of
	 * @param metaData  the metaData associated with the operation
	 */
	public void setupAction(String action, EntryData metaData);

	/**
	 * Called by clients during various setup steps during the file copy process
	 *
	 * @param description the description of the step clients might want to be apprised of
	 */
	public void setupAction(String description);

}
