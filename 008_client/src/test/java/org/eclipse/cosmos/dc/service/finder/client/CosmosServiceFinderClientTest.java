package org.eclipse.cosmos.dc.service.finder.client;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.axis2.AxisFault;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.StandInServer;

public class CosmosServiceFinderClientTest {

	private static final String REFERENCE = "<wsa:EndpointReference xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">"
			+ "<wsa:Address>%s</wsa:Address></wsa:EndpointReference>";

	@Test
	public void mainPrintsTheDataManagersAndServicesTheFinderHolds() throws Exception {
		// A LinkedHashMap keeps stat ahead of logging, which the expected output relies on.
		Map<String, String> managers = new LinkedHashMap<String, String>();
		managers.put("stat", "http://localhost:1/stat");
		managers.put("logging", "http://localhost:1/logging");
		HttpServer server = new StandInServer(managers).start(0);
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// main prints to System.out, so the stream is swapped for a buffer; finally puts it
			// back and stops the server even if main throws.
			System.setOut(new PrintStream(buffer, true));
			CosmosServiceFinderClient.main(new String[] { "http://localhost:" + server.getAddress().getPort() + "/finder" });
		} finally {
			System.setOut(out);
			server.stop(0);
		}
		String stat = String.format(REFERENCE, "http://localhost:1/stat");
		String logging = String.format(REFERENCE, "http://localhost:1/logging");
		String ns = " xmlns:r=\"http://www.eclipse.org/cosmos/servicefinder\">";
		// Two lines are expected: the data managers response, with each reference wrapped and
		// named, then the services response, with the bare references in the same order. Platform
		// line separators are turned into "\n" before the comparison.
		assertEquals("<r:getDataManagersResponse" + ns + "<r:dataManager name=\"stat\">" + stat + "</r:dataManager>"
				+ "<r:dataManager name=\"logging\">" + logging + "</r:dataManager></r:getDataManagersResponse>\n"
				+ "<r:getServicesResponse" + ns + stat + logging + "</r:getServicesResponse>\n",
				buffer.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test(expected = AxisFault.class)
	public void callWhereNothingListensEndsInAxisFault() throws Exception {
		int port;
		// The port comes from a socket bound to port 0 and then closed, so nothing is listening
		// there when the client calls.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		new CosmosServiceFinderClient("http://localhost:" + port + "/finder").getServices();
	}
}
