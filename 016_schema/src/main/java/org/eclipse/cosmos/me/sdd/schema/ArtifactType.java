package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ArtifactType complex type.
 */
@XmlType(name = "ArtifactType", propOrder = {
        "arguments"
})
public class ArtifactType {

    @XmlElement(name = "Arguments", namespace = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor")
    protected ArgumentListType arguments;
    // The id of a content of the package, looked up through SDDContext.getContentById. Null when
    // the attribute is absent.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contentRef;

    public ArgumentListType getArguments() {
        return arguments;
    }

    public String getContentRef() {
        return contentRef;
    }

}
