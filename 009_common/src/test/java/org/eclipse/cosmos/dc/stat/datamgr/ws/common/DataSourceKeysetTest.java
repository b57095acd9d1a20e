/*
 * Checks that DataSourceKeyset.toString writes a null keyset as the word null, then shows the
 * value a later setKeySet gives it.
 */
package org.eclipse.cosmos.dc.stat.datamgr.ws.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataSourceKeysetTest {

	@Test
	public void toStringPrintsANullFieldAsNull() {
		DataSourceKeyset keyset = new DataSourceKeyset("cpu", null);
		assertEquals("DataSet = cpu Keyset = null", keyset.toString());
		keyset.setKeySet("load");
		assertEquals("DataSet = cpu Keyset = load", keyset.toString());
	}
}
