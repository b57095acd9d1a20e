package org.eclipse.cosmos.me.sdd.schema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StringParameterType complex type.
 */
@XmlType(name = "StringParameterType", propOrder = {
        "validValue"
})
public class StringParameterType
        extends BaseParameterType {

    @XmlElement(name = "ValidValue", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<String> validValue;
    // The field is named _case because case is a Java keyword. The explicit attribute name keeps
    // the XML spelling "case".
    @XmlAttribute(name = "case")
    protected StringCaseType _case;
    // maxLength and minLength are null when the attribute is absent. Nothing here relates one to
    // the other, so callers must handle null and compare them themselves.
    @XmlAttribute
    protected BigInteger maxLength;
    @XmlAttribute
    protected BigInteger minLength;

    /**
     * Gets the value of the validValue property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the validValue property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValidValue().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getValidValue() {
        // Lazily created, so a parameter with no ValidValue elements yields an empty live list
        // rather than null.
        if (validValue == null) {
            validValue = new ArrayList<String>();
        }
        return this.validValue;
    }

    /**
     * Gets the value of the case property.
     *
     * @return possible object is
     *         {@link StringCaseType }
     */
    public StringCaseType getCase() {
        // An absent attribute reads as MIXED, so getCase never returns null. setCase(null)
        // restores that default, and the attribute is then omitted when marshalling.
        if (_case == null) {
            return StringCaseType.MIXED;
        } else {
            return _case;
        }
    }

    /**
     * Sets the value of the case property.
     *
     * @param value allowed object is
     *              {@link StringCaseType }
     */
    public void setCase(StringCaseType value) {
        this._case = value;
    }

    /**
     * Gets the value of the maxLength property.
     *
     * @return possible object is
     *         {@link BigInteger }
     */
    public BigInteger getMaxLength() {
        return maxLength;
    }

    /**
     * Sets the value of the maxLength property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMaxLength(BigInteger value) {
        this.maxLength = value;
    }

    /**
     * Gets the value of the minLength property.
     *
     * @return possible object is
     *         {@link BigInteger }
     */
    public BigInteger getMinLength() {
        return minLength;
    }

    /**
     * Sets the value of the minLength property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMinLength(BigInteger value) {
        this.minLength = value;
    }

}
