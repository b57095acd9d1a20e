package org.eclipse.cosmos.me.sdd.op.listener.event;

import org.eclipse.cosmos.me.sdd.op.listener.InstallListener;

/**
 * Provides a central location to add/remove listeners for the OSGI
 * operation invocation mechanism.
 */

public interface IRegistry {

	/**
	 * The method clients invoke to add a listener for callback notification
	 * 
 	 * @param listener the listener instance to add
	 */
	public void addListener(InstallListener listener);
	
	/**
	 * The method clients invoke to remove a listener 
	 * 
	 * @param listener the listener instance to remove
	 */
	public void removeListener(InstallListener listener);
	
}
