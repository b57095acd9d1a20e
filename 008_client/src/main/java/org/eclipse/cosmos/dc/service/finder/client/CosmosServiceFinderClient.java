/*
 * Sends SOAP queries through Axis2 to a service finder endpoint and returns each raw response
 * element. The constructor binds one ServiceClient to the endpoint address, and each query builds
 * an empty element in the servicefinder namespace and sends it with a blocking sendReceive. main
 * runs both queries in turn and prints the results.
 */
package org.eclipse.cosmos.dc.service.finder.client;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;

public class CosmosServiceFinderClient {
	
	private EndpointReference epr;
	/**
	 * Created once and reused for every request, keeping the options set in the constructor.
	 */
	private ServiceClient sender;
	
	public CosmosServiceFinderClient(String eprstr) throws AxisFault {
		this.epr = new EndpointReference(eprstr);
		
		Options options = new Options();
		options.setTo(this.epr);
		options.setTransportInProtocol("http");
		
		this.sender = new ServiceClient();
		this.sender.setOptions(options);
	}
	
	public OMElement getDataManagers() throws AxisFault {
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace omNs = fac.createOMNamespace("http://www.eclipse.org/cosmos/servicefinder", "tns");
		// The request has no child content; the operation is named only by this element's local
		// name and namespace.
		OMElement getDataManagersRequest = fac.createOMElement("getDataManagers", omNs);
		return sender.sendReceive(getDataManagersRequest);
	}
	
	public OMElement getServices() throws AxisFault {
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace omNs = fac.createOMNamespace("http://www.eclipse.org/cosmos/servicefinder", "tns");
		OMElement getServicesRequest = fac.createOMElement("getServices", omNs);
		return sender.sendReceive(getServicesRequest);
	}
	
	public static void main(String[] args) {
		try {
			// Only the first argument is read; without one, the built-in address is used.
			String epr = args.length > 0 ? args[0] : "http://finder-host.example:8080/servicefinder/services/CosmosServiceFinder";
			
			CosmosServiceFinderClient client = new CosmosServiceFinderClient(epr);
			
			OMElement result1 = client.getDataManagers();
			System.out.println(result1);
			
			OMElement result2 = client.getServices();
			System.out.println(result2);
		}
		catch (Exception e) {
			// A failure in getDataManagers is printed here and skips the getServices call.
			e.printStackTrace();
		}
	}
	
}
