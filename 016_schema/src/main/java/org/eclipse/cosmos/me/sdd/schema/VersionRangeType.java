package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionRangeType complex type.
 */
@XmlType(name = "VersionRangeType", propOrder = {
        "minVersion",
        "maxVersion",
        "fixName"
})
public class VersionRangeType {

    // MinVersion is a plain string and MaxVersion its own type. Either is null when absent, and no
    // version comparison or ordering check happens here.
    @XmlElement(name = "MinVersion", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected String minVersion;
    @XmlElement(name = "MaxVersion", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected MaxVersionType maxVersion;
    @XmlElement(name = "FixName", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<String> fixName;

    /**
     * Gets the value of the minVersion property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getMinVersion() {
        return minVersion;
    }

    /**
     * Sets the value of the minVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMinVersion(String value) {
        this.minVersion = value;
    }

    /**
     * Gets the value of the maxVersion property.
     *
     * @return possible object is
     *         {@link MaxVersionType }
     */
    public MaxVersionType getMaxVersion() {
        return maxVersion;
    }

    /**
     * Sets the value of the maxVersion property.
     *
     * @param value allowed object is
     *              {@link MaxVersionType }
     */
    public void setMaxVersion(MaxVersionType value) {
        this.maxVersion = value;
    }

    /**
     * Gets the value of the fixName property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fixName property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFixName().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getFixName() {
        // Lazily created, so a range without FixName entries yields an empty live list. Duplicates
        // are kept as given.
        if (fixName == null) {
            fixName = new ArrayList<String>();
        }
        return this.fixName;
    }

}
