/*
 * Maps a relationship-constraint element through JAXB. It holds optional description texts, a list
 * of property elements, an optional IDREF to a related resource, a required QName type, and a map
 * of unmodelled attributes. Unlike the relationship type, it keeps no unknown child elements, and
 * its reference may be absent.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlType(name = "RelationshipConstraintType", propOrder = { "description",
		"shortDescription", "property" })
public class RelationshipConstraintType {

	@XmlElement(name = "Description", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType description;
	@XmlElement(name = "ShortDescription", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected DisplayTextType shortDescription;
	@XmlElement(name = "Property", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<PropertyType> property;
	// On unmarshal, @XmlIDREF resolves the attribute text to the object in the same document whose
	// @XmlID property holds it. On marshal it writes that object's ID, so any value assigned here
	// must be an instance of a class with an @XmlID property.
	@XmlAttribute
	@XmlIDREF
	protected Object relatedResourceRef;
	// The attribute text is read as a prefixed name, with its prefix resolved against the
	// namespace declarations in scope at that element.
	@XmlAttribute(required = true)
	protected QName type;
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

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
	// Lazily creates the list and returns it live, so callers add properties through it and never
	// see null.
	public List<PropertyType> getProperty() {
		if (property == null) {
			property = new ArrayList<PropertyType>();
		}
		return this.property;
	}
	public Object getRelatedResourceRef() {
		return relatedResourceRef;
	}
	public void setRelatedResourceRef(Object value) {
		this.relatedResourceRef = value;
	}
	public QName getType() {
		return type;
	}
	public void setType(QName value) {
		this.type = value;
	}
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

}
