/*
 * OSGi bundle activator whose start and stop callbacks are both empty, so activation itself
 * acquires nothing.
 */
package org.eclipse.cosmos.dc.mdr.registration.internal;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class FederatingCMDBActivator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
	}

	/**
	 * Stop is left empty because start acquires nothing that needs releasing.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
