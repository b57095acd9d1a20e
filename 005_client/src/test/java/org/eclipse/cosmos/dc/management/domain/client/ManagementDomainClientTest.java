package org.eclipse.cosmos.dc.management.domain.client;

import static org.junit.Assert.assertArrayEquals;

import java.net.URI;
import java.util.Collections;

import org.apache.muse.ws.addressing.EndpointReference;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.StandInServer;

public class ManagementDomainClientTest {

	@Test
	public void registeredAddressIsAmongAllServices() throws Exception {
		HttpServer server = new StandInServer(Collections.singletonMap("stat", "http://localhost:1/stat")).start(0);
		try {
			// The client's own address is also where it sends its requests, so the address that
			// gets registered points back at this same server.
			String address = "http://localhost:" + server.getAddress().getPort() + "/cosmos/services/domain";
			ManagementDomainClient client = new ManagementDomainClient(new EndpointReference(URI.create(address)));
			assertArrayEquals(new String[] { "http://localhost:1/stat" }, client.getAllServices());
			client.register();
			assertArrayEquals(new String[] { "http://localhost:1/stat", address }, client.getAllServices());
		} finally {
			server.stop(0);
		}
	}
}
