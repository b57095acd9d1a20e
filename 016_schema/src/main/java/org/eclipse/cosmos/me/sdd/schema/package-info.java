/**
 * Sets the namespace and field access for types in this package. elementFormDefault is unset, so
 * element fields state the namespace themselves.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSchema(namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchema;
