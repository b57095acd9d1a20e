package org.eclipse.cosmos.demo.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BrokerEPR {
	
	// One reader for every answer, so lines it reads ahead are not lost between questions
	private static final BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
	
	/**
	 * Prompts until the trimmed line equals one of acceptedValues. With acceptedValues null, the
	 * first line is returned unchecked. An IOException or the end of input ends the process with
	 * status 1.
	 */
	public static String getCommandLineInput(String question, String[] acceptedValues) {
		String input = null;
		try {
			boolean matched = false;
			while (!matched) {
				System.out.print(question);
				input = br.readLine();
				if (input == null) System.exit(1);
				input = input.trim();
				if (acceptedValues == null) break;
				for (String acceptedValue: acceptedValues) {
					if (acceptedValue.equals(input)) {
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
	
	
	public static void main(String[] args) {
		String hostname = getCommandLineInput("Hostname (e.g. www.eclipse.org): ", null); 
		String port = getCommandLineInput("Tomcat port number: ", null);
		String brokerURI = "http://" + hostname + ":" + port + "/cosmos/services/broker";
		System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		System.out.println("<wsa:EndpointReference xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">");
		System.out.println("  <wsa:Address>" + brokerURI + "</wsa:Address>");
		System.out.println("</wsa:EndpointReference>");
		
	}
	
}
