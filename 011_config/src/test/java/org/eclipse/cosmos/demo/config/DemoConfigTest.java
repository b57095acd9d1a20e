/*
 * Drives DemoConfig.start with scripted answers on System.in and checks the files it rewrites in a
 * Tomcat-only layout. Here every EPR, the logging and SML properties live under Tomcat's webapps,
 * and the derby home is set in conf/catalina.properties. One test covers a full layout with one
 * rejected directory per prompt. The other leaves almost every file out, to check the failure
 * messages and that the derby setting is appended.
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

	private final InputStream in = System.in;
	private final PrintStream out = System.out;

	@After
	public void restore() {
		System.setIn(in);
		System.setOut(out);
	}

	/** Feeds the lines to System.in one per read, as a terminal does, and returns what start printed. */
	private String start(String... lines) {
		StringBuilder all = new StringBuilder();
		for (String line : lines) all.append(line).append('\n');
		byte[] data = all.toString().getBytes(StandardCharsets.UTF_8);
		System.setIn(new InputStream() {
			int pos;
			public int read() {
				return pos < data.length ? data[pos++] : -1;
			}
			// Stops after each newline, so a new reader made for each prompt still gets its own
			// line.
			public int read(byte[] b, int off, int len) {
				if (pos >= data.length) return -1;
				int n = 0;
				while (n < len && pos < data.length) {
					b[off + n++] = data[pos];
					if (data[pos++] == '\n') break;
				}
				return n;
			}
		});
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		// Runs with both streams swapped; the @After method puts them back even if start throws.
		new DemoConfig().start();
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
	public void startRewritesTheTomcatLayout() throws Exception {
		File tomcat = tmp.newFolder("tomcat");
		File demo = tmp.newFolder("cosmos-demo");
		// Five EPR files, one for the broker and one per webapp, all of which must be rewritten.
		File[] eprs = { write(tomcat, "webapps/cosmos/WEB-INF/classes/domainEPR.xml", EPR),
				write(tomcat, "webapps/examplemdr/WEB-INF/classes/domainEPR.xml", EPR),
				write(tomcat, "webapps/smlmdr/WEB-INF/classes/domainEPR.xml", EPR),
				write(tomcat, "webapps/logging/WEB-INF/classes/domainEPR.xml", EPR),
				write(tomcat, "webapps/stat/WEB-INF/classes/domainEPR.xml", EPR) };
		File cbe = write(tomcat, "webapps/logging/WEB-INF/classes/config.properties", "CBEData.dir=old\na=1\n");
		File catalina = write(tomcat, "conf/catalina.properties", "x=1\nderby.system.home=old\n");
		File sml = write(tomcat, "webapps/smlmdr/WEB-INF/classes/config.properties", "root.directory=old\n");

		// Answers in prompt order: the temporary root, which is rejected as a Tomcat directory,
		// then the real Tomcat directory, host and port, a missing demo directory, and the real
		// demo directory.
		String output = start(tmp.getRoot().getPath(), tomcat.getPath(), "example.org", "8081",
				tmp.getRoot() + "/cosmos-demo-missing", demo.getPath());

		assertEquals(1, output.split("Invalid Tomcat directory", -1).length - 1);
		assertEquals(1, output.split("Invalid COSMOS demo install directory", -1).length - 1);
		for (File epr : eprs)
			assertTrue(read(epr), read(epr).contains("http://example.org:8081/cosmos/services/domain</wsa:Address>"));
		// CBEData.dir points to logs beside the logging webapp's classes, and the line after it is
		// kept.
		assertEquals("CBEData.dir=" + tomcat + "/webapps/logging/WEB-INF/classes/logs\na=1\n", read(cbe));
		// The existing derby.system.home line is replaced in place and points to the database
		// folder under the demo install.
		assertEquals("x=1\nderby.system.home=" + demo + "/database\n", read(catalina));
		// The SML repository lives in the smlmdr webapp folder itself, not under WEB-INF.
		assertEquals("root.directory=" + tomcat + "/webapps/smlmdr/sml-repository\n", read(sml));
		assertTrue(output.contains("Updated SML MDR config file successfully."));
	}

	@Test
	public void derbyHomeIsAppendedAndMissingFilesAreReported() throws Exception {
		File tomcat = tmp.newFolder("tomcat");
		File demo = tmp.newFolder("cosmos-demo");
		// Only an empty webapps folder and catalina.properties exist, so every step that needs
		// another file reports a failure.
		new File(tomcat, "webapps").mkdir();
		File catalina = write(tomcat, "conf/catalina.properties", "#derby.system.home=old\n");

		// Four answers, each accepted the first time: Tomcat directory, host, port and demo
		// directory.
		String output = start(tomcat.getPath(), "localhost", "8080", demo.getPath());

		// The commented-out line is not taken as the setting: it stays as it is, and a new line is
		// appended after it.
		assertEquals("#derby.system.home=old\nderby.system.home=" + demo + "/database\n", read(catalina));
		assertTrue(output.contains("Failed to set management domain EPR for broker."));
		assertTrue(output.contains("Failed to set CBEData.dir for logging data manager."));
		assertTrue(output.contains("Set derby.system.home for statistical data manager successfully."));
		assertTrue(output.contains("Failed to update SML MDR config file."));
	}
}
