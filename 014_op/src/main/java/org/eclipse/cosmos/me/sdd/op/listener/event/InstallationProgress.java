/*
 * Names the event topics and property keys under which install progress is published, and lets a
 * topic string read from an event be turned back into a Topic constant.
 */
package org.eclipse.cosmos.me.sdd.op.listener.event;

import org.eclipse.cosmos.me.sdd.op.listener.InstallationProgressListener;

public interface InstallationProgress extends InstallationProgressListener {

	public enum Topic {

		FILTER("sdd/install/progress/*"), BEGINNING("sdd/install/progress/beginning"), COMPLETE("sdd/install/progress/complete"), FAILED("sdd/install/progress/failed"), BYTES_MOVED(
				"sdd/install/progress/bytesmoved"), UNKNOWN("unknown");

		private String value;

		private Topic(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * Scans the constants for an exact string match, so a topic with no match or a null topic
		 * gives UNKNOWN; for example, "sdd/install/progress/done" maps to UNKNOWN.
		 */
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

	public static final String BYTES = "bytes";

}
