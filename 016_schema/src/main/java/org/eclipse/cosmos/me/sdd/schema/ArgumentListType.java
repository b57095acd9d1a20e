package org.eclipse.cosmos.me.sdd.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArgumentListType complex type.
 */
@XmlType(name = "ArgumentListType", propOrder = {
        "argument"
})
public class ArgumentListType {

    @XmlElement(name = "Argument", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected List<ArgumentType> argument;

    // Live list in document order, created on first call, so no Argument elements give an empty
    // list.
    public List<ArgumentType> getArgument() {
        if (argument == null) {
            argument = new ArrayList<ArgumentType>();
        }
        return this.argument;
    }

}
