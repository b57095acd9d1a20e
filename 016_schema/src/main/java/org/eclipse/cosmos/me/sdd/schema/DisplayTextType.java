/*
 * Binds DisplayTextType as a class without properties, so nothing inside is kept.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DisplayTextType")
public class DisplayTextType {

}
