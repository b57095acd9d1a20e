/*
 * Copies a referenced content file into a target directory during INSTALL, rewriting each line
 * with configured pattern substitutions. The four-argument invokeAction sends INSTALL to
 * copyContent. copyContent takes the directory from the artifact's first argument and resolves the
 * content reference through the context. It then names the output after the last segment of the
 * content path, found by filePart. A missing content entry or file name ends the copy silently,
 * and I/O errors are rethrown unchecked.
 */
package org.eclipse.cosmos.me.sdd.profile.cim.op;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import javax.xml.namespace.QName;

import org.eclipse.cosmos.me.sdd.op.IOperationHandler;
import org.eclipse.cosmos.me.sdd.schema.AdditionalContentType;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.ContentType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.eclipse.cosmos.me.sdd.schema.SubstitutionType;
import org.eclipse.cosmos.me.sdd.schema.ext.SDDContext;

public class AdditionalContentOperation implements IOperationHandler
{
    static final QName ADD = new QName("AdditionalContent");

    @Override
    public void invokeAction(SDDContext ctxt, ArtifactType artifact,
        OperationType operation)
    {

    }

    @Override
    public void invokeAction(SDDContext ctxt, ArtifactType artifact,
        AdditionalContentType content, OperationType operation)
    {
        // Only INSTALL has an effect; every other operation value falls through and does nothing.
        switch (operation)
        {
        case INSTALL:
            copyContent(ctxt, artifact, content);
            break;
        }
    }

    private void copyContent(SDDContext ctxt, ArtifactType artifact,
        AdditionalContentType content)
    {
        // The artifact must carry at least one argument, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        String arg =
            artifact.getArguments().getArgument().get(0).getValue();

        arg = ctxt.substituteVariables(arg);

        try
        {
            // Insertion order is kept, so each pattern runs on the output of the ones declared
            // before it; a repeated pattern keeps its first slot but takes its last value.
            Map<String, String> sub = new LinkedHashMap<String, String>();

            for (SubstitutionType s : content.getSubstitution())
            {
                sub.put(s.getPattern(),
                    ctxt.substituteVariables(s.getValue()));
            }

            // An unresolved content reference returns without creating a directory or a file.
            ContentType c = ctxt.getContentById(content.getContentRef());

            if (c == null)
            {
                return;
            }

            // URI.create throws IllegalArgumentException, not caught here, if the pathname is not
            // a valid URI string.
            String filename = filePart(URI.create(c.getPathname()));

            if (filename == null)
            {
                return;
            }

            InputStream src = ctxt.getInputStreamForPath(c.getPathname());

            String dest = arg + File.separator + filename;

            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // FileWriter below fails and is rethrown as UncheckedIOException.
            if (!new File(arg).exists())
            {
                new File(arg).mkdirs();
            }

            // Both reader and writer use the platform default charset, and an existing destination
            // file is overwritten.
            try (BufferedReader r =
                    new BufferedReader(new InputStreamReader(src));
                BufferedWriter w =
                    new BufferedWriter(new FileWriter(new File(dest))))
            {
                String line;

                // readLine drops line terminators and newLine writes the platform separator, so
                // copied files take the local line ending, including on the last line.
                while ((line = r.readLine()) != null)
                {
                    for (Map.Entry<String, String> e : sub.entrySet())
                    {
                        // The pattern is a regular expression; the value is taken as written.
                        line = line.replaceAll(e.getKey(),
                            Matcher.quoteReplacement(e.getValue()));
                    }

                    w.write(line);
                    w.newLine();
                    w.flush();
                }
            }
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the last '/'-separated segment of the URI path, for example "files/conf/app.ini"
     * gives "app.ini". A trailing slash is ignored, so "a/b/" gives "b". A path of only slashes
     * splits to an empty array and gives null.
     */
    private String filePart(URI uri)
    {
        if (uri == null)
        {
            return null;
        }

        if (uri.getPath() == null)
        {
            return null;
        }

        String[] parts = uri.getPath().split("/");

        if (parts.length == 0)
        {
            return null;
        }

        return parts[parts.length - 1];
    }
}
