package org.eclipse.cosmos.me.sdd.op;

/** 
 * 
 * The OperationHandler interface defines the contract all Handlers must 
 * implement in order to participate in the SDD lifecycle.
 */

public interface OperationHandler extends IOperationHandler {
}
