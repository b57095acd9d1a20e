/*
 * Builds an endpoint reference to a fixed local domain address, registers through
 * ManagementDomainClient, then prints every service string it returns.
 */
package org.eclipse.cosmos.dc.management.domain.client;

import java.net.URI;

import org.apache.muse.ws.addressing.EndpointReference;

public class Test {

	public static void main(String[] args) {
		try {
			URI address = URI.create("http://localhost:8080/cosmos/services/domain");
			EndpointReference epr = new EndpointReference(address);
			System.out.println(epr);
			ManagementDomainClient client = new ManagementDomainClient(epr);
			client.register();
			String[] eprs = client.getAllServices();
			for (String service : eprs) {
				System.out.println(service);
			}
		} catch (Throwable error) {
			// Catching Throwable means errors as well as exceptions are only printed, and main
			// then returns normally.
			error.printStackTrace();
		}
	}
}
