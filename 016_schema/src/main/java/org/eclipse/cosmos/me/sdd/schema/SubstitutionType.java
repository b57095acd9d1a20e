package org.eclipse.cosmos.me.sdd.schema;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>Java class for SubstitutionType complex type.
 */
@XmlType(name = "SubstitutionType", propOrder = {
        "pattern",
        "value"
})
public class SubstitutionType {

    @XmlElement(name = "Pattern", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected String pattern;
    // CollapsedStringAdapter trims the text and collapses internal whitespace runs to one space on
    // unmarshal, so "  a\n   b " becomes "a b". Pattern has no adapter, and its whitespace is kept
    // as written.
    @XmlElement(name = "Value", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String value;
    // limit is null when the attribute is absent. As a BigInteger it can hold values beyond long.
    @XmlAttribute
    protected BigInteger limit;
    @XmlAttribute
    protected Boolean required;
    // Attributes not bound to any field are kept here, keyed by qualified name, so they survive a
    // read and write round trip. The map is created eagerly, so getOtherAttributes never returns
    // null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the pattern property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Sets the value of the pattern property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPattern(String value) {
        this.pattern = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the limit property.
     *
     * @return possible object is
     *         {@link BigInteger }
     */
    public BigInteger getLimit() {
        return limit;
    }

    /**
     * Sets the value of the limit property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setLimit(BigInteger value) {
        this.limit = value;
    }

    /**
     * Gets the value of the required property; defaults to true when unset.
     *
     * @return the required flag
     */
    public boolean isRequired() {
        // An absent attribute counts as required, so the result cannot tell an explicit true from
        // a missing attribute. setRequired(null) brings back the default and drops the attribute
        // on marshal.
        if (required == null) {
            return true;
        } else {
            return required;
        }
    }

    /**
     * Sets the value of the required property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRequired(Boolean value) {
        this.required = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * <p/>
     * <p>
     * the map is keyed by the name of the attribute and
     * the value is the string value of the attribute.
     * <p/>
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     *
     * @return always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
