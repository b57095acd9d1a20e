/*
 * Binds an additional content entry of a deployment descriptor: a required reference to a package
 * content plus the Substitution elements to apply to it, in schema order.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for AdditionalContentType complex type.
 */
@XmlType(name = "AdditionalContentType", propOrder = {
        "substitution"
})
public class AdditionalContentType {

    // Each Substitution child becomes one item here; the test reads its Pattern, an optional Value
    // and a required flag.
    @XmlElement(name = "Substitution", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<SubstitutionType> substitution;
    // CollapsedStringAdapter trims and collapses whitespace, so contentRef=' readme ' binds as
    // "readme".
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contentRef;

    // Live list in document order, created on first call.
    public List<SubstitutionType> getSubstitution() {
        if (substitution == null) {
            substitution = new ArrayList<SubstitutionType>();
        }
        return this.substitution;
    }

    public String getContentRef() {
        return contentRef;
    }

}
