/*
 * Stub handler for batch artifacts. The three-argument invokeAction only prints the class name to
 * standard output, and the content variant ignores its arguments, so no call changes any state.
 */
package org.eclipse.cosmos.me.sdd.profile.cim.op;

import org.eclipse.cosmos.me.sdd.op.IOperationHandler;
import org.eclipse.cosmos.me.sdd.schema.AdditionalContentType;
import org.eclipse.cosmos.me.sdd.schema.ArtifactType;
import org.eclipse.cosmos.me.sdd.schema.OperationType;
import org.eclipse.cosmos.me.sdd.schema.ext.SDDContext;

public class BatchOperation implements IOperationHandler
{
    @Override
    public void invokeAction(SDDContext ctxt, ArtifactType artifact,
        OperationType operation)
    {
        System.out.printf("%s::invokeAction\n", getClass().getName());
    }

    @Override
    public void invokeAction(SDDContext ctxt, ArtifactType artifact,
        AdditionalContentType content, OperationType operation)
    {
        // nothing to do
    }
}
