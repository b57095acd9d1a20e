package org.eclipse.cosmos.dc.provisional.cmdbf.services.query.transform.response.artifacts;

import org.eclipse.cosmos.dc.provisional.cmdbf.services.transform.artifacts.IItem;

/**
 * A record that converts itself to a CMDBf item.
 */
public interface IItemConvertible {
	public IItem toItem(INodes parent);
}
