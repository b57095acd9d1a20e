package org.eclipse.cosmos.dc.provisional.cmdbf.services.common;

import java.io.StringWriter;

public class CMDBfServicesUtil {

	// writes one tab per indent level
	public static void addIndent(StringWriter writer, int indentLevel) {
		for (int i = 0; i < indentLevel; i++)
			writer.write('\t');
	}

	// escapes characters that would break an XML attribute value; null stays null
	public static String escapeXml(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
