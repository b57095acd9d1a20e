/*
 * Stand-in for the EndpointReference class of Apache Muse (org.apache.muse.ws.addressing), which no
 * package registry serves: holds an endpoint address and prints itself as its wsa:EndpointReference XML.
 */
package org.apache.muse.ws.addressing;

import java.net.URI;

public class EndpointReference {

	private final URI address;

	public EndpointReference(URI address) {
		this.address = address;
	}

	public URI getAddress() {
		return address;
	}

	public String toString() {
		return "<wsa:EndpointReference xmlns:wsa=\"http://www.w3.org/2005/08/addressing\"><wsa:Address>"
				+ address.toString().replace("&", "&amp;") + "</wsa:Address></wsa:EndpointReference>";
	}
}
