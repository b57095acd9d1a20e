/*
 * Decides whether a constraint can be met by checking free disk space under a directory.
 * Constraints are sorted by their type, and only the consumption type does real work: the first
 * name ending in AvailableSpace is checked against the directory named by the constraint's
 * resource. The requested value is scaled by 512 and compared with the free bytes reported by an
 * OS command, which is `dir` on Windows and `df -P -B1` elsewhere. Both the ResolutionObject and
 * the Constraint are then accepted or rejected. The property, version and capacity types only
 * print a message and return an undecided resolution.
 */
package org.eclipse.cosmos.me.sdd.cim.profile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.eclipse.cosmos.me.sdd.cr.Constraint;
import org.eclipse.cosmos.me.sdd.cr.IResolver;
import org.eclipse.cosmos.me.sdd.schema.ext.ResolutionObject;

public class FileSystemResolver implements IResolver 
{

  /* (non-Javadoc)
   * @see org.eclipse.cosmos.me.sdd.cr.IResolver#resolve(org.eclipse.cosmos.me.sdd.cr.Constraint)
   */
  public ResolutionObject resolve(Constraint constraint) 
  {
    ResolutionObject resolution = new ResolutionObject();
    // The type is matched without regard to case, and a type matching none of the four returns the
    // fresh resolution undecided.
    if ( constraint.getType().equalsIgnoreCase("property") ) 
    {
      return resolveProperty( constraint, resolution );
    } 
    else if ( constraint.getType().equalsIgnoreCase("version") ) 
    {
      return resolveVersion( constraint, resolution );
    } 
    else if ( constraint.getType().equalsIgnoreCase("capacity") )
    {
      return resolveCapacity( constraint, resolution );
    } 
    else if ( constraint.getType().equalsIgnoreCase("consumption") ) 
    {
      return resolveConsumption( constraint, resolution );
    }
    return resolution;
  }
  
  private ResolutionObject resolveConsumption(Constraint constraint, ResolutionObject resolution) {
    // Only the first matching name is resolved, and later names are ignored; with no match the
    // resolution stays undecided.
    for ( String name : constraint.getNames() ) {
      if ( name.endsWith("AvailableSpace") ) {
        return resolveFileSystemAvailableSpace( name, constraint, resolution );
      }
    }
    return resolution;
  }

  private ResolutionObject resolveCapacity(Constraint constraint, ResolutionObject resolution) {
    // Not implemented
    System.out.println( "FileSystemResolver.resolveCapacity() - not implemented." );
    return resolution;
  }

  private ResolutionObject resolveVersion(Constraint constraint, ResolutionObject resolution) {
    // Not implemented
    System.out.println( "FileSystemResolver.resolveVersion() - not implemented." );
    return resolution;
  }

  private ResolutionObject resolveProperty(Constraint constraint, ResolutionObject resolution) {
    // Not implemented
    System.out.println( "FileSystemResolver.resolveProperty() - not implemented." );
    return resolution;
  }
  
  private ResolutionObject resolveFileSystemAvailableSpace(String name, Constraint constraint, ResolutionObject resolution) 
  {
    String directory = constraint.getResource();
    File f = new File( directory );
    // A missing path, or one that is a plain file, leaves both objects undecided rather than
    // rejected.
    if ( f.exists() && f.isDirectory() ) {

      String[] values = constraint.getValues(name);
      // Only the first value is used, and it is scaled by 512, so a value of "100" asks for 51200
      // bytes; a non-numeric value makes Long.parseLong throw NumberFormatException.
      long requestedSize = Long.parseLong( values[0] ) ;
      requestedSize *= 512;
      
      long freeSpace = getFreeSpace( directory );
      // The comparison is strict, so free space exactly equal to the request rejects. When
      // getFreeSpace fails it returns 0, which rejects any non-negative request.
      if ( freeSpace > requestedSize ) {
        resolution.accept();
        constraint.accept();
      }
      else {
        resolution.reject();
        constraint.reject();
      }
    }
    return resolution;
  }
  
  private long getFreeSpace(String directoryName) {
    long availableSpace = 0;
    try
    {
      String os = System.getProperty("os.name");
      
      String path = new File( directoryName ).getAbsolutePath();
      String[] command;
      if (os.contains("Windows"))
      {
          // The path is wrapped in double quotes for cmd.exe, so a path that already holds a quote
          // returns 0 without running the command.
          if ( path.indexOf('"') >= 0 ) return 0;
          command = new String[] { "cmd.exe", "/c", "dir", "\"" + path + "\"" };
      }
      else // linux/unix: one line per file system, sizes in bytes
          command = new String[] { "df", "-P", "-B1", path };
      
      Runtime runtime = Runtime.getRuntime();
      Process process = runtime.exec(command);
      if ( process == null ) return 0;
      
      BufferedReader inStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line=null;
      String output=null;
      
      try {
        // Only the last line of output is kept. For `df -P` this is the row for the path's file
        // system, and for `dir` it is the closing "Dir(s) ... bytes free" summary.
        while((line=inStream.readLine()) != null)
            output = line;
      } finally {
        // Also closes the process's streams
        process.destroy();
      }
 
      if (os.contains("Windows"))
          availableSpace = windowsFreeSpace(output);
      else // linux/unix
          availableSpace = unixFreeSpace(output);
      
    } catch (final Exception p_Ex) {
      // Any exception while starting the command, reading its output or parsing it gives 0 free
      // bytes.
      return 0;
    }
    return availableSpace;
  }
  
  /**
   * Reads the fourth whitespace-separated token of the last line, the available bytes.
   */
  private long unixFreeSpace(String output) {
    long availableSpace = 0;
	  if ( output != null) {
      String availableSpaceStr = output.trim();
      
      String[] tokens = availableSpaceStr.split("\\s+");
      
      //      Filesystem    1-blocks   Used Available Capacity Mounted on
      // -------------------------------------------------
      //      /dev/sda1   478250916 418827976  35510960  92% /
      int idx = 3;
      // For the row "/dev/sda1 478250916 418827976 35510960 92% /", tokens[3] is 35510960, which
      // is in bytes because of -B1. A row with fewer than four tokens, or a non-numeric fourth
      // token, gives 0.
      if ( idx < tokens.length ) {
        try {  
          availableSpace = Long.parseLong( tokens[idx++].trim() );
        }
        catch( NumberFormatException ex ) {
          // not a number, no free space reported
        }
      }
	  }
	  return availableSpace;
  }
  
  private long windowsFreeSpace(String output) {
    long availableSpace = 0;
	  if ( output != null) {
      String line = output.trim();
      // Dots and commas are stripped to drop thousands separators, so "2 Dir(s) 1.234.567 bytes
      // free" gives 1234567. Splitting on single spaces leaves empty tokens, which fail to parse
      // and are skipped, and starting at index 1 skips the leading directory count.
      line = line.replaceAll( "\\.", "" );
      line = line.replaceAll( ",", "" );
      String[] tokens = line.split(" ");
      
      // DirectoryName 2 Dir(s)              257 bytes
      int idx = 1;
      while ( idx < tokens.length ) {
        try {  
          availableSpace = Long.parseLong( tokens[idx++] );
          break;
        }
        catch( NumberFormatException ex ) {
          // not a number, try the next token
        }
      }
	  }
	  return availableSpace;
  }
  
}
