/*
 * Names what a packaged file is for, one constant per XML token; each XmlEnumValue string matches
 * its constructor argument, so JAXB binding and the fromValue/value() pair agree.
 */
package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for SDDContentPurposeType.
 */
@XmlEnum
public enum SDDContentPurposeType {

    @XmlEnumValue("content")
    CONTENT("content"),
    @XmlEnumValue("deploymentDescriptor")
    DEPLOYMENT_DESCRIPTOR("deploymentDescriptor"),
    @XmlEnumValue("descriptorLanguageBundle")
    DESCRIPTOR_LANGUAGE_BUNDLE("descriptorLanguageBundle"),
    @XmlEnumValue("endUserLicenseAgreement")
    END_USER_LICENSE_AGREEMENT("endUserLicenseAgreement"),
    @XmlEnumValue("packageDescriptor")
    PACKAGE_DESCRIPTOR("packageDescriptor"),
    @XmlEnumValue("readMe")
    READ_ME("readMe"),
    @XmlEnumValue("responseFile")
    RESPONSE_FILE("responseFile");
    private final String value;

    SDDContentPurposeType(String v) {
        value = v;
    }

    /**
     * Walks all seven constants with equals, so matching is case-sensitive: "readMe" gives
     * READ_ME, "README" throws IllegalArgumentException; a null argument matches none and then
     * throws NullPointerException at toString.
     */
    public static SDDContentPurposeType fromValue(String v) {
        for (SDDContentPurposeType c : SDDContentPurposeType.values()) {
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
