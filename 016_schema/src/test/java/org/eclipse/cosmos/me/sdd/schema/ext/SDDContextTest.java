/*
 * Builds a package folder holding one real file and drives SDDContext over it: variable
 * substitution, lookup of contents by id and opening a content by its pathname.
 */
package org.eclipse.cosmos.me.sdd.schema.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXB;

import org.eclipse.cosmos.me.sdd.schema.ContentType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDDContextTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ContentType content(String id, String pathname) {
		// JAXB.unmarshal with a declared type accepts the unqualified Content root; id and
		// pathname come in as attributes.
		return JAXB.unmarshal(new StringReader("<Content id='" + id + "' pathname='" + pathname + "'/>"), ContentType.class);
	}

	@Test
	public void substitutesLooksUpAndOpensPackageContents() throws Exception {
		File folder = tmp.newFolder("pkg");
		new File(folder, "docs").mkdir();
		Files.write(new File(folder, "docs/readme.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		Map<String, String> variables = new HashMap<String, String>();
		variables.put("Home", "/opt/app");
		// The value starts with $, which a plain appendReplacement would read as a group
		// reference; quoteReplacement keeps it literal.
		variables.put("Port", "$8080");
		ContentType readme = content("readme", "docs/readme.txt");
		SDDContext ctxt = new SDDContext(folder, Arrays.asList(content("zip", "app.zip"), readme), variables);

		// Home is replaced at both places, Port gives "$8080", and $(Unknown) has no value, so it
		// stays as written.
		assertEquals("/opt/app/bin:$8080 $(Unknown) /opt/app", ctxt.substituteVariables("$(Home)/bin:$(Port) $(Unknown) $(Home)"));
		assertEquals(readme, ctxt.getContentById("readme"));
		assertNull(ctxt.getContentById("missing"));
		try (InputStream in = ctxt.getInputStreamForPath(readme.getPathname())) {
			assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
