/*
 * Turns one row of the masking-info table into a host-port object holding a host id, a host
 * element name, the masking info ID and a subsystem id. It renders the object as a CMDBf item or
 * as one XML element. State comes either from the ResultSet constructor or from the setters after
 * the empty constructor. toItem and getIInstanceId key the item on the masking info ID, and toXML
 * writes the fields as attributes through valueWithIndent.
 */
package org.eclipse.cosmos.dc.internal.aperi.mdr.db;

import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.CMDBfServicesUtil;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts.IItemConvertible;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts.INodes;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts.QueryOutputArtifactFactory;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IInstanceId;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IItem;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IRecord;

public class HostPort implements IItemConvertible, IXMLWritable {
    public static final String REC_TYPE = "HostPort";
	public static final String TABLE_NAME = "T_RES_MASKING_INFO";
	public static final String COL_MASKING_ID = "Masking_Info_Id";
	/**
	 * The name field is read from the host ID column and the display name from the host element
	 * name column. The XML attributes carry these column names, not the field names.
	 */
	public static final String COL_NAME = "Host_ID";
	public static final String COL_DISPLAY_NAME = "Host_Element_Name";
	public static final String COL_SUBSYSTEM_ID = "Subsystem_Id";
	public static final String KEY_NAME = COL_MASKING_ID;

    private String name = null;
    private String displayName = null;
    private int ID = 0;
    private String subsystemID = null;

    /**
     * Reads the cursor's current row by column label. JDBC returns null for SQL NULL strings and 0
     * for a NULL ID. Any SQLException is rethrown as AperiException.
     */
    public HostPort(ResultSet results) throws AperiException {
        try {
            this.name = results.getString(COL_NAME);
            this.displayName = results.getString(COL_DISPLAY_NAME);
            this.ID = results.getInt(COL_MASKING_ID);
            this.subsystemID = results.getString(COL_SUBSYSTEM_ID);
        } catch (SQLException e) {
            throw new AperiException(e);
        }
    }
    public HostPort() {
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
	public int getID() {
		return ID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
    public String getSubsystemID() {
        return subsystemID;
    }
    public void setSubsystemID(String subsystemID) {
        this.subsystemID = subsystemID;
    }


    /**
     * Case-insensitive, and true only for the host ID, host element name and subsystem columns, so
     * the masking info ID column gives false. A null colName throws NullPointerException.
     */
    public static boolean isStringColumn(String colName) {
        if(colName.equalsIgnoreCase(COL_NAME) || colName.equalsIgnoreCase(COL_DISPLAY_NAME)
					|| colName.equalsIgnoreCase(COL_SUBSYSTEM_ID)){
				return true;
        }
        return false;
    }

    public IItem toItem(INodes parent) {
        IItem item = QueryOutputArtifactFactory.getInstance().createItem();
        item.addInstanceId(getIInstanceId());
        IRecord record = QueryOutputArtifactFactory.getInstance().createRecord(item, Integer.toString(getID()));
        record.addNamespace("", "http://org.eclipse.cosmos.aperi.mdr");
        record.setValue(this);
        item.addRecord(record);

        return item;
    }

    public IInstanceId getIInstanceId() {
        // For masking info ID 7 this yields the instance id HostPort=7 under AperiMDRID. toItem
        // uses the same ID, as "7", for the record id.
        return QueryOutputArtifactFactory.getInstance().createInstanceId("AperiMDRID", "HostPort="+getID());
    }

	/**
	 * Prefixes a newline plus the indent for indentLevel, and puts that same string in place of
	 * every newline inside value, so each line of the element starts at that indent.
	 */
	private String valueWithIndent(int indentLevel, String value) {
		String tempValue = value;
		StringWriter tabsWriter = new StringWriter();
		tabsWriter.append('\n');
		CMDBfServicesUtil.addIndent(tabsWriter, indentLevel);
		tempValue = tempValue.replace("\n", tabsWriter.toString());
		tempValue = tabsWriter.toString() + tempValue;
		return tempValue;
	}

    @Override
    public void toXML(StringWriter writer, int indentLevel) {
		// create a string buffer for the item xml
		StringBuffer buffer = new StringBuffer();
		// append the element name
		buffer.append("<HostPort");
		// append the value of each of the fields
		if (this.name != null)
            buffer.append(" " + COL_NAME +"=\"" + CMDBfServicesUtil.escapeXml(this.name) + "\"");
		if (this.displayName != null)
			buffer.append(" " + COL_DISPLAY_NAME + "=\"" + CMDBfServicesUtil.escapeXml(this.displayName) + "\"");
        // The ID is always written, as 0 when unset, while name and display name are left out when
        // null.
        buffer.append(" " + COL_MASKING_ID + "=\"" + this.ID + "\"");
		buffer.append(" " + COL_SUBSYSTEM_ID + "=\"" + CMDBfServicesUtil.escapeXml(this.subsystemID) + "\"");
		// close the element tag
		buffer.append(" />");
		// Ends with two newlines, so the next element, which starts with its own newline, is
		// separated by blank lines.
		writer.write(valueWithIndent(indentLevel, buffer.toString()) + "\n\n");
    }
}
