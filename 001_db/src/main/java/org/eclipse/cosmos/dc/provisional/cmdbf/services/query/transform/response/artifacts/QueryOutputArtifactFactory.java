/*
 * Builds the artifacts of a CMDBf query response (items, records and instance ids) as private
 * classes that each write themselves as CMDBf data model XML into a StringWriter. A caller takes
 * the shared instance, creates an item, creates records and instance ids, adds them to the item
 * and then calls toXML on the item. The item writes its records and then its instance ids one
 * indent level deeper, and each record writes its value and its metadata one level deeper again.
 * Every element is written by writeLine, so each one sits on its own tab-indented line.
 */
package org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.CMDBfServicesUtil;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IInstanceId;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IItem;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IRecord;

/**
 * Creates the artifacts of a query response: items, their records and instance ids.
 * Each writes itself in the CMDBf data model XML.
 */
public class QueryOutputArtifactFactory {
	private static final String CMDBF_NAMESPACE = "http://cmdbf.org/schema/1-0-0/datamodel";
	/**
	 * Created eagerly when the class loads; the factory holds no state, so one instance serves
	 * every caller.
	 */
	private static final QueryOutputArtifactFactory instance = new QueryOutputArtifactFactory();

	public static QueryOutputArtifactFactory getInstance() {
		return instance;
	}

	public IItem createItem() {
		return new Item();
	}

	/**
	 * The item argument is not used: the new record joins the item only when the caller passes it
	 * to addRecord.
	 */
	public IRecord createRecord(IItem item, String recordId) {
		return new Record(recordId);
	}

	public IInstanceId createInstanceId(String mdrId, String localId) {
		return new InstanceId(mdrId, localId);
	}

	/**
	 * Indents with one tab per level, then ends the line with "\n" whatever the platform's line
	 * separator is.
	 */
	private static void writeLine(StringWriter writer, int indentLevel, String line) {
		CMDBfServicesUtil.addIndent(writer, indentLevel);
		writer.write(line + "\n");
	}

	private static class Item implements IItem {
		private final List<IInstanceId> instanceIds = new ArrayList<IInstanceId>();
		private final List<IRecord> records = new ArrayList<IRecord>();

		public void addInstanceId(IInstanceId instanceId) {
			instanceIds.add(instanceId);
		}

		public void addRecord(IRecord record) {
			records.add(record);
		}

		public void toXML(StringWriter writer, int indentLevel) {
			// Only the item element declares the cmdbf prefix, so the records and instance ids
			// nested inside it rely on this declaration.
			writeLine(writer, indentLevel, "<cmdbf:item xmlns:cmdbf=\"" + CMDBF_NAMESPACE + "\">");
			// Records always come before instance ids in the output, whatever order they were
			// added in.
			for (IRecord record : records)
				record.toXML(writer, indentLevel + 1);
			for (IInstanceId instanceId : instanceIds)
				instanceId.toXML(writer, indentLevel + 1);
			writeLine(writer, indentLevel, "</cmdbf:item>");
		}
	}

	private static class Record implements IRecord {
		private final String recordId;
		/**
		 * Holds the declarations in the order they were first added; adding a prefix again
		 * replaces its URI but keeps its original position.
		 */
		private final Map<String, String> namespaces = new LinkedHashMap<String, String>();
		/**
		 * Written only when it is an IXMLWritable; any other value, null included, leaves the
		 * record with just its metadata.
		 */
		private Object value;

		Record(String recordId) {
			this.recordId = recordId;
		}

		public void addNamespace(String prefix, String uri) {
			namespaces.put(prefix, uri);
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public void toXML(StringWriter writer, int indentLevel) {
			// For example, namespaces ("", "urn:a") then ("x", "urn:b") give <cmdbf:record
			// xmlns="urn:a" xmlns:x="urn:b">.
			StringBuffer start = new StringBuffer("<cmdbf:record");
			// an empty prefix declares the default namespace of the value
			for (Map.Entry<String, String> namespace : namespaces.entrySet())
				start.append(namespace.getKey().length() == 0 ? " xmlns" : " xmlns:" + namespace.getKey())
						.append("=\"" + namespace.getValue() + "\"");
			writeLine(writer, indentLevel, start + ">");
			// The value goes first, one level deeper, so its own elements come before the
			// recordMetadata element.
			if (value instanceof IXMLWritable)
				((IXMLWritable) value).toXML(writer, indentLevel + 1);
			writeLine(writer, indentLevel + 1, "<cmdbf:recordMetadata><cmdbf:recordId>" + recordId
					+ "</cmdbf:recordId></cmdbf:recordMetadata>");
			writeLine(writer, indentLevel, "</cmdbf:record>");
		}
	}

	private static class InstanceId implements IInstanceId {
		private final String mdrId;
		private final String localId;

		InstanceId(String mdrId, String localId) {
			this.mdrId = mdrId;
			this.localId = localId;
		}

		public void toXML(StringWriter writer, int indentLevel) {
			// The whole instance id, both ids included, is written on a single line.
			writeLine(writer, indentLevel, "<cmdbf:instanceId><cmdbf:mdrId>" + mdrId + "</cmdbf:mdrId><cmdbf:localId>"
					+ localId + "</cmdbf:localId></cmdbf:instanceId>");
		}
	}
}
