/*
 * Starts the project's bundles once for all tests, then drives the install listener registry
 * through EventAdmin and the progress service. It also stops and restarts the first started
 * bundle. A Recorder implements all four listener interfaces, so one addListener covers every
 * topic, and each call is logged as "method arg..." in a blocking queue. Each test removes its
 * listeners before asserting, so no recorder outlives its test in the shared registry. sendEvent
 * delivers synchronously, so the EventAdmin tests assert right after sending. The progress-service
 * test instead polls with a timeout.
 */
package org.eclipse.cosmos.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.cosmos.me.sdd.op.listener.EntryData;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationCompletionListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationProgressListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationRollbackListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationSetupListener;
import org.eclipse.cosmos.me.sdd.op.listener.event.IRegistry;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationProgress;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * The project's bundles in the OSGi host: the install listener registry and the progress service of
 * 014 as Declarative Services components, and the 006 bundle's lifecycle.
 */
public class OsgiHostIT {

	/**
	 * The expected call strings render this exact object as "meta", so they match only when a
	 * listener receives this same instance from the event.
	 */
	private static final EntryData META = new EntryData();

	/**
	 * Holds 18 calls for the 19 events sendAll sends, because the event on the unknown topic must
	 * produce no call. The failed event carries no metadata, so its listener argument is null and
	 * prints as "null".
	 */
	private static final List<String> ALL_CALLS = Arrays.asList("progressBeginningAction unzip meta",
			"progressBeginningAction starting", "progressCompleteAction unzip meta", "progressCompleteAction done",
			"progressFailedAction unzip null", "bytesMoved 2048", "setupAction copy meta", "setupAction preparing",
			"installationFailure disk full", "installationCancelled", "installationComplete",
			"rollbackProgressBeginningAction undo meta", "rollbackProgressBeginningAction undoing",
			"rollbackProgressCompleteAction undo meta", "rollbackProgressCompleteAction undone",
			"rollbackFailure stuck", "rollbackBytesMoved 512", "allRollbackCompleteAction");

	/**
	 * These are shared by all tests and set once in start; a test that stops a bundle or adds a
	 * listener must undo it for later tests.
	 */
	private static OsgiHost host;
	private static List<Bundle> bundles;
	private static IRegistry registry;
	private static EventAdmin events;

	@BeforeClass
	public static void start() throws Exception {
		host = new OsgiHost();
		bundles = host.start(OsgiHost.jars(OsgiHost.PROJECT_BUNDLES));
		registry = host.service(IRegistry.class);
		events = host.service(EventAdmin.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		host.stop();
	}

	/** Sends one event per topic, in the action and the description form, and one on an unknown topic. */
	private static void sendAll() {
		send("sdd/install/progress/beginning", "action", "unzip", "metadata", META);
		send("sdd/install/progress/beginning", "description", "starting");
		send("sdd/install/progress/complete", "action", "unzip", "metadata", META);
		send("sdd/install/progress/complete", "description", "done");
		send("sdd/install/progress/failed", "action", "unzip");
		send("sdd/install/progress/bytesmoved", "bytes", 2048L);
		send("sdd/install/progress/unknown", "description", "ignored");
		send("sdd/install/setup/setup", "action", "copy", "metadata", META);
		send("sdd/install/setup/setup", "description", "preparing");
		send("sdd/install/completion/failure", "description", "disk full");
		send("sdd/install/completion/cancelled");
		send("sdd/install/completion/complete");
		send("sdd/install/rollback/beginning", "action", "undo", "metadata", META);
		send("sdd/install/rollback/beginning", "description", "undoing");
		send("sdd/install/rollback/complete", "action", "undo", "metadata", META);
		send("sdd/install/rollback/complete", "description", "undone");
		send("sdd/install/rollback/failure", "description", "stuck");
		send("sdd/install/rollback/bytesmoved", "bytes", 512L);
		send("sdd/install/rollback/allcomplete");
	}

	/**
	 * Reads arguments as key/value pairs; an odd count leaves the last key without a value and
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static void send(String topic, Object... keysAndValues) {
		Map<String, Object> properties = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
		// sendEvent returns after the handlers have run, which lets the callers assert right after
		// sendAll without waiting.
		events.sendEvent(new Event(topic, properties));
	}

	@Test
	public void listenersGetEachEventThroughTheMatchingMethod() {
		Recorder recorder = new Recorder();
		registry.addListener(recorder);
		sendAll();
		registry.removeListener(recorder);
		// The queue is copied into a list because ALL_CALLS is a List, and equals compares a List
		// only with another List, in order.
		assertEquals(ALL_CALLS, new ArrayList<String>(recorder.calls));
	}

	@Test
	public void removedListenerGetsNothingOnAnyOfItsInterfaces() {
		Recorder removed = new Recorder();
		Recorder kept = new Recorder();
		// added twice, removed once
		registry.addListener(removed);
		// Passes only if one removeListener drops the listener however many times it was added, or
		// if the registry keeps it only once.
		registry.addListener(removed);
		registry.addListener(kept);
		registry.removeListener(removed);
		sendAll();
		registry.removeListener(kept);
		// The removed recorder implements all four interfaces, so this shows that removal
		// unregisters it from every topic at once.
		assertTrue(removed.calls.isEmpty());
		assertEquals(ALL_CALLS, new ArrayList<String>(kept.calls));
	}

	@Test
	public void progressServiceCallsReachProgressListeners() throws Exception {
		Recorder recorder = new Recorder();
		registry.addListener(recorder);
		// Unlike EventAdmin.sendEvent, calls to this service may reach listeners later, so each
		// expected call is polled with a timeout below.
		InstallationProgress progress = host.service(InstallationProgress.class);
		progress.progressBeginningAction("ZipOperation::invokeAction");
		progress.progressFailedAction("ZipOperation::invokeAction", null);
		progress.bytesMoved(4096);
		progress.progressCompleteAction("unzip", META);
		List<String> calls = new ArrayList<String>();
		// Each poll waits up to five seconds, and a timeout adds null, which makes the assertion
		// fail instead of hanging.
		for (int i = 0; i < 4; i++)
			calls.add(recorder.calls.poll(5, TimeUnit.SECONDS));
		registry.removeListener(recorder);
		assertEquals(Arrays.asList("progressBeginningAction ZipOperation::invokeAction",
				"progressFailedAction ZipOperation::invokeAction null", "bytesMoved 4096",
				"progressCompleteAction unzip meta"), calls);
	}

	@Test
	public void federatingBundleStartsAndStops() throws Exception {
		// Index 0 is the first bundle host.start returned, and the next line checks that it is the
		// expected one before stopping it.
		Bundle federating = bundles.get(0);
		assertEquals("006_internal", federating.getSymbolicName());
		assertEquals(Bundle.ACTIVE, federating.getState());
		federating.stop();
		assertEquals(Bundle.RESOLVED, federating.getState());
		// Restarting leaves the shared bundle ACTIVE again for any test that runs after this one.
		federating.start();
		assertEquals(Bundle.ACTIVE, federating.getState());
	}

	/** Records every call of the four listener interfaces. */
	private static class Recorder implements InstallationProgressListener, InstallationSetupListener,
			InstallationCompletionListener, InstallationRollbackListener {

		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

		/**
		 * The identity test turns the shared META into "meta"; other arguments, null included, go
		 * through StringBuilder.append, so null prints as "null" and longs print as digits.
		 */
		private void add(String method, Object... args) {
			StringBuilder call = new StringBuilder(method);
			for (Object arg : args)
				call.append(' ').append(arg == META ? "meta" : arg);
			calls.add(call.toString());
		}

		public void progressBeginningAction(String action, EntryData metaData) { add("progressBeginningAction", action, metaData); }
		public void progressBeginningAction(String description) { add("progressBeginningAction", description); }
		public void progressCompleteAction(String action, EntryData metaData) { add("progressCompleteAction", action, metaData); }
		public void progressFailedAction(String action, EntryData metaData) { add("progressFailedAction", action, metaData); }
		public void progressCompleteAction(String description) { add("progressCompleteAction", description); }
		public void bytesMoved(long numBytes) { add("bytesMoved", numBytes); }
		public void setupAction(String action, EntryData metaData) { add("setupAction", action, metaData); }
		public void setupAction(String description) { add("setupAction", description); }
		public void installationFailure(String description) { add("installationFailure", description); }
		public void installationCancelled() { add("installationCancelled"); }
		public void installationComplete() { add("installationComplete"); }
		public void rollbackProgressBeginningAction(String action, EntryData metaData) { add("rollbackProgressBeginningAction", action, metaData); }
		public void rollbackProgressBeginningAction(String description) { add("rollbackProgressBeginningAction", description); }
		public void rollbackProgressCompleteAction(String action, EntryData metaData) { add("rollbackProgressCompleteAction", action, metaData); }
		public void rollbackProgressCompleteAction(String description) { add("rollbackProgressCompleteAction", description); }
		public void rollbackFailure(String description) { add("rollbackFailure", description); }
		public void rollbackBytesMoved(long numBytes) { add("rollbackBytesMoved", numBytes); }
		public void allRollbackCompleteAction() { add("allRollbackCompleteAction"); }
	}
}
