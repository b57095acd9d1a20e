/*
 * Maps the lowercase operation tokens of the descriptor to constants: JAXB goes through
 * @XmlEnumValue, while fromValue and value convert by hand.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for OperationType.
 */
@XmlEnum
public enum OperationType {

    @XmlEnumValue("configure")
    CONFIGURE("configure"),
    @XmlEnumValue("install")
    INSTALL("install"),
    @XmlEnumValue("repair")
    REPAIR("repair"),
    @XmlEnumValue("undo")
    UNDO("undo"),
    @XmlEnumValue("uninstall")
    UNINSTALL("uninstall"),
    @XmlEnumValue("update")
    UPDATE("update"),
    @XmlEnumValue("use")
    USE("use");
    private final String value;

    OperationType(String v) {
        value = v;
    }

    /**
     * Compares case-sensitively with each token in declaration order, so "Install" or "deploy"
     * falls through to the exception, as the test checks for "deploy".
     */
    public static OperationType fromValue(String v) {
        for (OperationType c : OperationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

    public String value() {
        return value;
    }

}
