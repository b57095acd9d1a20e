/*
 * Drives DemoConfig and the EPR tools with scripted answers on System.in and captures System.out,
 * then checks the files rewritten in a temporary demo layout. terminal makes sure each line
 * reaches its own reader, run swaps both streams, and restore puts them back after every test.
 * startRewritesTheDemoLayout gives one rejected directory for Tomcat and one for the demo install,
 * to show that each is reported once and asked for again. It also leaves the stat data manager's
 * EPR file out, so that step fails while the later steps still run.
 */
package org.eclipse.cosmos.demo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoConfigTest {

	private static final String EPR = "<wsa:EndpointReference xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">"
			+ "<wsa:Address>http://old:1/x</wsa:Address></wsa:EndpointReference>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Captured when the test object is made, before any test swaps the streams, so restore can put
	 * the real ones back.
	 */
	private final InputStream in = System.in;
	private final PrintStream out = System.out;

	@After
	public void restore() {
		System.setIn(in);
		System.setOut(out);
	}

	/** Hands out one line per read, as a terminal does, so each new BufferedReader gets its own line. */
	static InputStream terminal(String... lines) {
		StringBuilder all = new StringBuilder();
		for (String line : lines) all.append(line).append('\n');
		byte[] data = all.toString().getBytes(StandardCharsets.UTF_8);
		return new InputStream() {
			int pos;
			public int read() {
				return pos < data.length ? data[pos++] : -1;
			}
			// Stops right after a newline, so one buffered fill never takes more than one line;
			// for the answers " myhost " and "9090", the first call returns the 9 bytes " myhost
			// \n".
			public int read(byte[] b, int off, int len) {
				// -1 comes only once every byte has been handed out.
				if (pos >= data.length) return -1;
				int n = 0;
				while (n < len && pos < data.length) {
					b[off + n++] = data[pos];
					if (data[pos++] == '\n') break;
				}
				return n;
			}
		};
	}

	static String run(Runnable program, String... lines) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(terminal(lines));
		// Autoflush is on, so everything printed reaches the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		program.run();
		return buffer.toString();
	}

	private File write(File dir, String path, String text) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void eprToolsPrintTheAddressTyped() {
		// Spaces around the host answer are trimmed away: the address shows "myhost".
		String broker = run(() -> BrokerEPR.main(new String[0]), " myhost ", "9090");
		assertTrue(broker, broker.contains("<wsa:Address>http://myhost:9090/cosmos/services/broker</wsa:Address>"));
		String domain = run(() -> ManagementDomainEPR.main(new String[0]), "myhost", "9090");
		assertTrue(domain, domain.contains("<wsa:Address>http://myhost:9090/cosmos/services/domain</wsa:Address>"));
	}

	@Test
	public void startRewritesTheDemoLayout() throws Exception {
		File tomcat = tmp.newFolder("tomcat");
		File demo = tmp.newFolder("cosmos-demo");
		String plugins = "DataManagers/plugins/org.eclipse.cosmos.";
		File broker = write(tomcat, "webapps/cosmos/WEB-INF/classes/domainEPR.xml", EPR);
		File[] eprs = { broker,
				write(demo, plugins + "example.mdr_1.0.0/META-INF/domainEPR.xml", EPR),
				write(demo, plugins + "rm.sml.mdr_1.0.0/META-INF/domainEPR.xml", EPR),
				write(demo, plugins + "dc.logging.datamgr_1.0.0/META-INF/domainEPR.xml", EPR) };
		File cbe = write(demo, plugins + "dc.logging.datamgr_1.0.0/META-INF/config.properties", "a=1\nCBEData.dir=old\n");
		File derby = write(demo, "DataManagers/configuration/config.ini", "derby.system.home=old\nb=2\n");
		File sml = write(demo, plugins + "rm.sml.mdr_1.0.0/META-INF/config.properties", "root.directory=old\n");

		// Answers in prompt order: a missing Tomcat directory, then a valid one, host, port, then
		// the temporary root, which is rejected as a demo directory, and finally the real demo
		// directory.
		String output = run(() -> new DemoConfig().start(),
				tmp.getRoot() + "/missing", tomcat.getPath(), "localhost", "8080", tmp.getRoot().getPath(), demo.getPath());

		// Splitting with limit -1 counts the occurrences: each rejection message must appear
		// exactly once.
		assertEquals(1, output.split("Invalid Tomcat directory", -1).length - 1);
		assertEquals(1, output.split("Invalid COSMOS demo install directory", -1).length - 1);
		// All four EPR files, the broker's in Tomcat and three in the demo plugins, are rewritten
		// to the domain address built from host and port.
		for (File epr : eprs)
			assertTrue(read(epr), read(epr).contains("http://localhost:8080/cosmos/services/domain</wsa:Address>"));
		// the stat data manager's EPR file is missing: its step fails and the later steps still run
		assertTrue(output.contains("Failed to set management domain EPR for stat data manager."));
		assertTrue(output.contains("Set derby.system.home for statistical data manager successfully."));
		// Only the CBEData.dir line changes; it points to logs under the logging plugin, and the
		// other line keeps its place.
		assertEquals("a=1\nCBEData.dir=" + demo + "/" + plugins + "dc.logging.datamgr_1.0.0/logs\n", read(cbe));
		// derby.system.home becomes the database folder under the demo install.
		assertEquals("derby.system.home=" + demo + "/database\nb=2\n", read(derby));
		assertEquals("root.directory=" + demo + "/" + plugins + "rm.sml.mdr_1.0.0/sml-repository\n", read(sml));
		assertTrue(output.contains("Updated SML MDR config file successfully."));
	}
}
