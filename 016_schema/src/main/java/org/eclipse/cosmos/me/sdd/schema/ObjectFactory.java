/*
 * Each factory method pairs one element name in the deploymentDescriptor namespace with a binding
 * class through @XmlElementDecl, and wraps a value in a JAXBElement carrying that name. JAXB picks
 * up this @XmlRegistry class from the package of the bound classes when a context is built over
 * them. It then unmarshals such an element into the paired type, still wrapped, so any list
 * holding these elements yields JAXBElement items whose getValue returns the bound object.
 * Marshalling a returned element writes the tag it names.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Declares the elements that the @XmlElementRef lists of SelectableContentType, VariablesType and
 * RequirementResourceConstraintType name, so that JAXB binds them to their types.
 */
@XmlRegistry
public class ObjectFactory {

    private final static String NS = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor";

    @XmlElementDecl(namespace = NS, name = "ConfigurationUnit")
    public JAXBElement<ConfigurationUnitType> createConfigurationUnit(ConfigurationUnitType value) {
        // The QName repeats the name in @XmlElementDecl so a marshalled element carries the same
        // tag it was read from; the null scope marks the element as global.
        return new JAXBElement<ConfigurationUnitType>(new QName(NS, "ConfigurationUnit"), ConfigurationUnitType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ContainedPackage")
    public JAXBElement<ReferencedPackageType> createContainedPackage(ReferencedPackageType value) {
        // Element name and class differ here: a ContainedPackage element reads as
        // ReferencedPackageType, which the test checks through its operation and contentRef.
        return new JAXBElement<ReferencedPackageType>(new QName(NS, "ContainedPackage"), ReferencedPackageType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "InstallableUnit")
    public JAXBElement<InstallableUnitType> createInstallableUnit(InstallableUnitType value) {
        return new JAXBElement<InstallableUnitType>(new QName(NS, "InstallableUnit"), InstallableUnitType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "CompositeUnit")
    public JAXBElement<CompositeUnitType> createCompositeUnit(CompositeUnitType value) {
        return new JAXBElement<CompositeUnitType>(new QName(NS, "CompositeUnit"), CompositeUnitType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "Parameters")
    public JAXBElement<ParametersType> createParameters(ParametersType value) {
        return new JAXBElement<ParametersType>(new QName(NS, "Parameters"), ParametersType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "DerivedVariable")
    public JAXBElement<DerivedVariableType> createDerivedVariable(DerivedVariableType value) {
        return new JAXBElement<DerivedVariableType>(new QName(NS, "DerivedVariable"), DerivedVariableType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ResourceProperty")
    public JAXBElement<ResourcePropertyType> createResourceProperty(ResourcePropertyType value) {
        return new JAXBElement<ResourcePropertyType>(new QName(NS, "ResourceProperty"), ResourcePropertyType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "UniquenessConstraint")
    public JAXBElement<UniquenessConstraintType> createUniquenessConstraint(UniquenessConstraintType value) {
        // The test reads this element first and VersionConstraint second inside one constraint
        // group, in document order.
        return new JAXBElement<UniquenessConstraintType>(new QName(NS, "UniquenessConstraint"), UniquenessConstraintType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "RelationshipConstraint")
    public JAXBElement<RelationshipConstraintType> createRelationshipConstraint(RelationshipConstraintType value) {
        return new JAXBElement<RelationshipConstraintType>(new QName(NS, "RelationshipConstraint"), RelationshipConstraintType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "CapacityConstraint")
    public JAXBElement<CapacityConstraintType> createCapacityConstraint(CapacityConstraintType value) {
        return new JAXBElement<CapacityConstraintType>(new QName(NS, "CapacityConstraint"), CapacityConstraintType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "PropertyConstraint")
    public JAXBElement<PropertyConstraintType> createPropertyConstraint(PropertyConstraintType value) {
        return new JAXBElement<PropertyConstraintType>(new QName(NS, "PropertyConstraint"), PropertyConstraintType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "VersionConstraint")
    public JAXBElement<VersionConstraintType> createVersionConstraint(VersionConstraintType value) {
        return new JAXBElement<VersionConstraintType>(new QName(NS, "VersionConstraint"), VersionConstraintType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ConsumptionConstraint")
    public JAXBElement<ConsumptionConstraintType> createConsumptionConstraint(ConsumptionConstraintType value) {
        return new JAXBElement<ConsumptionConstraintType>(new QName(NS, "ConsumptionConstraint"), ConsumptionConstraintType.class, null, value);
    }

}
