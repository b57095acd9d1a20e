package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionValueType complex type.
 */
@XmlType(name = "VersionValueType", propOrder = {
        "version",
        "fixName"
})
public class VersionValueType {

    // The version is kept as the raw string with no parsing, and it is null when the element is
    // absent.
    @XmlElement(name = "Version", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected String version;
    @XmlElement(name = "FixName", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<String> fixName;

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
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
        // Lazily created, so an absent FixName gives an empty live list whose changes are
        // marshalled.
        if (fixName == null) {
            fixName = new ArrayList<String>();
        }
        return this.fixName;
    }

}
