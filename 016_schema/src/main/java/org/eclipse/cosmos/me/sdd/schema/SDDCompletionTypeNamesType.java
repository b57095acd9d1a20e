/*
 * Maps each completion token read from XML to one enum constant and back; JAXB uses the
 * XmlEnumValue strings, while fromValue and value() use the stored field, so both spellings must
 * stay equal.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for SDDCompletionTypeNamesType.
 */
@XmlEnum
public enum SDDCompletionTypeNamesType {

    @XmlEnumValue("logoffRequired")
    LOGOFF_REQUIRED("logoffRequired"),
    @XmlEnumValue("restartOccurs")
    RESTART_OCCURS("restartOccurs"),
    @XmlEnumValue("restartRequiredBeforeUse")
    RESTART_REQUIRED_BEFORE_USE("restartRequiredBeforeUse"),
    @XmlEnumValue("restartRequiredImmediately")
    RESTART_REQUIRED_IMMEDIATELY("restartRequiredImmediately");
    private final String value;

    SDDCompletionTypeNamesType(String v) {
        value = v;
    }

    /**
     * Exact, case-sensitive scan: "restartOccurs" gives RESTART_OCCURS, while "RestartOccurs"
     * throws IllegalArgumentException carrying the input.
     */
    public static SDDCompletionTypeNamesType fromValue(String v) {
        for (SDDCompletionTypeNamesType c : SDDCompletionTypeNamesType.values()) {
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
