package org.eclipse.cosmos.dc.internal.aperi.mdr.db;

import java.sql.SQLException;

/**
 * Thrown when a record cannot be read from the database.
 */
public class AperiException extends Exception {
	private static final long serialVersionUID = 1L;

	public AperiException(SQLException cause) {
		super(cause);
	}
}
