/*
 * Turns one database row of disk data into a Java object and renders it two ways: as a CMDBf query
 * item and as one self-closing XML element. The ResultSet constructor copies the columns of the
 * cursor's current row into fields, while the empty constructor and setters build the same state
 * by hand. toItem wraps the object in an item whose instance id and record id both come from the
 * ID field, and makes the object itself the record value. toXML writes the fields as attributes in
 * a fixed order and places the element through valueWithIndent.
 */
package org.eclipse.cosmos.dc.internal.aperi.mdr.db;

import java.io.StringWriter;
import java.sql.Date;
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

/**
 *
 * This class represents a physical disk (volume) record.
 *
 */
public class Disk implements IItemConvertible, IXMLWritable {
    public static final String REC_TYPE = "Disk";
    public static final String TABLE_NAME = "T_RES_PHYSICAL_VOLUME";
    public static final String COL_NAME = "Name";
    public static final String COL_DISPLAY_NAME = "Display_Name";
    public static final String COL_DISK_ID = "Physical_Volume_Id";
    public static final String COL_OPERATIONAL_STATUS = "Operational_Status";
    public static final String COL_CAPACITY = "Capacity";
    public static final String COL_LAST_PROBE_TIME = "Update_Timestamp";
    public static final String COL_SUBSYSTEM_ID = "Subsystem_Id";
    public static final String COL_SERIAL_NUMBER = "Serial_Number";
    /**
     * The key column is the disk ID column, the same column whose value toItem and getIInstanceId
     * use as the identifier.
     */
    public static final String KEY_NAME = COL_DISK_ID;

    private String name = null;
    private String displayName = null;
    private int ID = 0;
    private int operationalStatus = 0;
    private long capacity = 0;
    private Date lastProbeTime = null;
    private String subsystemID = null;
    private String serialNumber = null;

    /**
     * Reads by column label from whatever row the cursor points at, so the caller must have
     * advanced it first. Per JDBC, a SQL NULL arrives as null for the strings and the date and as
     * 0 for the int and long columns. Any SQLException, including one for a missing column, is
     * rethrown wrapped in AperiException.
     */
    public Disk(ResultSet results) throws AperiException {
        try {
            this.name = results.getString(COL_NAME);
            this.displayName = results.getString(COL_DISPLAY_NAME);
            this.ID = results.getInt(COL_DISK_ID);
            this.operationalStatus = results.getInt(COL_OPERATIONAL_STATUS);
            this.capacity = results.getLong(COL_CAPACITY);
            this.lastProbeTime = results.getDate(COL_LAST_PROBE_TIME);
            this.subsystemID = results.getString(COL_SUBSYSTEM_ID);
            this.serialNumber = results.getString(COL_SERIAL_NUMBER);
        } catch (SQLException e) {
            throw new AperiException(e);
        }
    }
    public Disk() {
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
    public int getOperationalStatus() {
        return operationalStatus;
    }
    public void setOperationalStatus(int operationalStatus) {
        this.operationalStatus = operationalStatus;
    }
    public long getCapacity() {
        return capacity;
    }
    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
    public Date getLastProbeTime() {
        return lastProbeTime;
    }
    public void setLastProbeTime(Date lastProbeTime) {
        this.lastProbeTime = lastProbeTime;
    }
    public String getSubsystemID() {
        return subsystemID;
    }
    public void setSubsystemID(String subsystemID) {
        this.subsystemID = subsystemID;
    }
    public String getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Case-insensitive check against five names: name, display name, subsystem, probe time and
     * serial number. For example, "name" gives true and "Capacity" gives false. A null colName
     * throws NullPointerException.
     */
    public static boolean isStringColumn(String colName) {
        if(colName.equalsIgnoreCase(COL_NAME) || colName.equalsIgnoreCase(COL_DISPLAY_NAME)
                || colName.equalsIgnoreCase(COL_SUBSYSTEM_ID)
                || colName.equalsIgnoreCase(COL_LAST_PROBE_TIME)
                || colName.equalsIgnoreCase(COL_SERIAL_NUMBER)){

            return true;
        }
        return false;
    }

    public IItem toItem(INodes parent) {
        IItem item = QueryOutputArtifactFactory.getInstance().createItem();
        item.addInstanceId(getIInstanceId());
        // The record id is the decimal ID, for example "42", matching the instance id Disk=42
        // added just above.
        IRecord record = QueryOutputArtifactFactory.getInstance().createRecord(item, Integer.toString(getID()));
        record.addNamespace("", "http://org.eclipse.cosmos.aperi.mdr");
        record.setValue(this);
        item.addRecord(record);

        return item;
    }

    public IInstanceId getIInstanceId() {
        return QueryOutputArtifactFactory.getInstance().createInstanceId("AperiMDRID", "Disk="+getID());
    }

	/**
	 * Builds a newline followed by the indent for indentLevel, puts it in place of every newline
	 * already inside value, and prefixes it once more. A one-line element at level 2 therefore
	 * becomes: newline, level-2 indent, element.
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

    /**
     * Name, display name and probe time are left out when null, while ID, status and capacity
     * always appear, as 0 when unset. Strings pass through escapeXml. The date is written with
     * toString, so it prints as yyyy-mm-dd.
     */
    @Override
    public void toXML(StringWriter writer, int indentLevel) {
		// create a string buffer for the item xml
		StringBuffer buffer = new StringBuffer();
		// append the element name
		buffer.append("<Disk");
		// append the value of each of the fields
		if (this.name != null)
            buffer.append(" " + COL_NAME +"=\"" + CMDBfServicesUtil.escapeXml(this.name) + "\"");
		if (this.displayName != null)
			buffer.append(" " + COL_DISPLAY_NAME + "=\"" + CMDBfServicesUtil.escapeXml(this.displayName) + "\"");
        buffer.append(" " + COL_DISK_ID + "=\"" + this.ID + "\"");
		buffer.append(" " + COL_OPERATIONAL_STATUS + "=\"" + this.operationalStatus + "\"");
		buffer.append(" " + COL_CAPACITY + "=\"" + this.capacity + "\"");
		if (this.lastProbeTime != null)
			buffer.append(" " + COL_LAST_PROBE_TIME + "=\"" + this.lastProbeTime + "\"");
		buffer.append(" " + COL_SUBSYSTEM_ID + "=\"" + CMDBfServicesUtil.escapeXml(this.subsystemID) + "\"");
		buffer.append(" " + COL_SERIAL_NUMBER + "=\"" + CMDBfServicesUtil.escapeXml(this.serialNumber) + "\"");
		// close the element tag
		buffer.append(" />");
		// The two trailing newlines, together with the leading newline of the next element's
		// output, put blank lines between consecutive elements.
		writer.write(valueWithIndent(indentLevel, buffer.toString()) + "\n\n");
    }
}
