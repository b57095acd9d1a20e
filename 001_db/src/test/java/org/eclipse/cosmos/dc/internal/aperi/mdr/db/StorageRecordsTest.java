/*
 * Checks that Disk, HostPort and StoragePool rows read from an in-memory Derby database become the
 * expected record XML and CMDBf items, that attribute values are escaped and null ones left out,
 * and which columns each class counts as string columns. loadSchema creates the tables once per
 * class from a script on the classpath. row inserts one row and returns a ResultSet positioned on
 * it, which is then handed to a record constructor. xml serializes any IXMLWritable at indent 0,
 * and assertItem checks the item built around a record.
 */
package org.eclipse.cosmos.dc.internal.aperi.mdr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;
import org.junit.BeforeClass;
import org.junit.Test;

public class StorageRecordsTest {

	private static Connection db;

	@BeforeClass
	public static void loadSchema() throws Exception {
		// A named in-memory database; create=true makes Derby create it on first connect, and the
		// static connection is shared by every test in the class.
		db = DriverManager.getConnection("jdbc:derby:memory:records;create=true");
		try (InputStream schema = StorageRecordsTest.class.getResourceAsStream("/storage_resources.sql")) {
			// The script is split at every ";", so no statement may hold a semicolon inside a
			// literal; blank pieces, such as the one after the last ";", are skipped.
			for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";"))
				if (!sql.isBlank())
					db.createStatement().execute(sql);
		}
	}

	/** Inserts one row (values as parameters) and returns it selected by its key, positioned on it. */
	private static ResultSet row(String table, String columns, String key, Object... values) throws Exception {
		// Adds one placeholder per value: three values give "VALUES (?, ?, ?)". At least one value
		// is needed, because repeat throws on a negative count.
		PreparedStatement insert = db.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES (?"
				+ ", ?".repeat(values.length - 1) + ")");
		for (int i = 0; i < values.length; i++)
			insert.setObject(i + 1, values[i]);
		insert.executeUpdate();
		PreparedStatement select = db.prepareStatement("SELECT * FROM " + table + " WHERE " + key + " = ?");
		// The first value doubles as the key, so the key column must come first in the column
		// list.
		select.setObject(1, values[0]);
		ResultSet results = select.executeQuery();
		// Moves onto the inserted row and fails the test if the select found nothing.
		assertTrue(results.next());
		return results;
	}

	/**
	 * Indent 0 puts the outermost element at the left margin, which is what the expected strings
	 * assume.
	 */
	private static String xml(IXMLWritable writable) {
		StringWriter writer = new StringWriter();
		writable.toXML(writer, 0);
		return writer.toString();
	}

	/** The item holds the instance id and one record with the namespace, the record id and the record as value. */
	private static void assertItem(String item, String localId, String recordId, String record) {
		// The local id joins the table name and the key, for example "Disk=7" for the disk with
		// key 7.
		assertTrue(item, item.contains("<cmdbf:mdrId>AperiMDRID</cmdbf:mdrId><cmdbf:localId>" + localId + "</cmdbf:localId>"));
		assertTrue(item, item.contains("<cmdbf:record xmlns=\"http://org.eclipse.cosmos.aperi.mdr\">"));
		assertTrue(item, item.contains("<cmdbf:recordId>" + recordId + "</cmdbf:recordId>"));
		// Inside an item the record element is at level 1 and the value at level 2. The record's
		// own text begins with "\n" and ends with "\n\n", so it is trimmed before the two tabs are
		// put in front.
		assertTrue(item, item.contains("\t\t" + record.trim()));
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of record elements, which must be exactly one.
		assertEquals(item, 1, item.split("<cmdbf:record ", -1).length - 1);
	}

	@Test
	public void diskRowBecomesRecordAndItem() throws Exception {
		Disk disk = new Disk(row(Disk.TABLE_NAME, "Physical_Volume_Id, Name, Display_Name, Operational_Status, Capacity, "
				+ "Update_Timestamp, Subsystem_Id, Serial_Number", Disk.KEY_NAME,
				7, "vol7", "Volume 7", 2, 5000000000L, Timestamp.valueOf("2008-03-01 10:00:00"), "ss1", "SN7"));
		String record = xml(disk);
		// The timestamp comes out as a date only, "2008-03-01". Name and Display_Name come before
		// the key attribute, and the text starts with a newline and ends with " />" and two
		// newlines.
		assertEquals("\n<Disk Name=\"vol7\" Display_Name=\"Volume 7\" Physical_Volume_Id=\"7\" Operational_Status=\"2\""
				+ " Capacity=\"5000000000\" Update_Timestamp=\"2008-03-01\" Subsystem_Id=\"ss1\" Serial_Number=\"SN7\" />\n\n",
				record);
		// toItem is given a null parent, so building the item does not need one here.
		assertItem(xml(disk.toItem(null)), "Disk=7", "7", record);
	}

	@Test
	public void hostPortRowBecomesRecordAndItem() throws Exception {
		HostPort port = new HostPort(row(HostPort.TABLE_NAME, "Masking_Info_Id, Host_ID, Host_Element_Name, Subsystem_Id",
				HostPort.KEY_NAME, 3, "host3", "Host port 3", "ss1"));
		String record = xml(port);
		assertEquals("\n<HostPort Host_ID=\"host3\" Host_Element_Name=\"Host port 3\" Masking_Info_Id=\"3\" Subsystem_Id=\"ss1\" />\n\n",
				record);
		assertItem(xml(port.toItem(null)), "HostPort=3", "3", record);
	}

	@Test
	public void storagePoolRowBecomesRecordAndItem() throws Exception {
		StoragePool pool = new StoragePool(row(StoragePool.TABLE_NAME, "Pool_ID, Name, Display_Name, Operational_Status, "
				+ "Capacity, Total_Available_Space, Last_Probe_Time, Data_Redundancy_Min, Data_Redundancy_Max, "
				+ "Data_Redundancy_Def, Pck_Redundancy_Min, Pck_Redundancy_Max, Pck_Redundancy_Def, Primordial, Subsystem_Id",
				StoragePool.KEY_NAME, 5, "pool5", "Pool 5", 2, 900L, 400L, Timestamp.valueOf("2008-03-02 11:00:00"),
				1, 2, 1, 1, 3, 2, 1, "ss1"));
		String record = xml(pool);
		// The Primordial value 1 is written as "true", and Last_Probe_Time comes out as a date
		// only.
		assertEquals("\n<StoragePool Name=\"pool5\" Display_Name=\"Pool 5\" Pool_ID=\"5\" Operational_Status=\"2\" Capacity=\"900\""
				+ " Total_Available_Space=\"400\" Last_Probe_Time=\"2008-03-02\" Data_Redundancy_Min=\"1\""
				+ " Data_Redundancy_Max=\"2\" Data_Redundancy_Def=\"1\" Pck_Redundancy_Min=\"1\" Pck_Redundancy_Max=\"3\""
				+ " Pck_Redundancy_Def=\"2\" Primordial=\"true\" Subsystem_Id=\"ss1\" />\n\n", record);
		assertItem(xml(pool.toItem(null)), "StoragePool=5", "5", record);
	}

	@Test
	public void attributesAreEscapedAndNullNamesLeftOut() {
		// A disk made with no row has no Name set, so the Name attribute must be missing
		// altogether rather than empty.
		Disk disk = new Disk();
		disk.setDisplayName("a&b <c> \"d\"");
		disk.setSerialNumber("<&>");
		String record = xml(disk);
		assertTrue(record, record.contains(" Display_Name=\"a&amp;b &lt;c&gt; &quot;d&quot;\""));
		assertTrue(record, record.contains(" Serial_Number=\"&lt;&amp;&gt;\""));
		assertFalse(record, record.contains(" Name="));
		HostPort port = new HostPort();
		port.setName("h&1");
		record = xml(port);
		// The HostPort name comes out as the Host_ID attribute, escaped, ahead of Masking_Info_Id.
		assertTrue(record, record.contains("<HostPort Host_ID=\"h&amp;1\" Masking_Info_Id"));
		StoragePool pool = new StoragePool();
		pool.setName("\"p\"");
		assertTrue(xml(pool).contains("<StoragePool Name=\"&quot;p&quot;\" Pool_ID"));
	}

	@Test
	public void isStringColumn() {
		// Column names match regardless of case, and the probe time columns count as string
		// columns while capacity, masking id and primordial do not.
		assertTrue(Disk.isStringColumn("serial_number"));
		assertTrue(Disk.isStringColumn(Disk.COL_LAST_PROBE_TIME));
		assertFalse(Disk.isStringColumn(Disk.COL_CAPACITY));
		assertTrue(HostPort.isStringColumn("HOST_ELEMENT_NAME"));
		assertFalse(HostPort.isStringColumn(HostPort.COL_MASKING_ID));
		assertTrue(StoragePool.isStringColumn(StoragePool.COL_LAST_PROBE_TIME));
		assertFalse(StoragePool.isStringColumn(StoragePool.COL_PRIMORDIAL));
	}
}
