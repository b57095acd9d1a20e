/*
 * Builds an in-memory Derby database from the storage schema script on the classpath and inserts
 * rows into three tables. It then reads every row of the tables named by Disk, HostPort and
 * StoragePool and prints each one. Each record is built from a ResultSet positioned on a row, and
 * print accepts only types that both write themselves as XML and convert to an item. Nothing
 * persists after the run, because the database exists only in memory.
 */
package org.eclipse.cosmos.examples;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.eclipse.cosmos.dc.internal.aperi.mdr.db.Disk;
import org.eclipse.cosmos.dc.internal.aperi.mdr.db.HostPort;
import org.eclipse.cosmos.dc.internal.aperi.mdr.db.StoragePool;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.common.IXMLWritable;
import org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts.IItemConvertible;

/**
 * Loads the storage resource schema into an in-memory Derby database, inserts a few rows, and prints
 * the record read from each row as XML and the CMDBf item it converts to.
 */
public class StorageRecords {

	public static void main(String[] args) throws Exception {
		// With create=true, Derby makes the named in-memory database on first connect, so no files
		// are written and every run starts from an empty schema.
		Connection db = DriverManager.getConnection("jdbc:derby:memory:storage;create=true");
		// The leading slash resolves the script from the root of the classpath, found through the
		// loader of the Disk class.
		try (InputStream schema = Disk.class.getResourceAsStream("/storage_resources.sql")) {
			// Statements are cut at every semicolon, and the blank pieces, such as the text after
			// the last semicolon, are skipped.
			for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";"))
				if (!sql.isBlank())
					db.createStatement().execute(sql);
		}
		Timestamp probed = Timestamp.valueOf("2008-03-01 10:00:00");
		// This display name holds quotes, angle brackets and an ampersand, characters XML treats
		// specially, so the printed record shows how they are written out.
		insert(db, "INSERT INTO T_RES_PHYSICAL_VOLUME (Physical_Volume_Id, Name, Display_Name, Operational_Status,"
				+ " Capacity, Update_Timestamp, Subsystem_Id, Serial_Number) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				1, "vol1", "Volume \"A\" <fast> & big", 2, 500000000000L, probed, "subsystem1", "SN0001");
		// This second volume sets only three columns and leaves the rest null, so a record is also
		// built from a sparse row.
		insert(db, "INSERT INTO T_RES_PHYSICAL_VOLUME (Physical_Volume_Id, Capacity, Subsystem_Id) VALUES (?, ?, ?)",
				2, 250000000000L, "subsystem1");
		insert(db, "INSERT INTO T_RES_MASKING_INFO (Masking_Info_Id, Host_ID, Host_Element_Name, Subsystem_Id)"
				+ " VALUES (?, ?, ?, ?)", 10, "host-a", "Host A port 0", "subsystem1");
		insert(db, "INSERT INTO T_Res_Storage_Pool (Pool_ID, Name, Display_Name, Operational_Status, Capacity,"
				+ " Total_Available_Space, Last_Probe_Time, Data_Redundancy_Min, Data_Redundancy_Max, Primordial,"
				+ " Subsystem_Id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				20, "pool1", "Pool 1", 2, 1000000000000L, 400000000000L, probed, 1, 2, 1, "subsystem1");

		ResultSet disks = db.createStatement().executeQuery("SELECT * FROM " + Disk.TABLE_NAME);
		while (disks.next())
			print(new Disk(disks));
		ResultSet ports = db.createStatement().executeQuery("SELECT * FROM " + HostPort.TABLE_NAME);
		while (ports.next())
			print(new HostPort(ports));
		ResultSet pools = db.createStatement().executeQuery("SELECT * FROM " + StoragePool.TABLE_NAME);
		while (pools.next())
			print(new StoragePool(pools));
		db.close();
	}

	/**
	 * Values bind in order to the ?-placeholders, JDBC positions starting at 1; setObject lets the
	 * driver pick the SQL type from each Java value.
	 */
	private static void insert(Connection db, String sql, Object... values) throws Exception {
		PreparedStatement statement = db.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		statement.executeUpdate();
	}

	/**
	 * The intersection bound lets one method take any record class that has both toXML and toItem;
	 * the item is made with a null argument and written with the same second argument as the
	 * record.
	 */
	private static <T extends IXMLWritable & IItemConvertible> void print(T record) {
		StringWriter writer = new StringWriter();
		writer.write("Record:");
		record.toXML(writer, 1);
		writer.write("Item:\n");
		record.toItem(null).toXML(writer, 1);
		System.out.println(writer);
	}
}
