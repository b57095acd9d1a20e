/*
 * Maps a requirement's resource constraint through JAXB: display texts and name, a mixed list of
 * constraint elements, its own ID, a required IDREF to the constrained resource, an optional
 * testValue flag, and unmodelled attributes. Six constraint kinds and any unknown elements share
 * the one list, in document order, so callers must inspect each entry to tell what it is. The
 * testValue getter turns an absent attribute into true.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

@XmlType(name = "RequirementResourceConstraintType", propOrder = {
		"displayName", "description", "shortDescription", "name",
		"resourceConstraintGroup" })
public class RequirementResourceConstraintType {

	@XmlElement(name = "DisplayName", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType displayName;
	@XmlElement(name = "Description", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType description;
	@XmlElement(name = "ShortDescription", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType shortDescription;
	@XmlElement(name = "Name", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	// Each element with one of the six listed names is unmarshalled as a JAXBElement whose
	// getName() says which constraint it is and whose getValue() holds the content. Elements with
	// other names go into the same list through the lax any rule, as bound objects or DOM
	// Elements. Entries added for marshalling must likewise be JAXBElements carrying the right
	// qualified name.
	@XmlElementRefs({
			@XmlElementRef(name = "UniquenessConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
			@XmlElementRef(name = "RelationshipConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
			@XmlElementRef(name = "CapacityConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
			@XmlElementRef(name = "PropertyConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
			@XmlElementRef(name = "VersionConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class),
			@XmlElementRef(name = "ConsumptionConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor", type = JAXBElement.class) })
	@XmlAnyElement(lax = true)
	protected List<Object> resourceConstraintGroup;
	// Collapsed on unmarshal and registered as an XML ID, so it must be unique within the
	// document.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	protected String id;
	// Holds the resolved target object. Marshalling writes that object's @XmlID value, so the
	// object must have one.
	@XmlAttribute(required = true)
	@XmlIDREF
	protected Object resourceRef;
	// Null means the attribute was absent; marshalling omits it while null.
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
	// Returns the live mixed list, creating it on first call. Its order is both the order the
	// elements were read in and the order they are written.
	public List<Object> getResourceConstraintGroup() {
		if (resourceConstraintGroup == null) {
			resourceConstraintGroup = new ArrayList<Object>();
		}
		return this.resourceConstraintGroup;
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
	// Absent (null) counts as true; otherwise the stored value is unboxed. For example,
	// testValue="false" yields false, and an omitted attribute yields true.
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
	// Live map of attributes that no field models, keyed by qualified name and never null.
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

}
