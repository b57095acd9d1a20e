package org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts;

/**
 * The nodes of a query response that converted items belong to.
 */
public interface INodes {
}
