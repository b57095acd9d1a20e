package org.eclipse.cosmos.me.sdd.cim.profile;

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

/**
 * Copies a referenced text content file into a folder, applying pattern substitutions line by
 * line.
 */
public class OpHandlerAdditionalContent implements IOperationHandler
{
  // The target artifact type ID
  final static QName ADD = new QName("AdditionalContent");
  
  public OpHandlerAdditionalContent()
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.cosmos.me.sdd.op.IOperationHandler#invokeAction(org.eclipse.cosmos.me.sdd.schema.ext.SDDContext, org.eclipse.cosmos.me.sdd.schema.ArtifactType, org.eclipse.cosmos.me.sdd.schema.OperationType)
   */
  public void invokeAction(SDDContext ctxt, ArtifactType artifact, OperationType operation)
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.cosmos.me.sdd.op.IOperationHandler#invokeAction(org.eclipse.cosmos.me.sdd.schema.ext.SDDContext, org.eclipse.cosmos.me.sdd.schema.ArtifactType, org.eclipse.cosmos.me.sdd.schema.AdditionalContentType, org.eclipse.cosmos.me.sdd.schema.OperationType)
   */
  public void invokeAction(SDDContext ctxt, ArtifactType artifact, AdditionalContentType content, OperationType operation)
  {
    // Only INSTALL acts; every other operation does nothing.
    switch (operation)
    {
      case INSTALL:
        copyContent(ctxt, artifact, content);
        break;

      default:
        break;
    }
  }
  
  /**
   * Copy the content to the target path
   * 
   * @param ctxt
   *          the SDD context.
   * @param artifact
   *          the current artifact.
   * @param content
   *          the current additional content.
   */
  private void copyContent(SDDContext ctxt, ArtifactType artifact, 
      AdditionalContentType content)
  {
    // Use the first argument to get the target path
    String arg = artifact.getArguments().getArgument().get(0).getValue();
    // The target folder is the first artifact argument after variable substitution. An empty
    // argument list throws IndexOutOfBoundsException, which is not caught here.
    arg = ctxt.substituteVariables(arg);
    try
    {
      // Create a list of substitutions
      Map<String, String> sub = new LinkedHashMap<String, String>();
      // Insertion order is kept, so substitutions run in declaration order and later ones see the
      // output of earlier ones. A repeated pattern keeps its first position but takes the last
      // value.
      for (SubstitutionType substitution : content.getSubstitution())
        sub.put(substitution.getPattern(), ctxt.substituteVariables(substitution.getValue()));

      // Get a path for the content
      ContentType contentType = ctxt.getContentById(content.getContentRef());
      // An unknown content id copies nothing, as the zip handler unpacks nothing for one.
      if (contentType == null)
        return;
      // Get the filename from the URI
      String filename = filePart(URI.create(contentType.getPathname()));
      // A pathname whose URI has no path ends the copy without writing anything.
      if (filename == null)
        return;
      
      // Get the source input stream and the destination path
      InputStream src = ctxt.getInputStreamForPath(contentType.getPathname());
      String dest = arg + File.separator + filename;

      // The target folder need not exist yet
      new File(arg).mkdirs();
      // Open source reader and destination writer
      try (BufferedReader r = new BufferedReader(new InputStreamReader(src));
          BufferedWriter w = new BufferedWriter(new FileWriter(new File(dest))))
      {
        String line;
        while ((line = r.readLine()) != null)
        {
          // The pattern is a regular expression; the value is taken as written.
          for (Map.Entry<String, String> e : sub.entrySet())
            line = line.replaceAll(e.getKey(), Matcher.quoteReplacement(e.getValue()));
          w.write(line);
          w.newLine();
          // Each line is flushed as it is written, so a failure partway leaves the lines already
          // copied in the file.
          w.flush();
        }
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    
  }

  /**
   * Get the last part of a file URI reference.
   * 
   * @param uri
   *          the URI.
   * @return the file part. If the URI does not have a path, the file part
   *         will be null.
   */
  private String filePart(URI uri)
  {
    if (uri == null)
      return null;
    if (uri.getPath() == null)
      return null;
    // "pkg/docs/readme.txt" yields "readme.txt". Trailing empty strings are dropped, so "/" splits
    // to nothing and gives null.
    String[] parts = uri.getPath().split("/");
    if (parts.length == 0)
      return null;
    return parts[parts.length - 1];
  }
}
