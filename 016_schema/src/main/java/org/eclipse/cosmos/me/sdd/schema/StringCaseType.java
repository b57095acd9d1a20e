/*
 * Binds the three letter-case tokens of the XML to constants; StringParameterType.getCase returns
 * MIXED when no case attribute is set.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for StringCaseType.
 */
@XmlEnum
public enum StringCaseType {

    @XmlEnumValue("lower")
    LOWER("lower"),
    @XmlEnumValue("mixed")
    MIXED("mixed"),
    @XmlEnumValue("upper")
    UPPER("upper");
    private final String value;

    StringCaseType(String v) {
        value = v;
    }

    /**
     * Case-sensitive lookup: "upper" gives UPPER, while "Upper" throws IllegalArgumentException.
     */
    public static StringCaseType fromValue(String v) {
        for (StringCaseType c : StringCaseType.values()) {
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
