package org.eclipse.cosmos.me.sdd.schema.ext;

/**
 * The verdict of a resolver on a constraint: accepted, rejected, or undecided while neither has
 * been called.
 */
public class ResolutionObject {

	private Boolean accepted;

	public void accept() {
		accepted = Boolean.TRUE;
	}

	public void reject() {
		accepted = Boolean.FALSE;
	}

	/**
	 * @return TRUE once accepted, FALSE once rejected, null while undecided
	 */
	public Boolean getVerdict() {
		return accepted;
	}
}
