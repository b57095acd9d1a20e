package org.eclipse.cosmos.me.sdd.op.listener;

/**
 * Registry picks the action overload when an event carries an action and the description form
 * otherwise. rollbackFailure gets only the description. allRollbackCompleteAction is distinct from
 * per-step completion and takes no data.
 */
public interface InstallationRollbackListener extends InstallListener {

	/**
	 * Called by clients when an rollback action is beginning
	 *
	 * @param action the action name.
	 * @param metaData the metadata associated with the file
	 */
	public void rollbackProgressBeginningAction(String action, EntryData metaData);

	/**
	 * Called by clients when an rollback is beginning
	 *
	 * @param description the rollback's description.
	 */
	public void rollbackProgressBeginningAction(String description);

	/**
	 * Called by clients when an rollback action completes
	 *
	 * @param action the action name.
	 * @param metaData the metadata associated with the file
	 */
	public void rollbackProgressCompleteAction(String action, EntryData metaData);

	/**
	 * Called by clients when an rollback completes
	 *
	 * @param description the rollback's description.
	 */
	public void rollbackProgressCompleteAction(String description);

	/**
	 * Called by clients when an rollback fails
	 *
	 * @param description
	 */
	public void rollbackFailure(String description);

	/**
	 * Called by clients in regular intervals during streaming operations
	 *
	 * @param numBytes the number of bytes written/read in this operation.
	 */
	public void rollbackBytesMoved(long numBytes);

	/**
	 * Called by clients when all rollback operations are complete
	 *
	 */
	public void allRollbackCompleteAction();

}
