package org.eclipse.cosmos.me.sdd.op.listener;

/**
 * Registry calls the action overloads when an event carries an action and the description
 * overloads otherwise. Failures always use the action form, even without an action. Bytes-moved
 * events must carry a Long.
 */
public interface InstallationProgressListener extends InstallListener {

	/**
	 * Called by clients when an installation action is beginning
	 *
	 * @param action the action name.
	 * @param metaData the metadata associated with the file
	 */
	public void progressBeginningAction(String action, EntryData metaData);

	/**
	 * Called by clients when an installation is beginning
	 *
	 * @param description the installation's description.
	 */
	public void progressBeginningAction(String description);
	
	/**
	 * Called by clients when an installation action completes
	 *
	 * @param action the action name.
	 * @param metaData the metadata associated with the file
	 */
	public void progressCompleteAction(String action, EntryData metaData);

	/**
	 * Called by clients when an installation action has failed
	 *
	 * @param action the action name.
	 * @param metaData the metadata associated with the file
	 */
	public void progressFailedAction(String action, EntryData metaData);

	/**
	 * Called by clients when an installation completes
	 *
	 * @param description the installation's description.
	 */
	public void progressCompleteAction(String description);

	/**
	 * Called by clients in regular intervals during streaming operations
	 *
	 * @param numBytes the number of bytes written/read in this operation.
	 */
	public void bytesMoved(long numBytes);
	
}
