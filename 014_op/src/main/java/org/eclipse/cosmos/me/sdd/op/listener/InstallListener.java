package org.eclipse.cosmos.me.sdd.op.listener;

/** 
 *
 * Marker interface for objects a client registers to be notified of install
 * progress.
 */

public interface InstallListener {

}
