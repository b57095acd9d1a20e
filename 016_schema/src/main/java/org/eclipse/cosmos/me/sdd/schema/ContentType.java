package org.eclipse.cosmos.me.sdd.schema;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ContentType complex type: one file of the package.
 */
@XmlType(name = "ContentType")
public class ContentType {

    // Artifacts and additional contents name the content by this id in their contentRef.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;
    // A URI reference relative to the package folder, e.g. "files/app.zip".
    @XmlAttribute(required = true)
    protected String pathname;

    public String getId() {
        return id;
    }

    public String getPathname() {
        return pathname;
    }

}
