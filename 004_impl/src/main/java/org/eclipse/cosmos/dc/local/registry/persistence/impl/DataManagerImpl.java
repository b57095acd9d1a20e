package org.eclipse.cosmos.dc.local.registry.persistence.impl;

import java.util.Date;

/**
 * A plain mutable holder with no validation or synchronization, so any field may be null and
 * concurrent use needs outside locking.
 */
public class DataManagerImpl{
    
    
    /**
     * Every field starts null until its setter is called.
     */
    public DataManagerImpl(){
    }
    

    private String endpointAddress;
    private String endpointResourceId;
    private String name;
    private String classification;
    private String dialect;
    private Date lastMsgTime;

    /**
     * @return the endpointAddress
     */
    public String getEndpointAddress() {
        return endpointAddress;
    }

    /**
     * @param endpointAddress the endpointAddress to set
     */
    public void setEndpointAddress(String endpointAddress) {
        this.endpointAddress = endpointAddress;
    }

    /**
     * @return the endpointResourceId
     */
    public String getEndpointResourceId() {
        return endpointResourceId;
    }

    /**
     * @param endpointResourceId the endpointResourceId to set
     */
    public void setEndpointResourceId(String endpointResourceId) {
        this.endpointResourceId = endpointResourceId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the classification
     */
    public String getClassification() {
        return classification;
    }

    /**
     * @param classification the classification to set
     */
    public void setClassification(String classification) {
        this.classification = classification;
    }

    /**
     * @return the dialect
     */
    public String getDialect() {
        return dialect;
    }

    /**
     * @param dialect the dialect to set
     */
    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    /**
     * @return the lastMsgTime
     */
    public Date getLastMsgTime() {
        // This returns the stored Date instance itself, and changing it alters this object's
        // state.
        return lastMsgTime;
    }

    /**
     * @param lastMsgTime the lastMsgTime to set
     */
    public void setLastMsgTime(Date lastMsgTime) {
        // The Date is stored by reference, not copied, so a caller who later changes that Date
        // object also changes the recorded last message time.
        this.lastMsgTime = lastMsgTime;
    }

    
}
