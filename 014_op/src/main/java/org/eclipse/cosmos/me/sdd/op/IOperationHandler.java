package org.eclipse.cosmos.me.sdd.op;

import org.eclipse.cosmos.me.sdd.schema.AdditionalContentType;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.eclipse.cosmos.me.sdd.schema.ext.SDDContext;

/** 
 * 
 * Defines the interface for all OperationHandler classes specified via qname. 
 */

public interface IOperationHandler {
	
	/**
	 * Interface fields are implicitly public, static and final, so this key name is a shared
	 * constant that implementations read but can never reassign.
	 */
	public static String QNAME	= "qname";

	/**
	 * Invoke the action/operation for a given artifact and operation
	 * @param context
	 * @param artifact
	 * @param operation
	 */
	public void invokeAction(SDDContext context, ArtifactType artifact, OperationType operation);

	/**
	 * Invoke the action/operation for a given artifact and operation
	 * @param context
	 * @param artifact
	 * @param additionalContent the custom data to process
	 * @param operation
	 */
	public void invokeAction(SDDContext context, ArtifactType artifact, AdditionalContentType additionalContent,
			OperationType operation);
	
}
