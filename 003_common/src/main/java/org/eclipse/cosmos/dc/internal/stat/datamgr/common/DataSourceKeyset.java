/*
 * Holds a mutable pair of data set and key set strings; both can be replaced through setters after
 * construction.
 */
package org.eclipse.cosmos.dc.internal.stat.datamgr.common;

public class DataSourceKeyset
{
	private String	_dataset;
	private String	_keyset;

	public DataSourceKeyset(String dataSet, String keySet)
	{
		_dataset = dataSet;
		_keyset = keySet;
	}
	public String getDataSet()
	{
		return _dataset;
	}
	public String getKeySet()
	{
		return _keyset;
	}

	public void setDataSet(String dataSet)
	{
		_dataset = dataSet;
	}

	public void setKeySet(String keySet)
	{
		_keyset = keySet;
	}
	@Override
	public String toString()
	{
		// A null field is appended as the text null, so toString never throws, e.g. DataSet = a
		// Keyset = null.
		return new StringBuilder("DataSet = ").append(_dataset).append(" Keyset = ").append(_keyset)
				.toString();
	}

}
