package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TopologyType complex type.
 */
@XmlType(name = "TopologyType", propOrder = {
        "resource",
        "any"
})
public class TopologyType {

    // Resource elements bind to ResourceType. Every other child element goes to any, where lax
    // mode yields a bound object for classes known to the context and a DOM Element otherwise.
    @XmlElement(name = "Resource", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<ResourceType> resource;
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the resource property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resource property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResource().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ResourceType }
     */
    public List<ResourceType> getResource() {
        // Lazily created, so an empty topology yields an empty live list, and additions to it are
        // marshalled.
        if (resource == null) {
            resource = new ArrayList<ResourceType>();
        }
        return this.resource;
    }

    /**
     * Gets the value of the any property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link org.w3c.dom.Element }
     * {@link Object }
     */
    public List<Object> getAny() {
        // Same lazy creation. Entries may be Element or bound objects, so check the type before
        // use.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
