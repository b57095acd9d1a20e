package org.eclipse.cosmos.me.management.common;

/**
 * Resolves the named targets of ManagedFrameworkAutowire fields. The hosting framework hands one in
 * through BindingStructureHelper.setContributionManager.
 */
public interface ContributionManager {

    /**
     * @param name
     *            the name given in the autowire annotation
     * @return the object to inject, or null if there is none
     */
    Object getAutowireTarget(String name);
}
