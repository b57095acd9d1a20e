/*
 * Stand-in for the management domain service (register, getAllServices) and the service finder service
 * (getDataManagers, getServices): answers SOAP 1.1 over HTTP on 127.0.0.1 with the JDK's HTTP server, on
 * every path. The operation is the local name of the request's body element; the reply element is that name
 * plus "Response", in the request element's namespace. The services held are the data managers given at
 * start followed by the addresses registered since, kept in memory only.
 *
 * Start: java -cp stubs/target/classes stubs.StandInServer [port [name=address ...]]   (port 8080 by default)
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInServer implements HttpHandler {

	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String WSA = "http://www.w3.org/2005/08/addressing";

	private final Map<String, String> dataManagers;
	private final Set<String> services = new LinkedHashSet<>();

	/** dataManagers maps each data manager's name to its address. */
	public StandInServer(Map<String, String> dataManagers) {
		this.dataManagers = dataManagers;
		services.addAll(dataManagers.values());
	}

	/** Listens on 127.0.0.1 at port (0 for any free one) until the returned server is stopped. */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Node operation = envelope.getElementsByTagNameNS(SOAP, "Body").item(0).getFirstChild();
			while (operation.getNodeType() != Node.ELEMENT_NODE) {
				operation = operation.getNextSibling();
			}
			body = answer((Element) operation);
		} catch (Exception e) {
			status = 500;
			body = "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + escape(e.toString())
					+ "</faultstring></soapenv:Fault>";
		}
		byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"" + SOAP + "\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private String answer(Element operation) {
		StringBuilder content = new StringBuilder();
		switch (operation.getLocalName()) {
		case "register":
			NodeList addresses = operation.getElementsByTagNameNS(WSA, "Address");
			for (int i = 0; i < addresses.getLength(); i++) {
				services.add(addresses.item(i).getTextContent().trim());
			}
			break;
		case "getAllServices":
		case "getServices":
			for (String address : services) {
				content.append(reference(address));
			}
			break;
		case "getDataManagers":
			for (Map.Entry<String, String> manager : dataManagers.entrySet()) {
				content.append("<r:dataManager name=\"").append(escape(manager.getKey())).append("\">")
						.append(reference(manager.getValue())).append("</r:dataManager>");
			}
			break;
		default:
			throw new IllegalArgumentException("unknown operation " + operation.getLocalName());
		}
		String name = "r:" + operation.getLocalName() + "Response";
		return "<" + name + " xmlns:r=\"" + escape(operation.getNamespaceURI()) + "\">" + content + "</" + name + ">";
	}

	private static String reference(String address) {
		return "<wsa:EndpointReference xmlns:wsa=\"" + WSA + "\"><wsa:Address>" + escape(address)
				+ "</wsa:Address></wsa:EndpointReference>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Map<String, String> dataManagers = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] manager = args[i].split("=", 2);
			dataManagers.put(manager[0], manager[1]);
		}
		new StandInServer(dataManagers).start(port);
		System.out.println("Listening on http://127.0.0.1:" + port + "/ with data managers " + dataManagers);
	}
}
