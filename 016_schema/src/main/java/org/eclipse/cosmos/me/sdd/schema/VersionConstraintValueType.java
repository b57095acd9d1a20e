package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionConstraintValueType complex type.
 */
@XmlType(name = "VersionConstraintValueType", propOrder = {
        "value",
        "range"
})
public class VersionConstraintValueType {

    // Single versions and ranges are held in separate lists. On marshal all Value elements precede
    // all Range elements, so the way they were interleaved in the source is not kept.
    @XmlElement(name = "Value", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<VersionValueType> value;
    @XmlElement(name = "Range", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<VersionRangeType> range;

    /**
     * Gets the value of the value property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link VersionValueType }
     */
    public List<VersionValueType> getValue() {
        // Lazily created, so absent Value elements read as an empty live list.
        if (value == null) {
            value = new ArrayList<VersionValueType>();
        }
        return this.value;
    }

    /**
     * Gets the value of the range property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the range property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRange().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link VersionRangeType }
     */
    public List<VersionRangeType> getRange() {
        // Same lazy creation for ranges. An object with both lists empty marshals with no
        // children.
        if (range == null) {
            range = new ArrayList<VersionRangeType>();
        }
        return this.range;
    }

}
