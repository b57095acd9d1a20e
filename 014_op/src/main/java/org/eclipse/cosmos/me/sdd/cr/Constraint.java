package org.eclipse.cosmos.me.sdd.cr;

import java.util.Map;
import java.util.Set;

import org.eclipse.cosmos.me.sdd.schema.ext.ResolutionObject;

/**
 * A constraint of the descriptor as a resolver sees it: its type (e.g. "consumption"), the resource
 * it is checked against and its values by property name. The resolver accepts or rejects it.
 */
public class Constraint extends ResolutionObject {

	private final String type;
	private final String resource;
	private final Map<String, String[]> values;

	/**
	 * @param type
	 *            the constraint type, e.g. "consumption"
	 * @param resource
	 *            the resource, e.g. a directory
	 * @param values
	 *            the values by property name, e.g. "CIM_FileSystem.AvailableSpace"
	 */
	public Constraint(String type, String resource, Map<String, String[]> values) {
		this.type = type;
		this.resource = resource;
		this.values = values;
	}

	public String getType() {
		return type;
	}

	public Set<String> getNames() {
		return values.keySet();
	}

	public String getResource() {
		return resource;
	}

	/**
	 * @return the values of the named property, or null if the constraint has none
	 */
	public String[] getValues(String name) {
		return values.get(name);
	}
}
