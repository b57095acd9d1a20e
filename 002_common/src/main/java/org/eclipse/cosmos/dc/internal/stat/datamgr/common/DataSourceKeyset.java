/*
 * Holds a mutable pair of strings, a dataset and a keyset, set by the constructor or setters and
 * read back singly or together through toString.
 */
package org.eclipse.cosmos.dc.internal.stat.datamgr.common;

public class DataSourceKeyset {
	
	private String _dataset;
	private String _keyset;
	public DataSourceKeyset(String dataSet, String keySet) {
		_dataset = dataSet;
		_keyset = keySet;
	}
	public String getDataSet() {
		return _dataset;
	}
	public String getKeySet() {
		return _keyset;
	}
	
	public void setDataSet(String dataSet) {
		_dataset = dataSet;
	}
	public void setKeySet(String keySet) {
		_keyset = keySet;
	}
	/**
	 * A null field prints as the text null, because string concatenation converts it instead of
	 * throwing.
	 */
	public String toString() {
		return "DataSet = " + 
		            _dataset + " Keyset = " + _keyset;
	}
}
