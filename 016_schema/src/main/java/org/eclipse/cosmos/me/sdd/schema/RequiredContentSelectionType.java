/*
 * Maps a required-content-selection element through JAXB as an optional group name and a list of
 * feature elements. It has no catch-all fields, so unknown child elements or attributes are
 * dropped on unmarshal.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "RequiredContentSelectionType", propOrder = { "group",
		"feature" })
public class RequiredContentSelectionType {

	// Whitespace is collapsed on unmarshal, so "  base  group " is stored as "base group".
	@XmlElement(name = "Group", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String group;
	@XmlElement(name = "Feature", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<ContentSelectionFeatureType> feature;

	public String getGroup() {
		return group;
	}

	public void setGroup(String value) {
		this.group = value;
	}

	// Created on first call and returned live; callers add features through this list.
	public List<ContentSelectionFeatureType> getFeature() {
		if (feature == null) {
			feature = new ArrayList<ContentSelectionFeatureType>();
		}
		return this.feature;
	}

}
