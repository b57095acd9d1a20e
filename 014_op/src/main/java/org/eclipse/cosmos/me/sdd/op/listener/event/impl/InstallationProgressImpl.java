/*
 * Each public method picks a topic and the one property it fills, then funnels into post, which
 * builds the event and hands it to EventAdmin.
 */
package org.eclipse.cosmos.me.sdd.op.listener.event.impl;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cosmos.me.sdd.op.listener.EntryData;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationProgress;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Posts each progress call as an event on its InstallationProgress topic, where Registry hands it
 * to the progress listeners. Null values are left out of the event.
 */
public class InstallationProgressImpl implements InstallationProgress {

	private EventAdmin eventAdmin;

	protected void setEventAdmin(EventAdmin eventAdmin) {
		this.eventAdmin = eventAdmin;
	}

	protected void unsetEventAdmin(EventAdmin eventAdmin) {
		// After this, any progress call fails with a NullPointerException in post, since the field
		// is used there unchecked.
		this.eventAdmin = null;
	}

	public void progressBeginningAction(String action, EntryData metaData) {
		post(Topic.BEGINNING, ACTION, action, metaData);
	}

	public void progressBeginningAction(String description) {
		post(Topic.BEGINNING, DESCRIPTION, description, null);
	}

	public void progressCompleteAction(String action, EntryData metaData) {
		post(Topic.COMPLETE, ACTION, action, metaData);
	}

	public void progressFailedAction(String action, EntryData metaData) {
		post(Topic.FAILED, ACTION, action, metaData);
	}

	public void progressCompleteAction(String description) {
		post(Topic.COMPLETE, DESCRIPTION, description, null);
	}

	public void bytesMoved(long numBytes) {
		// The count is boxed so that it can go into the event properties.
		post(Topic.BYTES_MOVED, BYTES, Long.valueOf(numBytes), null);
	}

	private void post(Topic topic, String key, Object value, EntryData metaData) {
		Map<String, Object> props = new HashMap<String, Object>();
		if(value != null)
			props.put(key, value);
		if(metaData != null)
			props.put(METADATA, metaData);
		// postEvent delivers asynchronously, so the caller does not wait for listeners;
		// progressBeginningAction("copy", null), for example, posts on the BEGINNING topic with
		// only the ACTION entry.
		eventAdmin.postEvent(new Event(topic.value(), props));
	}

}
