package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for URIParameterType complex type.
 */
@XmlType(name = "URIParameterType")
public class URIParameterType
        extends BaseParameterType {


}
