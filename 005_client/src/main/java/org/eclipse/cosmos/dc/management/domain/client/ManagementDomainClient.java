/*
 * Sends register and getAllServices requests as Axiom elements through Axis2 to the address held
 * by the endpoint reference. The constructor fixes that address once in the ServiceClient options,
 * so both calls go to the same place. register sends the client's own address wrapped in a
 * WS-Addressing EndpointReference, and getAllServices reads the Address of each child reference in
 * the reply.
 */
package org.eclipse.cosmos.dc.management.domain.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.muse.ws.addressing.EndpointReference;

/**
 * Talks to the management domain at the address of the endpoint reference given at construction,
 * one request element per operation.
 */
public class ManagementDomainClient {

	private static final String DOMAIN_NS = "urn:management-domain";
	private static final String WSA_NS = "http://www.w3.org/2005/08/addressing";

	/**
	 * Used both as the destination and as the reference that register announces to the domain.
	 */
	private EndpointReference epr;
	private ServiceClient sender;

	public ManagementDomainClient(EndpointReference epr) throws AxisFault {
		this.epr = epr;

		Options options = new Options();
		// Only the address string is carried into the Axis2 reference; nothing else from the Muse
		// reference goes with it.
		options.setTo(new org.apache.axis2.addressing.EndpointReference(epr.getAddress().toString()));
		// Sets the protocol for incoming responses to HTTP.
		options.setTransportInProtocol("http");

		this.sender = new ServiceClient();
		this.sender.setOptions(options);
	}

	/**
	 * Registers the endpoint reference this client was made with at the domain.
	 */
	public void register() throws AxisFault {
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace wsa = fac.createOMNamespace(WSA_NS, "wsa");
		OMElement registerRequest = fac.createOMElement("register", fac.createOMNamespace(DOMAIN_NS, "dom"));
		OMElement reference = fac.createOMElement("EndpointReference", wsa, registerRequest);
		// The domain receives the address only, nested as dom:register / wsa:EndpointReference /
		// wsa:Address.
		fac.createOMElement("Address", wsa, reference).setText(epr.getAddress().toString());
		// The reply is not read; a failed call surfaces as an AxisFault.
		sender.sendReceive(registerRequest);
	}

	/**
	 * Returns the address of every service the domain holds.
	 */
	public String[] getAllServices() throws AxisFault {
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMElement getAllServicesRequest = fac.createOMElement("getAllServices", fac.createOMNamespace(DOMAIN_NS, "dom"));
		OMElement result = sender.sendReceive(getAllServicesRequest);
		List<String> addresses = new ArrayList<String>();
		// Addresses keep the order of the reply's children, and a reply with no children gives an
		// empty array.
		for (Iterator<OMElement> references = result.getChildElements(); references.hasNext();) {
			// Each child must have a wsa:Address child, since its text is read without a check.
			addresses.add(references.next().getFirstChildWithName(new QName(WSA_NS, "Address")).getText());
		}
		return addresses.toArray(new String[addresses.size()]);
	}
}
