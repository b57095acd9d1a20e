package org.eclipse.cosmos.me.sdd.op.listener;

/**
 * Registry calls exactly one of these methods per completion event; topics that match none of the
 * three are dropped without a call.
 */
public interface InstallationCompletionListener extends InstallListener {
	
	/**
	 * Called when the installation fails for some reason
	 * 
	 * @param description the end description
	 */
	public void installationFailure(String description);
	
	/**
	 * Called if the installation is canceled by some user or process
	 */
	public void installationCancelled();

	/**
	 * Called once all installation tasks have completed
	 */
	public void installationComplete();
	
}
