/*
 * Registers as an operation handler but performs no work on the artifact. The three-argument
 * invokeAction only prints the runtime class name, and the variant taking additional content does
 * nothing.
 */
package org.eclipse.cosmos.me.sdd.cim.profile;

import org.eclipse.cosmos.me.sdd.op.IOperationHandler;
import org.eclipse.cosmos.me.sdd.schema.AdditionalContentType;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.eclipse.cosmos.me.sdd.schema.ext.SDDContext;

public class OpHandlerBat implements IOperationHandler
{
  public OpHandlerBat()
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.cosmos.me.sdd.op.IOperationHandler#invokeAction(org.eclipse.cosmos.me.sdd.schema.ext.SDDContext, org.eclipse.cosmos.me.sdd.schema.ArtifactType, org.eclipse.cosmos.me.sdd.schema.OperationType)
   */
  @Override
  public void invokeAction(SDDContext ctxt, ArtifactType artifact, OperationType operation)
  {
    // getClass().getName() gives the fully qualified name of the runtime class, so a subclass
    // would print its own name here.
    System.out.printf("%s::invokeAction\n", this.getClass().getName());
  }

  /* (non-Javadoc)
   * @see org.eclipse.cosmos.me.sdd.op.IOperationHandler#invokeAction(org.eclipse.cosmos.me.sdd.schema.ext.SDDContext, org.eclipse.cosmos.me.sdd.schema.ArtifactType, org.eclipse.cosmos.me.sdd.schema.AdditionalContentType, org.eclipse.cosmos.me.sdd.schema.OperationType)
   */
  @Override
  public void invokeAction(SDDContext ctxt, ArtifactType artifact, AdditionalContentType content, OperationType operation)
  {
  }
}
