package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VariablesType complex type.
 */
@XmlType(name = "VariablesType", propOrder = {
        "parametersOrResourcePropertyOrDerivedVariable"
})
public class VariablesType {

    // Parameters, DerivedVariable and ResourceProperty arrive as JAXBElement wrappers mixed in
    // document order. Unlisted elements come through the lax any mapping as bound objects or DOM
    // Element, and the order is kept when marshalling.
    @XmlElementRefs({
            @XmlElementRef(name = "Parameters", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
            @XmlElementRef(name = "DerivedVariable", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
            @XmlElementRef(name = "ResourceProperty", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class)
    })
    @XmlAnyElement(lax = true)
    protected List<Object> parametersOrResourcePropertyOrDerivedVariable;

    /**
     * Gets the value of the parametersOrResourcePropertyOrDerivedVariable property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parametersOrResourcePropertyOrDerivedVariable property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <p/>
     * <pre>
     *    getParametersOrResourcePropertyOrDerivedVariable().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link DerivedVariableType }{@code >}
     * {@link JAXBElement }{@code <}{@link ParametersType }{@code >}
     * {@link JAXBElement }{@code <}{@link ResourcePropertyType }{@code >}
     */
    public List<Object> getParametersOrResourcePropertyOrDerivedVariable() {
        // Lazily created, so a Variables element with no children gives an empty list, not null.
        // The list is live and is what gets marshalled.
        if (parametersOrResourcePropertyOrDerivedVariable == null) {
            parametersOrResourcePropertyOrDerivedVariable = new ArrayList<Object>();
        }
        return this.parametersOrResourcePropertyOrDerivedVariable;
    }

}
