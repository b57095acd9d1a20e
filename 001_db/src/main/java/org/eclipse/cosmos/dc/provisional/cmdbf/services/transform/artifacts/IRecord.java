/*
 * A record takes namespace declarations and a value and then writes itself out as XML.
 */
package org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;

public interface IRecord extends IXMLWritable {
	public void addNamespace(String prefix, String uri);

	public void setValue(Object value);
}
