/*
 * Maps one referenced-package element of the deployment descriptor to Java through JAXB, with
 * child elements and attributes bound to fields and exposed through getters and setters. On
 * marshal, elements are written in the propOrder sequence. Child elements and attributes that no
 * field models are collected in the any list and the otherAttributes map, so they survive a
 * read-then-write cycle. List-valued properties have no setters: their getters create the list on
 * first use, and callers edit the returned list in place.
 */
package org.eclipse.cosmos.me.sdd.schema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * propOrder names Java properties, not XML element names, and fixes the order in which they are
 * marshalled. A new element field must be added here too, or JAXB rejects the class when the
 * context is built.
 */
@XmlType(name = "ReferencedPackageType", propOrder = { "condition",
		"requiredContentSelection", "arguments", "outputVariables",
		"requirements", "resultingResourceMap", "resultingChangeMap",
		"requiredResourceMap", "languages", "any" })
public class ReferencedPackageType {

	@XmlElement(name = "Condition", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected ConditionType condition;
	@XmlElement(name = "RequiredContentSelection", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected RequiredContentSelectionType requiredContentSelection;
	@XmlElement(name = "Arguments", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected ArgumentListType arguments;
	@XmlElement(name = "OutputVariables", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected OutputVariableListType outputVariables;
	@XmlElement(name = "Requirements", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected RequirementsType requirements;
	@XmlElement(name = "ResultingResourceMap", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<ResultingResourceMapType> resultingResourceMap;
	@XmlElement(name = "ResultingChangeMap", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<ResultingChangeMapType> resultingChangeMap;
	@XmlElement(name = "RequiredResourceMap", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected List<ResourceMapType> requiredResourceMap;
	@XmlElement(name = "Languages", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
	protected LanguagesType languages;
	// With lax=true, an unmodelled element whose name the JAXBContext knows is unmarshalled to its
	// bound class. Any other element is kept as a DOM Element.
	@XmlAnyElement(lax = true)
	protected List<Object> any;
	// On unmarshal, CollapsedStringAdapter trims both ends and folds inner whitespace runs to one
	// space, so "  pkg   a " becomes "pkg a". Without schema validation, a missing attribute just
	// leaves the field null.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String contentRef;
	// @XmlID makes this value the key that @XmlIDREF attributes in the same document resolve
	// against, so it must be unique within that document.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	protected String id;
	// Optional attributes: operation and weight stay null when absent from the XML.
	@XmlAttribute
	protected OperationType operation;
	@XmlAttribute
	protected BigInteger weight;
	// Created eagerly, so getOtherAttributes never returns null. Keys are the attributes'
	// qualified names.
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public ConditionType getCondition() {
		return condition;
	}

	public void setCondition(ConditionType value) {
		this.condition = value;
	}

	public RequiredContentSelectionType getRequiredContentSelection() {
		return requiredContentSelection;
	}

	public void setRequiredContentSelection(RequiredContentSelectionType value) {
		this.requiredContentSelection = value;
	}

	public ArgumentListType getArguments() {
		return arguments;
	}

	public void setArguments(ArgumentListType value) {
		this.arguments = value;
	}

	public OutputVariableListType getOutputVariables() {
		return outputVariables;
	}

	public void setOutputVariables(OutputVariableListType value) {
		this.outputVariables = value;
	}

	public RequirementsType getRequirements() {
		return requirements;
	}

	public void setRequirements(RequirementsType value) {
		this.requirements = value;
	}

	// Returns the live list and never null. Items added to it are what get marshalled, and an
	// empty list writes no elements.
	public List<ResultingResourceMapType> getResultingResourceMap() {
		if (resultingResourceMap == null) {
			resultingResourceMap = new ArrayList<ResultingResourceMapType>();
		}
		return this.resultingResourceMap;
	}

	public List<ResultingChangeMapType> getResultingChangeMap() {
		if (resultingChangeMap == null) {
			resultingChangeMap = new ArrayList<ResultingChangeMapType>();
		}
		return this.resultingChangeMap;
	}

	public List<ResourceMapType> getRequiredResourceMap() {
		if (requiredResourceMap == null) {
			requiredResourceMap = new ArrayList<ResourceMapType>();
		}
		return this.requiredResourceMap;
	}

	public LanguagesType getLanguages() {
		return languages;
	}

	public void setLanguages(LanguagesType value) {
		this.languages = value;
	}

	// Entries may be DOM Elements or bound objects, depending on the lax rule, so readers must
	// check each entry's type.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

	public String getContentRef() {
		return contentRef;
	}

	public void setContentRef(String value) {
		this.contentRef = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public OperationType getOperation() {
		return operation;
	}

	public void setOperation(OperationType value) {
		this.operation = value;
	}

	public BigInteger getWeight() {
		return weight;
	}

	public void setWeight(BigInteger value) {
		this.weight = value;
	}

	// Returns the live map. Entries put here are written as extra attributes on marshal.
	public Map<QName, String> getOtherAttributes() {
		return otherAttributes;
	}

}
