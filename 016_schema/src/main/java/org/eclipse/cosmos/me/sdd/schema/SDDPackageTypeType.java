/*
 * Lists the kinds of package the XML can declare, pairing each constant with its exact token so
 * JAXB and the fromValue/value() lookups read and write the same text.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for SDDPackageTypeType.
 */
@XmlEnum
public enum SDDPackageTypeType {

    @XmlEnumValue("baseInstall")
    BASE_INSTALL("baseInstall"),
    @XmlEnumValue("baseUninstall")
    BASE_UNINSTALL("baseUninstall"),
    @XmlEnumValue("configuration")
    CONFIGURATION("configuration"),
    @XmlEnumValue("localization")
    LOCALIZATION("localization"),
    @XmlEnumValue("maintenance")
    MAINTENANCE("maintenance"),
    @XmlEnumValue("modification")
    MODIFICATION("modification"),
    @XmlEnumValue("replacement")
    REPLACEMENT("replacement");
    private final String value;

    SDDPackageTypeType(String v) {
        value = v;
    }

    /**
     * Returns the first constant whose token equals v exactly; "baseInstall" gives BASE_INSTALL,
     * and an unlisted token such as "install" throws IllegalArgumentException with that token as
     * its message.
     */
    public static SDDPackageTypeType fromValue(String v) {
        for (SDDPackageTypeType c : SDDPackageTypeType.values()) {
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
