/*
 * Turns one row of the storage pool table into an object holding status, capacity, free space,
 * redundancy bounds and a primordial flag. It renders the object as a CMDBf query item or as one
 * self-closing XML element. The ResultSet constructor reads all fifteen columns of the cursor's
 * current row, and the empty constructor and setters let callers build the same state directly.
 * toItem and getIInstanceId identify the pool by its Pool_ID value. toXML writes every field as an
 * attribute and places the element through valueWithIndent.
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
 * This class represents a storage pool record.
 *
 */
public class StoragePool implements IItemConvertible, IXMLWritable {
    public static final String REC_TYPE = "StoragePool";
    public static final String TABLE_NAME = "T_Res_Storage_Pool";
    public static final String COL_NAME = "Name";
    public static final String COL_DISPLAY_NAME = "Display_Name";
    public static final String COL_POOL_ID = "Pool_ID";
    public static final String COL_OPERATIONAL_STATUS = "Operational_Status";
    public static final String COL_CAPACITY = "Capacity";
    public static final String COL_TOTAL_AVAILABLE_SPACE = "Total_Available_Space";
    public static final String COL_LAST_PROBE_TIME = "Last_Probe_Time";
    public static final String COL_DATA_REDUNDANCY_MIN = "Data_Redundancy_Min";
    public static final String COL_DATA_REDUNDANCY_MAX = "Data_Redundancy_Max";
    public static final String COL_DATA_REDUNDANCY_DEF = "Data_Redundancy_Def";
    public static final String COL_PCK_REDUNDANCY_MIN = "Pck_Redundancy_Min";
    public static final String COL_PCK_REDUNDANCY_MAX = "Pck_Redundancy_Max";
    public static final String COL_PCK_REDUNDANCY_DEF = "Pck_Redundancy_Def";
    public static final String COL_PRIMORDIAL = "Primordial";
    public static final String COL_SUBSYSTEM_ID = "Subsystem_Id";
    /**
     * The key column is Pool_ID, the column whose value becomes the record id and the suffix of
     * the instance id.
     */
    public static final String KEY_NAME = COL_POOL_ID;

    private String name = null;
    private String displayName = null;
    private int ID = 0;
    private int operationalStatus = 0;
    private long capacity = 0;
    private long tot_avail_space = 0;
    private Date lastProbeTime = null;
    /**
     * The six redundancy values are plain ints copied from their columns. No code here checks that
     * min, default and max are in order.
     */
    private int data_redundancy_min = 0;
    private int data_redundancy_max = 0;
    private int data_redundancy_def = 0;
    private int pck_redundancy_min = 0;
    private int pck_redundancy_max = 0;
    private int pck_redundancy_def = 0;
    /**
     * Kept as a boolean although the column is read as an integer; see the conversion in the
     * ResultSet constructor.
     */
    private boolean primordial = false;
    private String subsystemID = null;

    /**
     * Reads by column label from the row the cursor points at, so the caller must position it
     * first. JDBC returns 0 for SQL NULL in int and long columns, so a NULL status, capacity or
     * redundancy value cannot be told apart from a real 0. Any SQLException is rethrown wrapped in
     * AperiException.
     */
    public StoragePool(ResultSet results) throws AperiException {
        try {
            this.name = results.getString(COL_NAME);
            this.displayName = results.getString(COL_DISPLAY_NAME);
            this.ID = results.getInt(COL_POOL_ID);
            this.operationalStatus = results.getInt(COL_OPERATIONAL_STATUS);
            this.capacity = results.getLong(COL_CAPACITY);
            this.tot_avail_space = results.getLong(COL_TOTAL_AVAILABLE_SPACE);
            this.lastProbeTime = results.getDate(COL_LAST_PROBE_TIME);
            this.data_redundancy_min = results.getInt(COL_DATA_REDUNDANCY_MIN);
            this.data_redundancy_max = results.getInt(COL_DATA_REDUNDANCY_MAX);
            this.data_redundancy_def = results.getInt(COL_DATA_REDUNDANCY_DEF);
            this.pck_redundancy_min = results.getInt(COL_PCK_REDUNDANCY_MIN);
            this.pck_redundancy_max = results.getInt(COL_PCK_REDUNDANCY_MAX);
            this.pck_redundancy_def = results.getInt(COL_PCK_REDUNDANCY_DEF);
            // Only 1 maps to true. The values 0 and 2, and a SQL NULL (which getInt returns as 0),
            // all give false.
            this.primordial = results.getInt(COL_PRIMORDIAL)==1;
            this.subsystemID = results.getString(COL_SUBSYSTEM_ID);
        } catch (SQLException e) {
            throw new AperiException(e);
        }
    }
    public StoragePool() {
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
    public long getTotAvailSpace() {
        return tot_avail_space;
    }
    public void setTotAvailSpace(long tot_avail_space) {
        this.tot_avail_space = tot_avail_space;
    }

    public Date getLastProbeTime() {
        return lastProbeTime;
    }
    public void setLastProbeTime(Date lastProbeTime) {
        this.lastProbeTime = lastProbeTime;
    }
    public int getDataRedundancyMin() {
        return data_redundancy_min;
    }
    public void setDataRedundancyMin(int data_redundancy_min) {
        this.data_redundancy_min = data_redundancy_min;
    }
    public int getDataRedundancyMax() {
        return data_redundancy_max;
    }
    public void setDataRedundancyMax(int data_redundancy_max) {
        this.data_redundancy_max = data_redundancy_max;
    }
    public int getDataRedundancyDef() {
        return data_redundancy_def;
    }
    public void setDataRedundancyDef(int data_redundancy_def) {
        this.data_redundancy_def = data_redundancy_def;
    }
    public int getPckRedundancyMin() {
        return pck_redundancy_min;
    }
    public void setPckRedundancyMin(int pck_redundancy_min) {
        this.pck_redundancy_min = pck_redundancy_min;
    }
    public int getPckRedundancyMax() {
        return pck_redundancy_max;
    }
    public void setPckRedundancyMax(int pck_redundancy_max) {
        this.pck_redundancy_max = pck_redundancy_max;
    }
    public int getPckRedundancyDef() {
        return pck_redundancy_def;
    }
    public void setPckRedundancyDef(int pck_redundancy_def) {
        this.pck_redundancy_def = pck_redundancy_def;
    }
    public boolean getPrimordial() {
        return primordial;
    }
    public void setPrimordial(boolean primordial) {
        this.primordial = primordial;
    }
    public String getSubsystemID() {
        return subsystemID;
    }
    public void setSubsystemID(String subsystemID) {
        this.subsystemID = subsystemID;
    }

    /**
     * Case-insensitive, and true for the name, display name, subsystem and probe time columns. It
     * is false for the numeric columns such as Capacity, Pool_ID or Primordial. A null colName
     * throws NullPointerException.
     */
    public static boolean isStringColumn(String colName) {
        if(colName.equalsIgnoreCase(COL_NAME) || colName.equalsIgnoreCase(COL_DISPLAY_NAME)
                || colName.equalsIgnoreCase(COL_SUBSYSTEM_ID)
                || colName.equalsIgnoreCase(COL_LAST_PROBE_TIME)){

            return true;
        }
        return false;
    }

    /**
     * Builds an item with one record. The instance id is StoragePool=<ID>, and the record id is
     * the decimal ID, so pool 12 gives "12". The default namespace is bound to the Aperi MDR URI,
     * and the record value is this object, which also implements IXMLWritable.
     */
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
        return QueryOutputArtifactFactory.getInstance().createInstanceId("AperiMDRID", "StoragePool="+getID());
    }

	/**
	 * Makes a newline followed by the indent for indentLevel, puts it in place of every newline
	 * already in value, and prefixes it once more. A single-line element at level 3 thus becomes:
	 * newline, level-3 indent, element.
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
     * Only name, display name and probe time are conditional; every numeric field and the flag are
     * always written. An unset pool therefore still shows Pool_ID="0" and the redundancy
     * attributes as 0. Primordial prints as true or false, not as the 1 read from the column.
     */
    @Override
    public void toXML(StringWriter writer, int indentLevel) {
		// create a string buffer for the item xml
		StringBuffer buffer = new StringBuffer();
		// append the element name
		buffer.append("<StoragePool");
		// append the value of each of the fields
		if (this.name != null)
            buffer.append(" " + COL_NAME +"=\"" + CMDBfServicesUtil.escapeXml(this.name) + "\"");
		if (this.displayName != null)
			buffer.append(" " + COL_DISPLAY_NAME + "=\"" + CMDBfServicesUtil.escapeXml(this.displayName) + "\"");
        buffer.append(" " + COL_POOL_ID + "=\"" + this.ID + "\"");
		buffer.append(" " + COL_OPERATIONAL_STATUS + "=\"" + this.operationalStatus + "\"");
		buffer.append(" " + COL_CAPACITY + "=\"" + this.capacity + "\"");
		buffer.append(" " + COL_TOTAL_AVAILABLE_SPACE + "=\"" + this.tot_avail_space + "\"");
		// lastProbeTime is a java.sql.Date, so its toString gives yyyy-mm-dd and no time of day
		// appears in the attribute.
		if (this.lastProbeTime != null)
			buffer.append(" " + COL_LAST_PROBE_TIME + "=\"" + this.lastProbeTime + "\"");
		buffer.append(" " + COL_DATA_REDUNDANCY_MIN + "=\"" + this.data_redundancy_min + "\"");
		buffer.append(" " + COL_DATA_REDUNDANCY_MAX + "=\"" + this.data_redundancy_max + "\"");
		buffer.append(" " + COL_DATA_REDUNDANCY_DEF + "=\"" + this.data_redundancy_def + "\"");
		buffer.append(" " + COL_PCK_REDUNDANCY_MIN + "=\"" + this.pck_redundancy_min + "\"");
		buffer.append(" " + COL_PCK_REDUNDANCY_MAX + "=\"" + this.pck_redundancy_max + "\"");
		buffer.append(" " + COL_PCK_REDUNDANCY_DEF + "=\"" + this.pck_redundancy_def + "\"");
		buffer.append(" " + COL_PRIMORDIAL + "=\"" + this.primordial + "\"");
		// Unlike name and display name, the subsystem attribute is written whether or not
		// subsystemID was set.
		buffer.append(" " + COL_SUBSYSTEM_ID + "=\"" + CMDBfServicesUtil.escapeXml(this.subsystemID) + "\"");
		// close the element tag
		buffer.append(" />");
		// Two trailing newlines, plus the leading newline of the next element, put blank lines
		// between elements written to the same writer.
		writer.write(valueWithIndent(indentLevel, buffer.toString()) + "\n\n");
    }
}
