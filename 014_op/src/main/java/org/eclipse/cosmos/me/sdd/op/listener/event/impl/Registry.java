/*
 * Turns install listeners into OSGi event handlers. For each listener interface an object
 * implements, addListener registers an EventHandler on that interface's wildcard topic. Each
 * handler maps the event's topic to the matching Topic enum, reads the event properties and calls
 * the matching listener method. Registrations are kept per listener so that removeListener and
 * deactivate can unregister them. activate must run before addListener, since every registration
 * goes through the bundle context it stores.
 */
package org.eclipse.cosmos.me.sdd.op.listener.event.impl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cosmos.me.sdd.op.listener.EntryData;
import org.eclipse.cosmos.me.sdd.op.listener.InstallListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationCompletionListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationProgressListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationRollbackListener;
import org.eclipse.cosmos.me.sdd.op.listener.InstallationSetupListener;
import org.eclipse.cosmos.me.sdd.op.listener.event.IRegistry;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationCompletion;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationProgress;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationRollback;
import org.eclipse.cosmos.me.sdd.op.listener.event.InstallationSetup;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

/**
 * Registers install listeners as OSGi event handlers for their event topics.
 */


public class Registry implements IRegistry {

	/**
	 * Set in activate and cleared in deactivate; every registerService call in addListener goes
	 * through it.
	 */
	private BundleContext context;
	/**
	 * Insertion order is kept, so deactivate unregisters handlers in the order listeners were
	 * added. A listener keeps one registration per listener interface it implements.
	 */
	private Map<InstallListener, List<ServiceRegistration>> registrations = new LinkedHashMap<InstallListener, List<ServiceRegistration>>();
	
	protected void activate(ComponentContext ctxt) {
		this.context = ctxt.getBundleContext();
	}
	
	/**
	 * Unregisters every handler still held, then empties the map, so a later removeListener finds
	 * nothing to unregister a second time.
	 */
	protected void deactivate(ComponentContext ctxt) {
		for(List<ServiceRegistration> regs : registrations.values())
			for(ServiceRegistration reg : regs)
				reg.unregister();
		registrations.clear();
		this.context = null;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.cosmos.me.sdd.op.listener.event.IRegistry#addListener(org.eclipse.cosmos.me.sdd.op.listener.InstallListener)
	 */
	public void addListener(InstallListener listener) {
		
		if(listener != null) {
			
			// These are independent ifs, not else-ifs: a listener that implements both the
			// completion and progress interfaces gets two handlers, each on its own topic filter.
			if(listener instanceof InstallationCompletionListener) {
				Hashtable<String, Object> props = new Hashtable<String, Object>();
				// The wildcard filter subscribes this one handler to every completion subtopic;
				// the handler itself sorts the events by topic.
				props.put(EventConstants.EVENT_TOPIC,InstallationCompletion.Topic.FILTER.value());
				ServiceRegistration reg = 
					context.registerService(EventHandler.class.getName(), 
							createInstallCompletionHandler((InstallationCompletionListener)listener), props);
				// computeIfAbsent appends to an existing list, so adding the same listener twice
				// leaves two registrations per interface and each event reaches it twice; one
				// removeListener call still drops them all.
				if(reg != null)
					registrations.computeIfAbsent(listener, k -> new ArrayList<ServiceRegistration>()).add(reg);
			}
				
			if(listener instanceof InstallationProgressListener) {
				Hashtable<String, Object> props = new Hashtable<String, Object>();
				props.put(EventConstants.EVENT_TOPIC,InstallationProgress.Topic.FILTER.value());
				ServiceRegistration reg = 
					context.registerService(EventHandler.class.getName(), 
							createInstallProgressHandler((InstallationProgressListener)listener), props);
				if(reg != null)
					registrations.computeIfAbsent(listener, k -> new ArrayList<ServiceRegistration>()).add(reg);
			}

			if(listener instanceof InstallationSetupListener) {
				Hashtable<String, Object> props = new Hashtable<String, Object>();
				props.put(EventConstants.EVENT_TOPIC,InstallationSetup.Topic.FILTER.value());
				ServiceRegistration reg = 
					context.registerService(EventHandler.class.getName(), 
							createInstallSetupHandler((InstallationSetupListener)listener), props);
				if(reg != null)
					registrations.computeIfAbsent(listener, k -> new ArrayList<ServiceRegistration>()).add(reg);
			}
				
			if(listener instanceof InstallationRollbackListener) {
				Hashtable<String, Object> props = new Hashtable<String, Object>();
				props.put(EventConstants.EVENT_TOPIC,InstallationRollback.Topic.FILTER.value());
				ServiceRegistration reg = 
					context.registerService(EventHandler.class.getName(), 
							createInstallRollbackHandler((InstallationRollbackListener)listener), props);
				if(reg != null)
					registrations.computeIfAbsent(listener, k -> new ArrayList<ServiceRegistration>()).add(reg);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.cosmos.me.sdd.op.listener.event.IRegistry#removeListener(org.eclipse.cosmos.me.sdd.op.listener.InstallListener)
	 */
	public void removeListener(InstallListener listener) {
		if(listener != null) {
			// Taking the entry out of the map unregisters all of this listener's handlers in one
			// pass; a listener that was never added gives null and nothing happens.
			List<ServiceRegistration> regs = registrations.remove(listener);
			if(regs != null)
				for(ServiceRegistration reg : regs)
					reg.unregister();
		}
	}
	
	private EventHandler createInstallCompletionHandler(final InstallationCompletionListener listener) {

		return(new EventHandler() {

			public void handleEvent(Event event) {
				
				InstallationCompletion.Topic topic =
					InstallationCompletion.Topic.getValue((String)event.getProperty(EventConstants.EVENT_TOPIC));
				// Read on every event but passed on only for FAILURE; CANCELLED and COMPLETE
				// ignore it.
				String description = (String)event.getProperty("description");
				
				// A topic with no case below, such as the FILTER constant itself, leaves the
				// switch without calling the listener.
				switch(topic) {
				
				case FAILURE:
					listener.installationFailure(description);
					break;
					
				case CANCELLED:
					listener.installationCancelled();
					break;
					
				case COMPLETE:
					listener.installationComplete();
					break;
				}
			}
			
		});
			
					
	}

	/**
	 * Reads all four property keys up front; each case uses only the ones its listener method
	 * takes, and any property missing from the event is null.
	 */
	private EventHandler createInstallProgressHandler(final InstallationProgressListener listener) {
		
		return(new EventHandler() {

			public void handleEvent(Event event) {
				
				InstallationProgress.Topic topic =
					InstallationProgress.Topic.getValue((String)event.getProperty(EventConstants.EVENT_TOPIC));
				String description = (String)event.getProperty(InstallationProgress.DESCRIPTION);
				String action = (String)event.getProperty(InstallationProgress.ACTION);
				EntryData metaData = (EntryData)event.getProperty(InstallationProgress.METADATA);
				Long numBytes = (Long)event.getProperty(InstallationProgress.BYTES);
				
				switch(topic) {
				
				case BEGINNING:
					// A non-null action selects the per-action overload with its metadata, which
					// may still be null; otherwise the event stands for the whole installation and
					// only the description is passed. For example, properties {action: "copy",
					// metadata: m} lead to progressBeginningAction("copy", m).
					if(action != null)
						listener.progressBeginningAction(action, metaData);
					else
						listener.progressBeginningAction(description);
					break;

				case COMPLETE:
					if(action != null)
						listener.progressCompleteAction(action, metaData);
					else
						listener.progressCompleteAction(description);
					break;

				// Unlike BEGINNING and COMPLETE, failure has only the per-action form, so action
				// and metadata are passed on even when null.
				case FAILED:
					listener.progressFailedAction(action, metaData);
					break;

				case BYTES_MOVED:
					listener.bytesMoved(numBytes);
					break;

				}
			}
			
		});
	}

	/**
	 * Only the SETUP topic triggers a callback, using the same action-versus-description choice as
	 * the progress handler.
	 */
	private EventHandler createInstallSetupHandler(final InstallationSetupListener listener) {
		
		return(new EventHandler() {

			public void handleEvent(Event event) {
				
				InstallationSetup.Topic topic =
					InstallationSetup.Topic.getValue((String)event.getProperty(EventConstants.EVENT_TOPIC));
				String description = (String)event.getProperty(InstallationSetup.DESCRIPTION);
				String action = (String)event.getProperty(InstallationSetup.ACTION);
				EntryData metaData = (EntryData)event.getProperty(InstallationSetup.METADATA);
				
				switch(topic){
				
				case SETUP:
					if(action != null)
						listener.setupAction(action, metaData);
					else
						listener.setupAction(description);
					break;
				}
			}
			
		});
		
	}

	/**
	 * Reads properties by literal key names, the same strings as the ACTION, METADATA, DESCRIPTION
	 * and BYTES constants of InstallationProgress.
	 */
	private EventHandler createInstallRollbackHandler(final InstallationRollbackListener listener) {
		
		return(new EventHandler() {

			public void handleEvent(Event event) {
				
				InstallationRollback.Topic topic =
					InstallationRollback.Topic.getValue((String)event.getProperty(EventConstants.EVENT_TOPIC));
				String description = (String)event.getProperty("description");
				String action = (String)event.getProperty("action");
				EntryData metaData = (EntryData)event.getProperty("metadata");
				Long numBytes = (Long)event.getProperty("bytes");
				
				switch(topic) {

				case BEGINNING:
					if(action != null)
						listener.rollbackProgressBeginningAction(action, metaData);
					else {
						listener.rollbackProgressBeginningAction(description);
					}
					break;
					
				case COMPLETE:
					if(action != null)
						listener.rollbackProgressCompleteAction(action, metaData);
					else {
						listener.rollbackProgressCompleteAction(description);
					}
					break;
					
				// A rollback failure passes on only the description; any action or metadata on
				// such an event is read but not forwarded.
				case FAILURE:
					listener.rollbackFailure(description);
					break;
					
				case BYTES_MOVED:
					listener.rollbackBytesMoved(numBytes);
					break;
					
				// ALL_COMPLETE passes no properties to the listener and reports that every
				// rollback operation has finished, separate from the per-step COMPLETE.
				case ALL_COMPLETE:
					listener.allRollbackCompleteAction();
					break;
				}
			}
			
		});
		
	}
	
}
