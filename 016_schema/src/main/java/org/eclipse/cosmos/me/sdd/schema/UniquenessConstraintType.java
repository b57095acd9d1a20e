package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UniquenessConstraintType complex type.
 */
@XmlType(name = "UniquenessConstraintType", propOrder = {
        "description",
        "shortDescription"
})
public class UniquenessConstraintType {

    // Both descriptions are optional and null when their element is absent.
    @XmlElement(name = "Description", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected DisplayTextType description;
    @XmlElement(name = "ShortDescription", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected DisplayTextType shortDescription;
    // XmlIDREF means the XML holds an ID string, which unmarshal resolves to the object whose
    // XmlID property matches. Marshal writes that object's ID, so the value set here needs an
    // XmlID property. required = true shapes the schema, but unmarshal does not enforce it.
    @XmlAttribute(required = true)
    @XmlIDREF
    protected Object distinctResourceRef;

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     *         {@link DisplayTextType }
     */
    public DisplayTextType getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link DisplayTextType }
     */
    public void setDescription(DisplayTextType value) {
        this.description = value;
    }

    /**
     * Gets the value of the shortDescription property.
     *
     * @return possible object is
     *         {@link DisplayTextType }
     */
    public DisplayTextType getShortDescription() {
        return shortDescription;
    }

    /**
     * Sets the value of the shortDescription property.
     *
     * @param value allowed object is
     *              {@link DisplayTextType }
     */
    public void setShortDescription(DisplayTextType value) {
        this.shortDescription = value;
    }

    /**
     * Gets the value of the distinctResourceRef property.
     *
     * @return possible object is
     *         {@link Object }
     */
    public Object getDistinctResourceRef() {
        return distinctResourceRef;
    }

    /**
     * Sets the value of the distinctResourceRef property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setDistinctResourceRef(Object value) {
        this.distinctResourceRef = value;
    }

}
