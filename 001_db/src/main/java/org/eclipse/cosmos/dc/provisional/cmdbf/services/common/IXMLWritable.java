package org.eclipse.cosmos.dc.provisional.cmdbf.services.common;

import java.io.StringWriter;

/**
 * An artifact that writes itself as XML, indented by the given level.
 */
public interface IXMLWritable {
	public void toXML(StringWriter writer, int indentLevel);
}
