/*
 * Names the event topic and property keys for install setup steps, with the same topic-to-enum
 * lookup as the progress events.
 */
package org.eclipse.cosmos.me.sdd.op.listener.event;

import org.eclipse.cosmos.me.sdd.op.listener.InstallationSetupListener;

public interface InstallationSetup extends InstallationSetupListener {

	public enum Topic {

		/**
		 * FILTER ends in a wildcard, so one handler registration receives every setup subtopic,
		 * including SETUP.
		 */
		FILTER("sdd/install/setup/*"), SETUP("sdd/install/setup/setup"), UNKNOWN("unknown");

		private String value;

		private Topic(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		public static Topic getValue(String value) {
			for (Topic t : values()) {
				if (t.value().equals(value))
					return t;
			}
			return UNKNOWN;
		}
	}
	
	public static final String ACTION = "action";

	public static final String METADATA = "metadata";

	public static final String DESCRIPTION = "description";

}
