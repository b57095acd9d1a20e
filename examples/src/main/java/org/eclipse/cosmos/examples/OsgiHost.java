package org.eclipse.cosmos.examples;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Runs bundles in Apache Felix with Felix SCR (Declarative Services) and Felix EventAdmin. The bundle
 * jars are taken from the lib folder beside the launcher's classes (examples/target/lib). The packages
 * the given bundles export, the OSGi service APIs and JAXB come from the launcher's class path, so a
 * caller outside the bundles uses the same classes as the bundles.
 */
public class OsgiHost {

	/** The project's bundles, by jar name. */
	public static final String[] PROJECT_BUNDLES = { "006_internal", "013_profile", "014_op", "015_op", "016_schema" };

	private static final String[] SERVICE_BUNDLES = { "org.apache.felix.scr", "org.apache.felix.eventadmin" };

	private static final String SHARED_PACKAGES = "org.osgi.service.component;version=1.5.1,"
			+ "org.osgi.service.component.runtime;version=1.5,org.osgi.service.component.runtime.dto;version=1.5,"
			+ "org.osgi.service.event;version=1.4,org.osgi.util.promise;version=1.0,org.osgi.util.function;version=1.0,"
			+ "javax.xml.bind;version=2.3.3,javax.xml.bind.annotation;version=2.3.3,"
			+ "javax.xml.bind.annotation.adapters;version=2.3.3";

	private Framework framework;

	/**
	 * The jars named name-version.jar in the lib folder, one per name, in the order given.
	 */
	public static List<File> jars(String... names) throws Exception {
		List<File> jars = new ArrayList<File>();
		for (String name : names) {
			File[] found = lib().listFiles((dir, file) -> file.startsWith(name + "-") && file.endsWith(".jar"));
			if (found == null || found.length != 1)
				throw new FileNotFoundException(name + "-*.jar in " + lib());
			jars.add(found[0]);
		}
		return jars;
	}

	private static File lib() throws Exception {
		File classes = Paths.get(OsgiHost.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toFile();
		return new File(classes.getParentFile(), "lib");
	}

	/**
	 * Starts the framework, installs SCR, EventAdmin and the given bundle jars, and starts them in this
	 * order. Returns the given bundles.
	 */
	public List<Bundle> start(List<File> bundles) throws Exception {
		StringBuilder shared = new StringBuilder(SHARED_PACKAGES);
		for (File jar : bundles) {
			try (JarFile file = new JarFile(jar)) {
				String exports = file.getManifest().getMainAttributes().getValue(Constants.EXPORT_PACKAGE);
				if (exports != null)
					shared.append(',').append(exports);
			}
		}
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, shared.toString());
		config.put(Constants.FRAMEWORK_STORAGE, new File(lib().getParentFile(), "felix-cache").getPath());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// errors only: stopping the framework can interrupt EventAdmin delivering the bundles' stop events
		config.put("org.apache.felix.eventadmin.LogLevel", "1");
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();

		List<File> jars = jars(SERVICE_BUNDLES);
		jars.addAll(bundles);
		List<Bundle> installed = new ArrayList<Bundle>();
		for (File jar : jars)
			installed.add(getBundleContext().installBundle(jar.toURI().toString()));
		for (Bundle bundle : installed)
			bundle.start();
		return installed.subList(SERVICE_BUNDLES.length, installed.size());
	}

	public BundleContext getBundleContext() {
		return framework.getBundleContext();
	}

	/**
	 * A service of the given type, got (and kept) by the framework's context; null if there is none.
	 */
	public <T> T service(Class<T> type) {
		ServiceReference<T> reference = getBundleContext().getServiceReference(type);
		return reference == null ? null : getBundleContext().getService(reference);
	}

	/**
	 * Stops the framework with its bundles and waits until it has stopped.
	 */
	public void stop() throws Exception {
		framework.stop();
		framework.waitForStop(10000);
	}

	public static void main(String[] args) throws Exception {
		OsgiHost host = new OsgiHost();
		List<Bundle> bundles = host.start(jars(PROJECT_BUNDLES));
		for (Bundle bundle : host.getBundleContext().getBundles()) {
			System.out.println(bundle.getSymbolicName() + " " + bundle.getVersion() + " " + state(bundle));
			if (bundles.contains(bundle) && bundle.getRegisteredServices() != null)
				for (ServiceReference<?> service : bundle.getRegisteredServices())
					System.out.println("  service " + String.join(", ", (String[]) service.getProperty(Constants.OBJECTCLASS)));
		}
		host.stop();
		System.out.print("stopped:");
		for (Bundle bundle : bundles)
			System.out.print(" " + bundle.getSymbolicName() + " " + state(bundle));
		System.out.println();
	}

	private static String state(Bundle bundle) {
		switch (bundle.getState()) {
		case Bundle.ACTIVE:
			return "ACTIVE";
		case Bundle.RESOLVED:
			return "RESOLVED";
		case Bundle.INSTALLED:
			return "INSTALLED";
		default:
			return "state " + bundle.getState();
		}
	}
}
