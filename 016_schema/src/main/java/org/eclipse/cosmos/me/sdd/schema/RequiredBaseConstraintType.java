/*
 * Maps one required-base constraint through JAXB: display texts, a whitespace-collapsed name, an
 * optional version constraint, unknown child elements, an ID of its own, a required IDREF to a
 * resource, and an optional testValue flag. Its id can be the target of IDREFs elsewhere in the
 * document. The testValue getter turns an absent attribute into true, so callers never handle
 * null.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

@XmlType(name = "RequiredBaseConstraintType", propOrder = { "displayName",
		"description", "shortDescription", "name", "versionConstraint", "any" })
public class RequiredBaseConstraintType {

	@XmlElement(name = "DisplayName", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType displayName;
	@XmlElement(name = "Description", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType description;
	@XmlElement(name = "ShortDescription", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType shortDescription;
	// CollapsedStringAdapter normalises the element text on unmarshal, so " My   Base " is stored
	// as "My Base".
	@XmlElement(name = "Name", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	@XmlElement(name = "VersionConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected VersionConstraintType versionConstraint;
	@XmlAnyElement(lax = true)
	protected List<Object> any;
	// Registered as an XML ID, so it must be unique in the document for IDREF resolution to pick
	// the right object.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	protected String id;
	// Holds the resolved object rather than the ID string; on marshal JAXB writes that object's
	// @XmlID value.
	@XmlAttribute(required = true)
	@XmlIDREF
	protected Object resourceRef;
	// Kept as a Boolean so that an absent attribute (null) stays distinct from an explicit false,
	// and no attribute is written on marshal while it is null.
	@XmlAttribute
	protected Boolean testValue;
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public DisplayTextType getDisplayName() {
		return displayName;
	}
	public void setDisplayName(DisplayTextType value) {
		this.displayName = value;
	}
	public DisplayTextType getDescription() {
		return description;
	}
	public void setDescription(DisplayTextType value) {
		this.description = value;
	}
	public DisplayTextType getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(DisplayTextType value) {
		this.shortDescription = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}
	public VersionConstraintType getVersionConstraint() {
		return versionConstraint;
	}
	public void setVersionConstraint(VersionConstraintType value) {
		this.versionConstraint = value;
	}
	// Lazily created live list of unmodelled child elements, each a bound object or a DOM Element.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}
	public String getId() {
		return id;
	}
	public void setId(String value) {
		this.id = value;
	}
	public Object getResourceRef() {
		return resourceRef;
	}
	public void setResourceRef(Object value) {
		this.resourceRef = value;
	}
	// Null means the attribute was absent and yields true; otherwise the stored value is unboxed.
	// For example, testValue="false" gives false, and no attribute gives true.
	public boolean isTestValue() {
		if (testValue == null) {
			return true;
		} else {
			return testValue;
		}
	}
	public void setTestValue(Boolean value) {
		this.testValue = value;
	}
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}
}
