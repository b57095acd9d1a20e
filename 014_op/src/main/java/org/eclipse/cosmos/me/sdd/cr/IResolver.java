package org.eclipse.cosmos.me.sdd.cr;

import org.eclipse.cosmos.me.sdd.schema.ext.ResolutionObject;

/**
 * Resolves descriptor constraints against this machine.
 */
public interface IResolver {

	/**
	 * @return the verdict on the constraint; undecided where the resolver cannot judge it
	 */
	public ResolutionObject resolve(Constraint constraint);
}
