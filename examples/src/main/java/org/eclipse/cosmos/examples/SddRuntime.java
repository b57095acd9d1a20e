package org.eclipse.cosmos.examples;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cosmos.me.sdd.cr.Constraint;
import org.eclipse.cosmos.me.sdd.cr.IResolver;
import org.eclipse.cosmos.me.sdd.op.IOperationHandler;
import org.eclipse.cosmos.me.sdd.op.listener.EntryData;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationProgressListener;
import org.eclipse.cosmos.me.sdd.op.listener.event.IRegistry;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationProgress;
import org.eclipse.cosmos.me.sdd.schema.AdditionalContentType;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.ContentType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.eclipse.cosmos.me.sdd.schema.ext.SDDContext;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The SDD runtime's part, in the OSGi host: reads a package's descriptor fragment with JAXB, invokes
 * for each artifact the operation handlers whose qname service property is the artifact's type, with
 * a progress listener added through IRegistry, and asks the IResolver service about constraints. Its
 * main makes a small package in a temporary folder, installs it and prints what happened.
 */
public class SddRuntime {

	static final String NS = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor";

	/** The package's descriptor fragment: its contents and the artifacts to act on, by type. */
	private static final String DESCRIPTOR = """
			<sdd:Package xmlns:sdd="http://docs.oasis-open.org/sdd/ns/deploymentDescriptor">
			  <sdd:Content id="app" pathname="files/app.zip"/>
			  <sdd:Content id="settings" pathname="files/settings.txt"/>
			  <sdd:InstallArtifact type="Zip" contentRef="app">
			    <sdd:Arguments><sdd:Argument value="$(InstallDir)"/></sdd:Arguments>
			  </sdd:InstallArtifact>
			  <sdd:InstallArtifact type="AdditionalContent">
			    <sdd:Arguments><sdd:Argument value="$(InstallDir)"/></sdd:Arguments>
			    <sdd:AdditionalContent contentRef="settings">
			      <sdd:Substitution><sdd:Pattern>@URL@</sdd:Pattern><sdd:Value>http://@HOST@:$(Port)</sdd:Value></sdd:Substitution>
			      <sdd:Substitution><sdd:Pattern>@HOST@</sdd:Pattern><sdd:Value>$(Host)</sdd:Value></sdd:Substitution>
			    </sdd:AdditionalContent>
			  </sdd:InstallArtifact>
			  <sdd:InstallArtifact type="Bat"/>
			</sdd:Package>
			""";

	/** Ends the progress events of one run: the runtime's own completion. */
	private static final String DONE = "SddRuntime::run";

	private final OsgiHost host;

	public SddRuntime(OsgiHost host) {
		this.host = host;
	}

	/**
	 * Writes the package into the folder: descriptor.xml, files/app.zip (files in nested folders without
	 * folder entries, and an entry pointing outside the target folder) and files/settings.txt.
	 */
	public static File writePackage(File folder) throws IOException {
		File files = new File(folder, "files");
		files.mkdirs();
		Files.writeString(new File(folder, "descriptor.xml").toPath(), DESCRIPTOR);
		Files.writeString(new File(files, "settings.txt").toPath(), "host=@HOST@\nurl=@URL@\n");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "app.zip")))) {
			for (String name : new String[] { "app/bin/start.txt", "app/lib/core/core.txt", "../outside.txt" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(("this is " + name + "\n").getBytes());
			}
		}
		return folder;
	}

	/**
	 * The handlers whose qname property is the given type, the 013 set before the 015 set.
	 */
	public List<IOperationHandler> handlers(String qname) throws Exception {
		BundleContext context = host.getBundleContext();
		List<ServiceReference<IOperationHandler>> references = new ArrayList<ServiceReference<IOperationHandler>>(
				context.getServiceReferences(IOperationHandler.class, "(" + IOperationHandler.QNAME + "=" + qname + ")"));
		references.sort(Comparator.comparing(reference -> reference.getBundle().getSymbolicName()));
		List<IOperationHandler> handlers = new ArrayList<IOperationHandler>();
		for (ServiceReference<IOperationHandler> reference : references)
			handlers.add(context.getService(reference));
		return handlers;
	}

	/**
	 * Reads the package's descriptor and invokes the operation on each artifact with the handlers of
	 * its type, the additional contents of the artifact one by one. Returns the progress events.
	 */
	public List<String> run(File packageFolder, Map<String, String> variables, OperationType operation) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element descriptor = factory.newDocumentBuilder().parse(new File(packageFolder, "descriptor.xml")).getDocumentElement();
		Unmarshaller jaxb = JAXBContext.newInstance(ContentType.class, ArtifactType.class, AdditionalContentType.class)
				.createUnmarshaller();
		List<ContentType> contents = new ArrayList<ContentType>();
		for (Element content : elements(descriptor, "Content"))
			contents.add(jaxb.unmarshal(content, ContentType.class).getValue());
		SDDContext context = new SDDContext(packageFolder, contents, variables);
		return progress(() -> {
			for (Element element : elements(descriptor, "InstallArtifact")) {
				ArtifactType artifact = jaxb.unmarshal(element, ArtifactType.class).getValue();
				for (IOperationHandler handler : handlers(element.getAttribute("type"))) {
					System.out.println(operation + " " + element.getAttribute("type") + " with " + handler.getClass().getName());
					handler.invokeAction(context, artifact, operation);
					for (Element content : elements(element, "AdditionalContent"))
						handler.invokeAction(context, artifact, jaxb.unmarshal(content, AdditionalContentType.class).getValue(),
								operation);
				}
			}
			return null;
		});
	}

	private static List<Element> elements(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagNameNS(NS, name);
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++)
			elements.add((Element) nodes.item(i));
		return elements;
	}

	/**
	 * Runs the work with a progress listener added through IRegistry and returns the events it got, in
	 * order. The events come asynchronously; the runtime's own completion, posted last, ends them.
	 */
	public List<String> progress(Callable<?> work) throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		Listener listener = new Listener(events);
		IRegistry registry = host.service(IRegistry.class);
		registry.addListener(listener);
		List<String> got = new ArrayList<String>();
		try {
			work.call();
			host.service(InstallationProgress.class).progressCompleteAction(DONE);
			for (String event; (event = events.poll(10, TimeUnit.SECONDS)) != null && !event.equals("complete " + DONE);)
				got.add(event);
		} finally {
			registry.removeListener(listener);
		}
		return got;
	}

	/**
	 * Asks the IResolver service about a constraint with one value. Returns its verdict: TRUE accepted,
	 * FALSE rejected, null undecided.
	 */
	public Boolean resolve(String type, String resource, String name, String value) {
		Constraint constraint = new Constraint(type, resource, Map.of(name, new String[] { value }));
		return host.service(IResolver.class).resolve(constraint).getVerdict();
	}

	private static class Listener implements InstallationProgressListener {

		private final BlockingQueue<String> events;

		Listener(BlockingQueue<String> events) {
			this.events = events;
		}

		public void progressBeginningAction(String action, EntryData metaData) { events.add("beginning " + action); }
		public void progressBeginningAction(String description) { events.add("beginning " + description); }
		public void progressCompleteAction(String action, EntryData metaData) { events.add("complete " + action); }
		public void progressFailedAction(String action, EntryData metaData) { events.add("failed " + action); }
		public void progressCompleteAction(String description) { events.add("complete " + description); }
		public void bytesMoved(long numBytes) { events.add("bytes moved " + numBytes); }
	}

	public static void main(String[] args) throws Exception {
		File folder = Files.createTempDirectory("sdd").toFile();
		File target = new File(folder, "installed");
		File pkg = writePackage(new File(folder, "package"));
		System.out.println("package " + pkg + ": descriptor.xml, files/app.zip, files/settings.txt");
		OsgiHost host = new OsgiHost();
		host.start(OsgiHost.jars(OsgiHost.PROJECT_BUNDLES));
		try {
			SddRuntime runtime = new SddRuntime(host);
			List<String> events = runtime.run(pkg,
					Map.of("InstallDir", target.getPath(), "Host", "localhost", "Port", "8080"), OperationType.INSTALL);
			for (String event : events)
				System.out.println("progress: " + event);
			System.out.println("files written in " + folder + ":");
			try (Stream<Path> files = Files.walk(folder.toPath())) {
				files.filter(Files::isRegularFile).filter(file -> !file.startsWith(pkg.toPath())).sorted()
						.forEach(file -> System.out.println("  " + folder.toPath().relativize(file)));
			}
			for (String line : Files.readAllLines(new File(target, "settings.txt").toPath()))
				System.out.println("settings.txt: " + line);
			String[][] constraints = { { "consumption", target.getPath(), "CIM_FileSystem.AvailableSpace", "2048" },
					{ "consumption", target.getPath(), "CIM_FileSystem.AvailableSpace", "1000000000000" },
					{ "property", target.getPath(), "CIM_FileSystem.AvailableSpace", "2048" } };
			for (String[] c : constraints) {
				Boolean verdict = runtime.resolve(c[0], c[1], c[2], c[3]);
				System.out.println("resolver: " + c[0] + " " + c[2] + "=" + c[3] + " on " + c[1] + ": "
						+ (verdict == null ? "undecided" : verdict ? "accepted" : "rejected"));
			}
		} finally {
			host.stop();
		}
	}
}
