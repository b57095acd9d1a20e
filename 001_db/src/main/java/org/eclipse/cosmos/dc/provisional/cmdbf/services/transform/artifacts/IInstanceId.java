package org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;

/**
 * Identifies an item in an MDR: the MDR id and the local id within it.
 */
public interface IInstanceId extends IXMLWritable {
}
