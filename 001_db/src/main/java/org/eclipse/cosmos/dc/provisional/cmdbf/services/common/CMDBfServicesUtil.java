package org.eclipse.cosmos.dc.provisional.cmdbf.services.common;

import java.io.StringWriter;

public class CMDBfServicesUtil {

	// writes one tab per indent level
	public static void addIndent(StringWriter writer, int indentLevel) {
		for (int i = 0; i < indentLevel; i++)
			writer.write('\t');
	}
}
