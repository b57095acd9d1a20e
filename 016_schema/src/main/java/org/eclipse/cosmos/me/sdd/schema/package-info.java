/**
 * Sets the namespace for types in this package. elementFormDefault is unset, so element fields
 * state the namespace themselves.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlSchema;
