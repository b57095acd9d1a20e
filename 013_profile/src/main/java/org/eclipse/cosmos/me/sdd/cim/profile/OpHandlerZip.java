package org.eclipse.cosmos.me.sdd.cim.profile;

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

/**
 * An example of a possible operation handler - Unpacking a zip file
 * to a folder. 
 */
public class OpHandlerZip implements IOperationHandler
{
  /**
   * Bound through setProgress and cleared through unsetProgress. invokeAction uses it without a
   * null check, so it must be bound first.
   */
  private InstallationProgress progress;
  
  public OpHandlerZip()
  {
  }
  

  /* --------------------------------------------------------------------------------------------
   * REFERENCE BIND/UNBIND METHODS:
   * --------------------------------------------------------------------------------------------
   */
  public void setProgress(InstallationProgress progress)
  {
    this.progress = progress;
  }
  
  public void unsetProgress(InstallationProgress progress)
  {
    // Clears the reference whichever instance is passed in.
    this.progress = null;
  }
  

  @Override
  public void invokeAction(SDDContext ctxt, ArtifactType artifact, OperationType operation)
  {
    // Beginning is reported before the argument checks, so a rejected call still pairs a begin
    // event with a failure event.
    progress.progressBeginningAction( this.getClass().getSimpleName() + "::invokeAction" );
    
    if ( ctxt == null || artifact == null) {
      progress.progressFailedAction( this.getClass().getSimpleName() + "::invokeAction", null );
      return;
    }
    switch (operation)
    {
      case INSTALL:
        String srcPath = null;
        // A missing content reference or unknown content id skips unpacking, but completion is
        // still reported.
        if (artifact.getContentRef() != null) {
          ContentType content = ctxt.getContentById(artifact.getContentRef());
          if (content != null)
            srcPath = content.getPathname();
        }
      
        if (srcPath != null )
        {
          List<ArgumentType> arguments = artifact.getArguments().getArgument();
          if( !arguments.isEmpty() )
          {
            // The first argument specifies the dest path
            ArgumentType argument = arguments.get(0); // dest path
            String dest = ctxt.substituteVariables(argument.getValue());

            // Get the source and unzip to destination folder
            InputStream stream = ctxt.getInputStreamForPath(srcPath);
            if ( !unzip( stream, dest ) ) {
              progress.progressFailedAction( this.getClass().getSimpleName() + "::invokeAction", null );
              return;
            }
          }
        }
        break;
  
      default:
        // Non-INSTALL operations only print the class name, then report completion.
        System.out.printf("%s::invokeAction\n", this.getClass().getName());
        break;
    }
    progress.progressCompleteAction( this.getClass().getSimpleName() + "::invokeAction" );
  
  }


  /* (non-Javadoc)
   * @see org.eclipse.cosmos.me.sdd.op.IOperationHandler#invokeAction(org.eclipse.cosmos.me.sdd.schema.ext.SDDContext, org.eclipse.cosmos.me.sdd.schema.ArtifactType, org.eclipse.cosmos.me.sdd.schema.AdditionalContentType, org.eclipse.cosmos.me.sdd.schema.OperationType)
   */
  public void invokeAction(SDDContext ctxt, ArtifactType artifact, AdditionalContentType content, OperationType operation)
  {
  
  }  


  /**
   * Unpack a zip file to a folder.
   * 
   * @param stream
   *          an InputStream for the zip file.
   * @param path
   *          the folder path.
   * @return false if unpacking failed.
   */
  private boolean unzip(InputStream stream, String path)
  {
    // Closing the zip stream also closes the stream passed in.
    try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(stream)))
    {
      ZipEntry entry;
      while ((entry = zis.getNextEntry()) != null)
      {
        // We can create the output stream now.
        String destPath = path + File.separator + entry.getName();
        // With path "/opt/app", entry "../x" normalizes to "/opt/x", fails the prefix check and is
        // skipped.
        File destDir = new File(destPath);
        // Skip entries that point outside the target folder
        if (!destDir.toPath().toAbsolutePath().normalize()
            .startsWith(new File(path + File.separator).toPath().toAbsolutePath().normalize()))
          continue;
        if (entry.isDirectory())
        {
          if (!destDir.exists())
            destDir.mkdirs();
          continue;
        }
        // An archive need not hold an entry for each folder
        destDir.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(destDir);
        try (BufferedOutputStream dest = new BufferedOutputStream(fos, 2048))
        {
          // Read the file and write it to the destination file
          int count;
          byte data[] = new byte[2048];
          // Read returns -1 at the end of the current entry, not the end of the archive.
          while ((count = zis.read(data, 0, 2048)) != -1)
            dest.write(data, 0, count);
          dest.flush();
        }
      }
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }
}
