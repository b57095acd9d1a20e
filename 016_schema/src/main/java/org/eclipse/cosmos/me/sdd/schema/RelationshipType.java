/*
 * Maps a relationship element through JAXB as a list of property elements, a catch-all list of
 * unknown child elements, a required IDREF to the related resource, a required QName type, and a
 * map of unmodelled attributes. List getters create their lists on demand and return them live.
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
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlType(name = "RelationshipType", propOrder = { "property", "any" })
public class RelationshipType {

	@XmlElement(name = "Property", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<PropertyType> property;
	@XmlAnyElement(lax = true)
	protected List<Object> any;
	// Resolved by JAXB to the object whose @XmlID matches. A value set here must carry an @XmlID
	// property, or marshalling cannot write its ID.
	@XmlAttribute(required = true)
	@XmlIDREF
	protected Object relatedResourceRef;
	@XmlAttribute(required = true)
	protected QName type;
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public List<PropertyType> getProperty() {
		if (property == null) {
			property = new ArrayList<PropertyType>();
		}
		return this.property;
	}

	// Entries are bound objects or DOM Elements depending on the lax rule. The list is created on
	// first call and returned live.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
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
