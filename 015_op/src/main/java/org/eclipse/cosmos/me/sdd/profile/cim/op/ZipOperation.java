/*
 * Installs a zip artifact by extracting the archive named by its content reference into the
 * directory given by its first argument. Start, failure and completion are reported to an
 * InstallationProgress listener. setProgress must be called before invokeAction, because
 * invokeAction uses the progress field before any other check; unsetProgress clears it whatever is
 * passed. For INSTALL, the archive stream from the context goes to unzip, which reports failure by
 * returning false, and other operations only print the class name.
 */
package org.eclipse.cosmos.me.sdd.profile.cim.op;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.cosmos.me.sdd.op.IOperationHandler;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationProgress;
import org.eclipse.cosmos.me.sdd.schema.AdditionalContentType;
import org.eclipse.cosmos.me.sdd.schema.ArgumentType;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.ContentType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.eclipse.cosmos.me.sdd.schema.ext.SDDContext;

public class ZipOperation implements IOperationHandler
{
    private InstallationProgress progress;

    public void setProgress(InstallationProgress progress)
    {
        this.progress = progress;
    }

    public void unsetProgress(InstallationProgress progress)
    {
        this.progress = null;
    }

    @Override
    public void invokeAction(SDDContext ctxt, ArtifactType artifact,
        OperationType operation)
    {
        progress.progressBeginningAction(getClass().getSimpleName()
            + "::invokeAction");

        // The begin event is sent before this check, so a null context or artifact is reported as
        // a failure with a null cause.
        if (ctxt == null || artifact == null)
        {
            progress.progressFailedAction(getClass().getSimpleName()
                + "::invokeAction", null);

            return;
        }

        switch (operation)
        {
        case INSTALL:
            String srcPath = null;

            if (artifact.getContentRef() != null)
            {
                ContentType content =
                    ctxt.getContentById(artifact.getContentRef());

                if (content != null)
                {
                    srcPath = content.getPathname();
                }
            }

            // A missing or unresolved content reference, or an empty argument list, skips
            // extraction, yet the action is still reported complete below.
            if (srcPath != null)
            {
                List<ArgumentType> arguments =
                    artifact.getArguments().getArgument();

                // TODO: add error message here
                if (!arguments.isEmpty())
                {
                    ArgumentType at = arguments.get(0);

                    String dest = ctxt.substituteVariables(at.getValue());

                    InputStream stream =
                        ctxt.getInputStreamForPath(srcPath);

                    // Returning early here keeps a failed extraction from also being reported as
                    // complete.
                    if (!unzip(stream, dest))
                    {
                        progress.progressFailedAction(getClass().getSimpleName()
                            + "::invokeAction", null);

                        return;
                    }
                }
            }

            break;

        default:
            System.out
                .printf("%s::invokeAction\n", getClass().getName());
        }

        progress.progressCompleteAction(getClass().getSimpleName()
            + "::invokeAction");
    }

    @Override
    public void invokeAction(SDDContext ctxt, ArtifactType artifact,
        AdditionalContentType content, OperationType operation)
    {
        // do nothing currently
    }

    /**
     * Returns false if the extraction failed.
     */
    private boolean unzip(InputStream stream, String path)
    {
        try (ZipInputStream zis =
                new ZipInputStream(new BufferedInputStream(stream)))
        {
            // The canonical form resolves ".." and symbolic links, so the root and each entry are
            // compared in the same form.
            File root = new File(path + File.separator).getCanonicalFile();

            ZipEntry entry;

            while ((entry = zis.getNextEntry()) != null)
            {
                String destPath =
                    path + File.separator + entry.getName();

                // For example, with path "/opt/app", entry "lib/a.jar" maps to
                // "/opt/app/lib/a.jar", while "../x" becomes "/opt/x" and is skipped.
                // Path.startsWith compares whole name elements, so "/opt/app2" does not count as
                // inside "/opt/app".
                File destDir = new File(destPath);

                // skip entries that would be written outside the target directory
                if (!destDir.getCanonicalFile().toPath().startsWith(root.toPath()))
                {
                    continue;
                }

                if (entry.isDirectory())
                {
                    destDir.mkdirs();
                }
                else
                {
                    // An archive may list a file before its directory entry, or omit the directory
                    // entry entirely, so parents are created on demand.
                    if (!destDir.getParentFile().exists())
                    {
                        destDir.getParentFile().mkdirs();
                    }

                    // An existing file at the destination is overwritten; fos is closed when the
                    // wrapping buffered stream closes.
                    FileOutputStream fos = new FileOutputStream(destDir);

                    try (BufferedOutputStream dest =
                            new BufferedOutputStream(fos, 2048))
                    {
                        byte[] data = new byte[2048];
                        int count;

                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // archive, so this loop copies exactly one entry before getNextEntry
                        // advances.
                        while ((count = zis.read(data, 0, 2048)) != -1)
                        {
                            dest.write(data, 0, count);
                        }

                        dest.flush();
                    }

                }
            }

            // Closing the zip stream also closes the stream obtained from the context.
            return true;
        } catch (Exception e)
        {
            // Any exception, I/O or otherwise, ends the extraction here; files already written
            // stay on disk and the caller only sees false.
            e.printStackTrace();
            return false;
        }
    }
}
