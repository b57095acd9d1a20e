/*
 * Interactive setup tool for the COSMOS demo. It asks for a Tomcat directory, host, port and demo
 * directory, then points several deployed files at the management domain service. getInputs fills
 * the fields that every later step reads, so start runs it before anything else. Each
 * domainEPR.xml has the text of its first wsa:Address element replaced with the domain URI. Three
 * properties files get one key rewritten by copying them to a .backup file, then deleting the
 * original and renaming the copy into its place. Each step prints its own success or failure, and
 * a failure never stops the steps after it.
 */
package org.eclipse.cosmos.demo.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DemoConfig {
	private String tomcatDir;
	private String port;
	private String hostname;
	private String demoDir;
	private String domainURI;
	private String brokerURI;
	// One reader for every answer, so lines it reads ahead are not lost between questions
	private BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
	
	
	public DemoConfig() {
	}
	
	/**
	 * Runs the steps in a fixed order and never aborts early. A missing or unwritable file only
	 * changes that step's printed message.
	 */
	public void start() {
		this.getInputs();
		String serverURI = "http://" + this.hostname + ":" + this.port;
		this.domainURI = serverURI + "/cosmos/services/domain";
		this.brokerURI = serverURI + "/cosmos/services/broker";
		
		boolean rc = setDomainEPR(this.tomcatDir + "/webapps/cosmos/WEB-INF/classes/domainEPR.xml");
		if (rc) {
			System.out.println("Set management domain EPR for broker successfully.");
		} else {
			System.out.println("Failed to set management domain EPR for broker.");
		}

		rc = setDomainEPR(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.example.mdr_1.0.0/META-INF/domainEPR.xml");
		if (rc) {
			System.out.println("Set management domain EPR for Example MDR successfully.");
		} else {
			System.out.println("Failed to set management domain EPR for Example MDR.");
		}
		
		rc = setDomainEPR(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.rm.sml.mdr_1.0.0/META-INF/domainEPR.xml");
		if (rc) {
			System.out.println("Set management domain EPR for SML MDR successfully.");
		} else {
			System.out.println("Failed to set management domain EPR for SML MDR.");
		}		

		rc = setDomainEPR(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.dc.logging.datamgr_1.0.0/META-INF/domainEPR.xml");
		if (rc) {
			System.out.println("Set management domain EPR for logging data manager successfully.");
		} else {
			System.out.println("Failed to set management domain EPR for logging data manager.");
		}		

		rc = setCBEDataDir();
		if (rc) {
			System.out.println("Set CBEData.dir for logging data manager successfully.");
		} else {
			System.out.println("Failed to set CBEData.dir for logging data manager.");
		}	

		rc = setDomainEPR(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.dc.stat.datamgr_1.0.0/META-INF/domainEPR.xml");
		if (rc) {
			System.out.println("Set management domain EPR for stat data manager successfully.");
		} else {
			System.out.println("Failed to set management domain EPR for stat data manager.");
		}		
		
		rc = setDerbyHome();
		if (rc) {
			System.out.println("Set derby.system.home for statistical data manager successfully.");
		} else {
			System.out.println("Failed to set derby.system.home for statistical data manager.");
		}
		
		if (!changeSMLConfigFile()) {
			System.out.println("Failed to update SML MDR config file.");
		} else {
			System.out.println("Updated SML MDR config file successfully.");
		}
	}
	
	/**
	 * Returns the raw, untrimmed line, but the comparison with acceptedValues uses the trimmed
	 * text. When acceptedValues is null, the first line is returned without a check. At end of
	 * input it returns null, and an IOException exits the process with status 1.
	 */
	public String getCommandLineInput(String question, String[] acceptedValues) {
		String input = null;
		try {
			boolean matched = false;
			while (!matched) {
				System.out.print(question);
				input = br.readLine();
				if (acceptedValues == null || input == null) break;
				for (String acceptedValue: acceptedValues) {
					if (acceptedValue.equals(input.trim())) {
						matched = true;
						break;
					}
				}
			}
		} catch (IOException ioe) {
			System.exit(1);
		}
		return input;
	}
	
	/**
	 * Only the two directories are validated, and each is asked for again until it passes.
	 * Hostname and port are taken as they come and may be null at end of input.
	 */
	public void getInputs() {
		System.out.println("This program will configure some environment variables for the COSMOS demo to run" +
				"We assume that the Tomcat server and the directory where you unzipped the demo program are on the same computer.");
		
		do {
			tomcatDir = getCommandLineInput("Apache Tomcat install directory: ", null);
			// End of input ends the tool with status 1, as a read failure does
			if (tomcatDir == null) System.exit(1);
		} while (!validateTomcatDir());
				
		hostname = getCommandLineInput("Hostname of the Tomcat server (e.g. www.eclipse.org): ", null); 
		port = getCommandLineInput("Tomcat port number: ", null);
		
		do {
			demoDir = getCommandLineInput("COSMOS Demo install directory: ", null);
			if (demoDir == null) System.exit(1);
		} while (!validateDemoDir());
	}
	
	/**
	 * Besides existing as a directory, the Tomcat path must contain a webapps directory, because
	 * start writes under webapps/cosmos.
	 */
	private boolean validateTomcatDir() {
		if (this.tomcatDir == null) return false;
		File tomcat = new File(this.tomcatDir);
		
		if (!tomcat.exists() || !tomcat.isDirectory()) {
			System.out.println("Invalid Tomcat directory");
			return false;
		}
		
		File webapps = new File(this.tomcatDir + "/webapps");
		if (!webapps.exists() || !webapps.isDirectory()) {
			System.out.println("Invalid Tomcat directory");
			return false;
		}
		return true;
	}
	
	private boolean validateDemoDir() {
		File demoLoc = new File(this.demoDir);
		// The last path component must be exactly "cosmos-demo". For example, /opt/cosmos-demo
		// passes, while /opt/demo fails even if it exists.
		if (!demoLoc.exists() || !demoLoc.isDirectory() || !demoLoc.getName().equals("cosmos-demo")) {
			System.out.println("Invalid COSMOS demo install directory");
			return false;
		}
		return true;
	}
	
	/**
	 * Streams config.ini into config.ini.backup line by line and swaps the copy in. Any line
	 * starting with derby.system.home is replaced, and all other lines are copied unchanged. With
	 * demoDir C:\cosmos-demo, the new line reads derby.system.home=C:/cosmos-demo/database.
	 */
	public boolean setDerbyHome() {
		File original = new File(this.demoDir + "/DataManagers/configuration/config.ini");
		File temp = new File(this.demoDir + "/DataManagers/configuration/config.ini.backup");
	
		BufferedReader in = null;
		BufferedWriter out = null;
	    
		try {
			in = new BufferedReader(new FileReader(original));
			out = new BufferedWriter(new FileWriter(temp));
			String line = null;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("derby.system.home")) {
					String path = this.demoDir + "/database";
					// replace all backslashes with forward slashes in the path for windows
					path = path.replace('\\', '/');
					out.write("derby.system.home=" + path); 
				} else {
					out.write(line);
				}
				// newLine writes the platform line separator, so the rewritten file uses it even
				// if the original used another.
				out.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {}
		}
		
		// renameTo onto an existing file behaves differently across platforms, so the original is
		// removed first. If the rename then fails, the content survives only in the .backup file.
		// The method returns the rename result.
		original.delete();
		return temp.renameTo(original);
	}
	
	
	/**
	 * Uses the same copy-and-swap scheme as setDerbyHome. Here the key is CBEData.dir, pointed at
	 * the logs folder inside the logging data manager plugin.
	 */
	public boolean setCBEDataDir() {
		File original = new File(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.dc.logging.datamgr_1.0.0/META-INF/config.properties");
		File temp = new File(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.dc.logging.datamgr_1.0.0/META-INF/config.properties.backup");
	
		BufferedReader in = null;
		BufferedWriter out = null;
	    
		try {
			in = new BufferedReader(new FileReader(original));
			out = new BufferedWriter(new FileWriter(temp));
			String line = null;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("CBEData.dir")) {
					String path = this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.dc.logging.datamgr_1.0.0/logs";
					// replace all backslashes with forward slashes in the path for windows
					path = path.replace('\\', '/');
					out.write("CBEData.dir=" + path); 
				} else {
					out.write(line);
				}
				out.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {}
		}		
		
		// The result depends only on the rename. An earlier read or write failure has already
		// returned false before this point.
		original.delete();
		return temp.renameTo(original);
	}
	
	
	/**
	 * A missing file gives false without any message. The parser is not namespace aware, so the
	 * element is found by its literal qualified name, and the prefix must be exactly "wsa". If no
	 * such element exists, the document is still written back unchanged and true is returned.
	 */
	public boolean setDomainEPR(String eprFilePath) {
		File eprFile = new File(eprFilePath);
		if (!eprFile.exists()) return false;
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// EPR files need no external entities; keep them from being resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(eprFile);

			// Only the first matching element is changed. Any later wsa:Address elements keep
			// their old text.
			NodeList nodeList = doc.getDocumentElement().getElementsByTagName("wsa:Address");
		    if (nodeList.getLength() > 0) {
		        Element addrNode = (Element)nodeList.item(0);
		        addrNode.setTextContent(this.domainURI);
		    }
	        // Opening the stream truncates the file before serializing. If the transform fails,
	        // the file may be left empty or partial, and false is returned.
	        try (FileOutputStream os = new FileOutputStream(eprFilePath)) {
		        TransformerFactory tf  = TransformerFactory.newInstance();
		        Transformer trans  = tf.newTransformer();
		        // The default Transformer copies the tree unchanged, so everything except the
		        // replaced address text is rewritten as parsed.
		        trans.transform(new DOMSource(doc.getDocumentElement()), new StreamResult(os));
	        }

	        return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
	}
	
		
	/**
	 * Uses the same copy-and-swap scheme again. Lines starting with root.directory are pointed at
	 * the sml-repository folder of the SML MDR plugin.
	 */
	public boolean changeSMLConfigFile() {
		File original = new File(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.rm.sml.mdr_1.0.0/META-INF/config.properties");
		File temp = new File(this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.rm.sml.mdr_1.0.0/META-INF/config.properties.backup");
	
		BufferedReader in = null;
		BufferedWriter out = null;
	    
		try {
			in = new BufferedReader(new FileReader(original));
			out = new BufferedWriter(new FileWriter(temp));
			String line = null;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("root.directory")) {
					String path = this.demoDir + "/DataManagers/plugins/org.eclipse.cosmos.rm.sml.mdr_1.0.0/sml-repository";
					// replace all backslashes with forward slashes in the path for windows
					path = path.replace('\\', '/');
					out.write("root.directory=" + path); 
				} else {
					out.write(line);
				}
				out.newLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {}
		}		
		
		original.delete();
		return temp.renameTo(original);
	}


	/**
	 * Takes no arguments. All configuration comes from standard input through start.
	 */
	public static void main(String[] args) {
		DemoConfig demoConfig = new DemoConfig();
		demoConfig.start();
		
	}
	
	
	
}
