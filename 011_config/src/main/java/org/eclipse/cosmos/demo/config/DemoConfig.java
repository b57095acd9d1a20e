package org.eclipse.cosmos.demo.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * COSMOS demo configuration tool. Used to set environment variables for the demo.
 *
 */
public class DemoConfig {

	// Tomcat install directory
	private String tomcatDir;
	
	// Tomcat port number
	private String port;
	
	// Hostname of Tomcat service
	private String hostname;
	
	// COSMOS demo install directory
	private String demoDir;
	
	// COSMOS management domain URI
	private String domainURI;
	
	// Broker service URI
	private String brokerURI;
	
	// One reader for every answer, so lines it reads ahead are not lost between questions
	private BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

	/**
	 * Constructor
	 */
	public DemoConfig()	{}
	
	/**
	 * Run the demo configuration tool
	 */
	public void start()
	{
		// Input configuration info for the demo
		getInputs();
		
		// Build demo environment
		String serverURI = "http://" + hostname + ":" + port;
		domainURI = serverURI + "/cosmos/services/domain";
		brokerURI = serverURI + "/cosmos/services/broker";
		
		// Set management domain EPR for broker
		boolean rc = setDomainEPR(tomcatDir + "/webapps/cosmos/WEB-INF/classes/domainEPR.xml");
		// Each step reports its result and carries on, so a failure here does not stop the later
		// files from being edited.
		if (rc)
			System.out.println("Set management domain EPR for broker successfully.");
		else
			System.out.println("Failed to set management domain EPR for broker.");
		
		// Set management domain EPR for Example MDR
		rc = setDomainEPR(tomcatDir + "/webapps/examplemdr/WEB-INF/classes/domainEPR.xml");
		if (rc)
			System.out.println("Set management domain EPR for Example MDR successfully.");
		else
			System.out.println("Failed to set management domain EPR for Example MDR.");
		
		// Set management domain EPR for SML MDR
		rc = setDomainEPR(tomcatDir + "/webapps/smlmdr/WEB-INF/classes/domainEPR.xml");
		if (rc)
			System.out.println("Set management domain EPR for SML MDR successfully.");
		else
			System.out.println("Failed to set management domain EPR for SML MDR.");
		
        // Set management domain EPR for logging data manager
		rc = setDomainEPR(tomcatDir + "/webapps/logging/WEB-INF/classes/domainEPR.xml");
		if (rc)
			System.out.println("Set management domain EPR for logging data manager successfully.");
		else
			System.out.println("Failed to set management domain EPR for logging data manager.");

		// Set CBEData.dir for log CBE events stored in file system
		rc = setCBEDataDir();
		if (rc)
			System.out.println("Set CBEData.dir for logging data manager successfully.");
		else
			System.out.println("Failed to set CBEData.dir for logging data manager.");
		
		// Set management domain EPR for stat data manager
		rc = setDomainEPR(tomcatDir + "/webapps/stat/WEB-INF/classes/domainEPR.xml");
		if (rc)
			System.out.println("Set management domain EPR for stat data manager successfully.");
		else
			System.out.println("Failed to set management domain EPR for stat data manager.");
		
		// Set Derby home
		rc = setDerbyHome();
		if (rc)
			System.out.println("Set derby.system.home for statistical data manager successfully.");
		else
			System.out.println("Failed to set derby.system.home for statistical data manager.");
		
		// Update SML MDR config.properties file
		rc = changeSMLConfigFile();
		if (!rc)
			System.out.println("Failed to update SML MDR config file.");
		else
			System.out.println("Updated SML MDR config file successfully.");
	}
	
	/**
	 * Get programatically input from the command line
	 * @param question The question string
	 * @param acceptedValues The accepted values
	 * @return The user input
	 */
	public String getCommandLineInput(String question, String[] acceptedValues)
    {
		 String input = null;
		 try
		 {
			 boolean matched = false;
			 while (!matched)
			 {
				 System.out.print(question);
				 input = br.readLine();
				 // With no accepted values, the first line read is taken. At end of input readLine
				 // gives null, and that null is returned to the caller.
				 if ((acceptedValues == null) || (input == null))
					 break;

				 for (String acceptedValue : acceptedValues)
				 {
					 // Matching ignores surrounding spaces, yet the untrimmed line is what gets
					 // returned.
					 if (acceptedValue.equals(input.trim()))
					 {
						 matched = true;
						 break;
					 }
				 }
			 }
		 }
		 catch (IOException ioe)
		 {
			 // A read failure ends the whole tool with status 1 instead of returning.
			 System.exit(1);
		 }

		 return input;
    }

	/**
	 * Get the configuration input from user
	 */
	public void getInputs()
	{
		System.out.println("This program will configure some environment variables for the COSMOS demo to run. " +
				"\nWe assume that the Tomcat server and the directory where you unzipped the demo program " +
				"are on the same computer.");

		// Get the installation directory for Tomcat
		do
		{
			// This loop repeats until a usable directory is entered. End of input ends the tool
			// with status 1, as a read failure does.
			tomcatDir = getCommandLineInput("Apache Tomcat install directory: ", null);
			if (tomcatDir == null)
				System.exit(1);
		}
		while (!validateTomcatDir());
		
		// Get the hostname for Tomcat service
		hostname = getCommandLineInput("Hostname of the Tomcat server (e.g. www.eclipse.org): ", null);
		
		// Get the port number for Tomcat
		port = getCommandLineInput("Tomcat port number: ", null);
		
		// Get the installation directory for COSMOS demo
		do
		{
			// Only a directory whose own name is exactly cosmos-demo passes validateDemoDir.
			demoDir = getCommandLineInput("COSMOS Demo install directory: ", null);
			if (demoDir == null)
				System.exit(1);
		}
		while (!validateDemoDir());
	}

	/**
	 * Validate the Tomcat installation directory
	 * @return True if the input is valid, otherwise false
	 */
	private boolean validateTomcatDir()
	{
		if (tomcatDir == null)
			return false;

		File tomcat = new File(tomcatDir);
		if (tomcat.exists() && tomcat.isDirectory())
		{
			// The webapps subdirectory is required because every file this tool edits lives under
			// it.
			File webapps = new File(tomcatDir + "/webapps");
			if (webapps.exists() && webapps.isDirectory())
				return true;
		}

		System.out.println("Invalid Tomcat directory");
		return false;
	}

	/**
	 * Validate the COSMOS demo installation directory
	 * @return True if the input is validate, otherwise false
	 */
	private boolean validateDemoDir()
	{
		File demoLoc = new File(demoDir);
		// The name check is case sensitive: /opt/cosmos-demo passes and /opt/COSMOS-Demo fails.
		if (demoLoc.exists() && demoLoc.isDirectory() && demoLoc.getName().equals("cosmos-demo"))
			return true;

		System.out.println("Invalid COSMOS demo install directory");
		return false;
	}
	
	/**
	 * Replace the Derby.system.home value in catalina.properties file
	 * @return Whether or not the replacement was successful
	 */
    public boolean setDerbyHome()
    {
    	// The file is copied line by line into a temp file, which replaces the original only after
    	// both streams are closed. On an exception the original is left in place and false is
    	// returned.
    	File original = new File(tomcatDir + "/conf/catalina.properties");
    	File temp = new File(tomcatDir + "/conf/catalina.properties.temp");
		BufferedReader in = null;
		BufferedWriter out = null;
		boolean derbyPropertyPresent = false;
		
		try
		{
			in = new BufferedReader(new FileReader(original));
			out = new BufferedWriter(new FileWriter(temp));
			String line = null;
			while (true)
			{
				line = in.readLine();
				if (line == null)
				{
					// No derby.system.home line was seen, so the setting is appended at the end.
					if (!derbyPropertyPresent)
					{
						String path = demoDir + "/database";
						// Backslashes become forward slashes because a backslash is an escape
						// character in properties files. For example, C:\cosmos-demo gives
						// derby.system.home=C:/cosmos-demo/database.
						path = path.replace('\\','/');
						out.write("derby.system.home=" + path);
						out.newLine();
					}
					
					break;
				}
				
				// Replace the derby.system.home with the path of statistical data manager database
				if (line.startsWith("derby.system.home"))
				{
					// Any line starting with this prefix is replaced, even one with a longer key.
					// A commented line starting with '#' does not match, so it is kept and the
					// setting is appended instead.
					String path = demoDir + "/database";
					path = path.replace('\\','/');
					out.write("derby.system.home=" + path);
					derbyPropertyPresent = true;
				}
				else
				{
					out.write(line);
				}
				
				out.newLine();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
				
				if (out != null)
					out.close();
			}
			catch (Exception e)
			{
				//ignore
			}
		}
		
		// This runs only after the finally block has closed the writer, so the buffered output is
		// flushed before the temp file takes the original's place.
		original.delete();
		return temp.renameTo(original);
    }
    
    /**
     * Replace the CBEData.dir value in config.properties file
     * @return Whether or not the replacement was successful
     */
    public boolean setCBEDataDir()
    {
    	File original = new File(tomcatDir + "/webapps/logging/WEB-INF/classes/config.properties");
    	// Despite the .backup name, this is the working copy that replaces config.properties
    	// below.
    	File temp = new File(tomcatDir + "/webapps/logging/WEB-INF/classes/config.properties.backup");
		BufferedReader in = null;
		BufferedWriter out = null;
		
		try
		{
			in = new BufferedReader(new FileReader(original));
			out = new BufferedWriter(new FileWriter(temp));
			String line = null;
			while (true)
			{
				line = in.readLine();
				// Unlike setDerbyHome, nothing is appended when the file has no CBEData.dir line.
				if (line == null)
					break;
								
				// Replace the CBEData.dir with a local path
				if (line.startsWith("CBEData.dir"))
				{
					String path = tomcatDir + "/webapps/logging/WEB-INF/classes/logs";
					path = path.replace('\\','/');
					out.write("CBEData.dir=" + path);
				}
				else
				{
					out.write(line);
				}
				
				out.newLine();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
				
				if (out != null)
					out.close();
			}
			catch (Exception e)
			{
				//ignore
			}
		}
		
		original.delete();
		return temp.renameTo(original);
    }
    
    /**
     * Replace the wsa:Address in the domainEPR.xml file with COSMOS service address
     * @param eprFilePath The eprFilePath
     * @return Whether or not the replacement is successful
     */
	public boolean setDomainEPR(String eprFilePath)
	{
		File eprFile = new File(eprFilePath);
		// A missing file is reported as failure and is not created.
		if (!eprFile.exists())
			return false;
			
    	try
		{
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		// Do not resolve external entities
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		Document doc = dbf.newDocumentBuilder().parse(eprFile);
			// This matches the literal qualified name, so the file must use the wsa prefix. Only
			// the first match is changed.
			NodeList nodeList = doc.getDocumentElement().getElementsByTagName("wsa:Address");
			
			// With no such element the document is still written back, with its content unchanged.
			if (nodeList.getLength() > 0)
			{
				Element addrNode = (Element)nodeList.item(0);
				addrNode.setTextContent(domainURI);
			}
			
			// The whole file has been parsed before this point, which matters because opening a
			// FileOutputStream on it truncates it.
			try (FileOutputStream os = new FileOutputStream(eprFilePath))
			{
				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer trans = tf.newTransformer();
				trans.transform(new DOMSource(doc.getDocumentElement()), new StreamResult(os));
			}
		}
		catch (Exception e)
		{
			 e.printStackTrace();
			 return false;
		}
		
		return true;
	}

	/**
	 * Modify the root.directory of config.properties file in SML MDR
	 * @return Whether of not the operation is successful
	 */
	public boolean changeSMLConfigFile()
	{
		File original = new File(tomcatDir + "/webapps/smlmdr/WEB-INF/classes/config.properties");
    	File temp = new File(tomcatDir + "/webapps/smlmdr/WEB-INF/classes/config.properties.temp");
		BufferedReader in = null;
		BufferedWriter out = null;
		
		try
		{
			in = new BufferedReader(new FileReader(original));
			out = new BufferedWriter(new FileWriter(temp));
			String line = null;
			while (true)
			{
				line = in.readLine();
				// Unlike setDerbyHome, nothing is appended when the file has no root.directory
				// line.
				if (line == null)
					break;
								
				// Replace the root.directory with a local path
				if (line.startsWith("root.directory"))
				{
					String path = tomcatDir + "/webapps/smlmdr/sml-repository";
					path = path.replace('\\','/');
					out.write("root.directory=" + path);
				}
				else
				{
					out.write(line);
				}
				
				out.newLine();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
				
				if (out != null)
					out.close();
			}
			catch (Exception e)
			{
				//ignore
			}
		}
		
		original.delete();
		return temp.renameTo(original);
	}

	/**
	 * Entry of the demo configuration tool application
	 * @param args	Given arguments
	 */
	public static void main(String[] args)
	{
		DemoConfig dc = new DemoConfig();
		dc.start();
	}
}
