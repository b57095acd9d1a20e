/*
 * An item collects instance ids and records and then writes itself out as XML.
 */
package org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;

public interface IItem extends IXMLWritable {
	public void addInstanceId(IInstanceId instanceId);

	public void addRecord(IRecord record);
}
