/*
 * Names the event topics of install completion; FILTER is the wildcard a handler subscribes with
 * to get all of them.
 */
package org.eclipse.cosmos.me.sdd.op.listener.event;

import org.eclipse.cosmos.me.sdd.op.listener.InstallationCompletionListener;

public interface InstallationCompletion extends InstallationCompletionListener {

	public enum Topic {

		FILTER("sdd/install/completion/*"), FAILURE("sdd/install/completion/failure"), CANCELLED(
				"sdd/install/completion/cancelled"), COMPLETE("sdd/install/completion/complete"), UNKNOWN("unknown");

		private String value;

		private Topic(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * Matches the exact topic string; anything else, null included, gives UNKNOWN.
		 */
		public static Topic getValue(String value) {
			for (Topic t : values()) {
				if (t.value().equals(value))
					return t;
			}
			return UNKNOWN;
		}
	}

}
