/*
 * Runs SddRuntime against the project's bundles, started once and shared by all tests. Most tests
 * install a freshly written package in a per-test temporary folder and check both the progress
 * events returned and the files written. To test one handler set alone, a test stops the other
 * bundle and restarts it in a finally block, so the shared host is whole again for later tests.
 * Other tests call the zip handlers directly with bad input, and ask the resolver for verdicts on
 * real directories.
 */
package org.eclipse.cosmos.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.cosmos.me.sdd.op.IOperationHandler;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/**
 * The SDD runtime in the OSGi host with the handlers of 013 and 015 and the file system resolver as
 * Declarative Services components.
 */
public class SddRuntimeIT {

	private static OsgiHost host;
	private static SddRuntime runtime;

	/**
	 * The rule gives each test a new folder, so tests can reuse names like "package" or
	 * "installed" without clashing.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		host = new OsgiHost();
		host.start(OsgiHost.jars(OsgiHost.PROJECT_BUNDLES));
		runtime = new SddRuntime(host);
	}

	@AfterClass
	public static void stop() throws Exception {
		host.stop();
	}

	/**
	 * Searches linearly by symbolic name and throws IllegalArgumentException with that name when
	 * no bundle matches.
	 */
	private static Bundle bundle(String name) {
		for (Bundle bundle : host.getBundleContext().getBundles())
			if (bundle.getSymbolicName().equals(name))
				return bundle;
		throw new IllegalArgumentException(name);
	}

	private static Map<String, String> variables(File target) {
		return Map.of("InstallDir", target.getPath(), "Host", "localhost", "Port", "8080");
	}

	/**
	 * For example, beginAndEnd("complete", "A", "B") gives beginning A::invokeAction, complete
	 * A::invokeAction, beginning B::invokeAction, complete B::invokeAction. The AdditionalContent
	 * artifact adds nothing to these lists, so the tests also require that those handlers post no
	 * progress.
	 */
	private static List<String> beginAndEnd(String end, String... handlers) {
		List<String> events = new ArrayList<String>();
		for (String handler : handlers)
			events.addAll(Arrays.asList("beginning " + handler + "::invokeAction", end + " " + handler + "::invokeAction"));
		return events;
	}

	/** Each set alone: the other bundle is stopped, so its handlers cannot make up for a fault. */
	@Test
	public void eachHandlerSetInstallsThePackageWithProgress() throws Exception {
		// Each row holds the bundle to keep, the bundle to stop, and the simple class name of the
		// kept bundle's zip handler.
		String[][] sets = { { "013_profile", "015_op", "OpHandlerZip" }, { "015_op", "013_profile", "ZipOperation" } };
		for (String[] set : sets) {
			File root = folder.newFolder(set[0]);
			File target = new File(root, "installed");
			Bundle other = bundle(set[1]);
			other.stop();
			try {
				assertEquals(beginAndEnd("complete", set[2]),
						runtime.run(SddRuntime.writePackage(new File(root, "package")), variables(target), OperationType.INSTALL));
			} finally {
				other.start();
			}
			// The archive has no folder entries, so these reads pass only if the handler creates
			// the nested parent folders itself.
			assertEquals(Arrays.asList("this is app/bin/start.txt"), Files.readAllLines(new File(target, "app/bin/start.txt").toPath()));
			assertEquals(Arrays.asList("this is app/lib/core/core.txt"),
					Files.readAllLines(new File(target, "app/lib/core/core.txt").toPath()));
			// With target at root/installed, the entry ../outside.txt would resolve to
			// root/outside.txt, so this asserts it was not written there.
			assertFalse(new File(root, "outside.txt").exists());
			// @URL@ first brings in @HOST@, which the second substitution replaces
			assertEquals(Arrays.asList("host=localhost", "url=http://localhost:8080"),
					Files.readAllLines(new File(target, "settings.txt").toPath()));
		}
	}

	/** Each AdditionalContent handler alone, without the zip artifact that would make its folder first. */
	@Test
	public void eachAdditionalContentHandlerMakesItsFolderTakesValuesAsWrittenAndFailsOnWriteErrors() throws Exception {
		String[][] sets = { { "013_profile", "015_op" }, { "015_op", "013_profile" } };
		for (String[] set : sets) {
			File root = folder.newFolder(set[0]);
			File pkg = SddRuntime.writePackage(new File(root, "package"));
			// no handler serves this type
			Path descriptor = new File(pkg, "descriptor.xml").toPath();
			// With the zip artifact retyped, the target folder does not exist when settings.txt is
			// written, so the AdditionalContent handler must create it.
			Files.writeString(descriptor, Files.readString(descriptor).replace("type=\"Zip\"", "type=\"None\""));
			File target = new File(root, "installed");
			File notAFolder = folder.newFile(set[0] + ".txt");
			Bundle other = bundle(set[1]);
			other.stop();
			try {
				// Backslashes and "$1" are special in regex replacement strings; the assertion
				// below expects them written literally.
				runtime.run(pkg, Map.of("InstallDir", target.getPath(), "Host", "C:\\hosts\\$1", "Port", "8080"),
						OperationType.INSTALL);
				// InstallDir here names an existing regular file, so writing settings.txt under it
				// must fail with an UncheckedIOException that escapes run.
				assertThrows(UncheckedIOException.class, () -> runtime.run(pkg, variables(notAFolder), OperationType.INSTALL));
			} finally {
				other.start();
			}
			assertEquals(Arrays.asList("host=C:\\hosts\\$1", "url=http://C:\\hosts\\$1:8080"),
					Files.readAllLines(new File(target, "settings.txt").toPath()));
		}
	}

	@Test
	public void otherOperationsUnpackAndCopyNothing() throws Exception {
		File target = new File(folder.getRoot(), "installed");
		// Both zip handlers run, in bundle-name order, since run sorts by symbolic name, and each
		// reports completion for UNINSTALL.
		assertEquals(beginAndEnd("complete", "OpHandlerZip", "ZipOperation"),
				runtime.run(SddRuntime.writePackage(folder.newFolder("package")), variables(target), OperationType.UNINSTALL));
		// Not even the target folder is created, so no handler unpacked or copied anything for
		// this operation.
		assertFalse(target.exists());
	}

	@Test
	public void zipHandlersReportFailureWithoutContextAndOnACorruptArchive() throws Exception {
		List<IOperationHandler> zips = runtime.handlers("Zip");
		// There is one Zip handler in each of the two bundles.
		assertEquals(2, zips.size());
		for (IOperationHandler zip : zips)
			assertEquals(beginAndEnd("failed", zip.getClass().getSimpleName()), runtime.progress(() -> {
				zip.invokeAction(null, new ArtifactType(), OperationType.INSTALL);
				return null;
			}));
		File pkg = SddRuntime.writePackage(folder.newFolder("package"));
		// the archive ends inside the data of its first entry
		Path zip = new File(pkg, "files/app.zip").toPath();
		Files.write(zip, Arrays.copyOf(Files.readAllBytes(zip), 50));
		assertEquals(beginAndEnd("failed", "OpHandlerZip", "ZipOperation"),
				runtime.run(pkg, variables(new File(folder.getRoot(), "installed")), OperationType.INSTALL));
	}

	@Test
	public void resolverJudgesAvailableSpaceUnderAnyAvailableSpaceName() {
		String directory = folder.getRoot().getPath();
		// 60% of the free space, in 512-byte blocks: accepted only if df's figure is read as bytes
		String blocks = String.valueOf(folder.getRoot().getUsableSpace() / 512 * 6 / 10);
		assertEquals(Boolean.TRUE, runtime.resolve("consumption", directory, "CIM_FileSystem.AvailableSpace", blocks));
		// The capital C expects the type to match regardless of case, and the Disk prefix shows
		// that the name is matched only by its AvailableSpace part.
		assertEquals(Boolean.TRUE, runtime.resolve("Consumption", directory, "Disk.AvailableSpace", "1"));
		// Asks for 10^12 bytes, which is expected to exceed the free space of the temporary
		// folder.
		assertEquals(Boolean.FALSE, runtime.resolve("consumption", directory, "Disk.AvailableSpace", "1000000000000"));
	}

	@Test
	public void resolverLeavesMissingDirectoriesAndOtherTypesUndecided() {
		String directory = folder.getRoot().getPath();
		// A directory that does not exist gives no verdict rather than a rejection.
		assertNull(runtime.resolve("consumption", directory + "/missing", "CIM_FileSystem.AvailableSpace", "1"));
		for (String type : new String[] { "property", "version", "capacity", "uniqueness" })
			assertNull(runtime.resolve(type, directory, "CIM_FileSystem.AvailableSpace", "1"));
	}
}
