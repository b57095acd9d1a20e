package org.eclipse.cosmos.me.sdd.schema.ext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cosmos.me.sdd.schema.ContentType;

/**
 * What the operation handlers see of the package being deployed: its folder, its contents and the
 * values of its variables.
 */
public class SDDContext {

	private static final Pattern VARIABLE = Pattern.compile("\\$\\(([^)]*)\\)");

	private final File packageFolder;
	private final List<ContentType> contents;
	private final Map<String, String> variables;

	/**
	 * @param packageFolder
	 *            the folder the content pathnames are relative to
	 * @param contents
	 *            the contents of the package
	 * @param variables
	 *            the variable values by variable name
	 */
	public SDDContext(File packageFolder, List<ContentType> contents, Map<String, String> variables) {
		this.packageFolder = packageFolder;
		this.contents = contents;
		this.variables = variables;
	}

	/**
	 * @return the content with this id, or null if the package has none
	 */
	public ContentType getContentById(String id) {
		for (ContentType content : contents) {
			if (content.getId().equals(id)) {
				return content;
			}
		}
		return null;
	}

	/**
	 * Replaces each $(name) with the value of variable name. A name without a value stays as
	 * written.
	 */
	public String substituteVariables(String text) {
		Matcher m = VARIABLE.matcher(text);
		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String value = variables.get(m.group(1));
			m.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : m.group()));
		}
		m.appendTail(result);
		return result.toString();
	}

	/**
	 * @param path
	 *            a content pathname, relative to the package folder
	 * @return the opened file, or null if it cannot be opened
	 */
	public InputStream getInputStreamForPath(String path) {
		try {
			return new FileInputStream(new File(packageFolder, path));
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
