package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines a set of possible installable units and groupings for presentation
 * <p/>
 * <p>Java class for SelectableContentType complex type.
 */
@XmlType(name = "SelectableContentType", propOrder = {
        "groups",
        "features",
        "installableUnitOrConfigurationUnitOrCompositeUnit"
})
public class SelectableContentType {

    // propOrder fixes the marshalled order as Groups, then Features, then the unit list. A renamed
    // field must also be renamed in propOrder, or JAXB rejects the class. Both fields are null
    // when their element is absent.
    @XmlElement(name = "Groups", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected GroupsType groups;
    @XmlElement(name = "Features", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected FeaturesType features;
    // The four named elements arrive as JAXBElement wrappers that keep the element name. Any other
    // element falls to the lax XmlAnyElement and becomes a bound object if its class is known to
    // the context, otherwise a DOM Element. Entries must be type-checked before casting, and
    // document order is kept across all kinds.
    @XmlElementRefs({
            @XmlElementRef(name = "ConfigurationUnit", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
            @XmlElementRef(name = "ContainedPackage", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
            @XmlElementRef(name = "InstallableUnit", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
            @XmlElementRef(name = "CompositeUnit", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class)
    })
    @XmlAnyElement(lax = true)
    protected List<Object> installableUnitOrConfigurationUnitOrCompositeUnit;

    /**
     * Gets the value of the groups property.
     *
     * @return possible object is
     *         {@link GroupsType }
     */
    public GroupsType getGroups() {
        return groups;
    }

    /**
     * Sets the value of the groups property.
     *
     * @param value allowed object is
     *              {@link GroupsType }
     */
    public void setGroups(GroupsType value) {
        this.groups = value;
    }

    /**
     * Gets the value of the features property.
     *
     * @return possible object is
     *         {@link FeaturesType }
     */
    public FeaturesType getFeatures() {
        return features;
    }

    /**
     * Sets the value of the features property.
     *
     * @param value allowed object is
     *              {@link FeaturesType }
     */
    public void setFeatures(FeaturesType value) {
        this.features = value;
    }

    /**
     * Gets the value of the installableUnitOrConfigurationUnitOrCompositeUnit property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the installableUnitOrConfigurationUnitOrCompositeUnit property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <p/>
     * <pre>
     *    getInstallableUnitOrConfigurationUnitOrCompositeUnit().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link ReferencedPackageType }{@code >}
     * {@link JAXBElement }{@code <}{@link CompositeUnitType }{@code >}
     * {@link JAXBElement }{@code <}{@link InstallableUnitType }{@code >}
     * {@link JAXBElement }{@code <}{@link ConfigurationUnitType }{@code >}
     */
    public List<Object> getInstallableUnitOrConfigurationUnitOrCompositeUnit() {
        // Created on first access, so an absent element reads as an empty list, never null. The
        // same instance is returned each time, so changes made through it are what gets
        // marshalled.
        if (installableUnitOrConfigurationUnitOrCompositeUnit == null) {
            installableUnitOrConfigurationUnitOrCompositeUnit = new ArrayList<Object>();
        }
        return this.installableUnitOrConfigurationUnitOrCompositeUnit;
    }

}
