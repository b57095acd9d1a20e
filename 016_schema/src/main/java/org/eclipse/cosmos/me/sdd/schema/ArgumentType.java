package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArgumentType complex type.
 */
@XmlType(name = "ArgumentType")
public class ArgumentType {

    // May name variables as $(name); the handlers substitute them through the SDD context.
    @XmlAttribute
    protected String value;

    public String getValue() {
        return value;
    }

}
