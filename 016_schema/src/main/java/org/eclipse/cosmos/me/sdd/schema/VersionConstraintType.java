package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionConstraintType complex type.
 */
@XmlType(name = "VersionConstraintType", propOrder = {
        "description",
        "shortDescription",
        "supported",
        "certified"
})
public class VersionConstraintType {

    // propOrder writes Description, ShortDescription, Supported, Certified in that order whatever
    // the field order. A renamed field must be renamed there too.
    @XmlElement(name = "Description", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected DisplayTextType description;
    @XmlElement(name = "ShortDescription", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected DisplayTextType shortDescription;
    // Supported and Certified share VersionConstraintValueType and are independent. Either may be
    // null when its element is absent, and nothing here requires one to lie within the other.
    @XmlElement(name = "Supported", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected VersionConstraintValueType supported;
    @XmlElement(name = "Certified", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected VersionConstraintValueType certified;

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
     * Gets the value of the supported property.
     *
     * @return possible object is
     *         {@link VersionConstraintValueType }
     */
    public VersionConstraintValueType getSupported() {
        return supported;
    }

    /**
     * Sets the value of the supported property.
     *
     * @param value allowed object is
     *              {@link VersionConstraintValueType }
     */
    public void setSupported(VersionConstraintValueType value) {
        this.supported = value;
    }

    /**
     * Gets the value of the certified property.
     *
     * @return possible object is
     *         {@link VersionConstraintValueType }
     */
    public VersionConstraintValueType getCertified() {
        return certified;
    }

    /**
     * Sets the value of the certified property.
     *
     * @param value allowed object is
     *              {@link VersionConstraintValueType }
     */
    public void setCertified(VersionConstraintValueType value) {
        this.certified = value;
    }

}
