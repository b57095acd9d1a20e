/*
 * Holds one observation as a mutable bean: a value kept in up to three typed fields (whole number,
 * text or decimal), plus a timestamp, an entity id, and int identifiers for the entry and data
 * set. Each getter or setter reads or writes its field directly, with no checks, and the Date is
 * stored as passed rather than copied.
 */
package org.eclipse.cosmos.dc.sample.persistence.impl;

import java.util.Date;

public class StatisticalObservationImpl {

	private Long					integralValue;
	private String					stringValue;
	private Double					continuousValue;
	private Date					timeStamp;

	/** Entity ID */
	private long					id;

	/** the identifier of the entry constraint */
	private int						keyEntry;

	/** the identifier of the data set constraint */
	private int						dataSet;

	/**
	 * Clears only the three value fields, so timestamp, id, entry and data set survive and the
	 * object can take a new value.
	 */
	public void resetValues() {
		this.integralValue = null;
		this.stringValue = null;
		this.continuousValue = null;
	}

	public Long getIntegralValue() {
		return this.integralValue;
	}

	public void setIntegralValue(Long integralValue) {
		this.integralValue = integralValue;
	}

	public Double getContinuousValue() {
		return this.continuousValue;
	}

	public void setContinuousValue(Double continuousValue) {
		this.continuousValue = continuousValue;
	}

	public String getStringValue() {
		return this.stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public Date getTimeStamp() {
		return this.timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getKeyEntry() {
		return this.keyEntry;
	}

	public void setKeyEntry(int keyEntry) {
		this.keyEntry = keyEntry;
	}

	public int getDataSet() {
		return this.dataSet;
	}

	public void setDataSet(int dataSet) {
		this.dataSet = dataSet;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
