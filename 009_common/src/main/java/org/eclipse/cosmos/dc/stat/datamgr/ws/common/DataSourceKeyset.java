/*
 * Mutable holder pairing a data set string with a key set string; the constructor sets both,
 * setters replace either, and nothing is checked, so nulls are kept.
 */
package org.eclipse.cosmos.dc.stat.datamgr.ws.common;

public class DataSourceKeyset
{
    private String _dataset;
    private String _keyset;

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

    public String toString()
    {
        // A null field prints as the word null, as in "DataSet = null Keyset = k1".
        return "DataSet = " + _dataset + " Keyset = " + _keyset;
    }
}
