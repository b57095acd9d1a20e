/*
 * Maps a required-base element through JAXB as display texts, a list of alternatives, a list of
 * resource constraints, unknown child elements and unmodelled attributes. It binds no attributes
 * of its own. The lists are created lazily by their getters and edited in place, since there are
 * no list setters.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Because of propOrder, all Alternative elements are marshalled before all ResourceConstraint
 * elements, whatever order callers filled the two lists in.
 */
@XmlType(name = "RequiredBaseType", propOrder = { "displayName", "description",
		"shortDescription", "alternative", "resourceConstraint", "any" })
public class RequiredBaseType {

	@XmlElement(name = "DisplayName", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType displayName;
	@XmlElement(name = "Description", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType description;
	@XmlElement(name = "ShortDescription", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType shortDescription;
	// Each entry becomes one Alternative element. The list stays null until its getter is first
	// called.
	@XmlElement(name = "Alternative", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<AlternativeRequiredBaseConstraintType> alternative;
	// Each entry is a full RequiredBaseConstraintType, carrying its own id and resource reference.
	@XmlElement(name = "ResourceConstraint", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<RequiredBaseConstraintType> resourceConstraint;
	@XmlAnyElement(lax = true)
	protected List<Object> any;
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
	// Returns the live list, creating it when null, so the result is never null and edits are
	// marshalled.
	public List<AlternativeRequiredBaseConstraintType> getAlternative() {
		if (alternative == null) {
			alternative = new ArrayList<AlternativeRequiredBaseConstraintType>();
		}
		return this.alternative;
	}
	// Same lazy pattern: an empty list marshals no ResourceConstraint elements.
	public List<RequiredBaseConstraintType> getResourceConstraint() {
		if (resourceConstraint == null) {
			resourceConstraint = new ArrayList<RequiredBaseConstraintType>();
		}
		return this.resourceConstraint;
	}
	// Entries are bound objects or DOM Elements, depending on whether the JAXBContext knows the
	// element.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}
	// Live map of unmodelled attributes, keyed by qualified name and never null.
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

}
