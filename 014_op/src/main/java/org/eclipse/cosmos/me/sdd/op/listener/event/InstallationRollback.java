/*
 * Names the event topics of install rollback, from its beginning through moved bytes to the end of
 * all rollbacks; FILTER matches every one of them.
 */
package org.eclipse.cosmos.me.sdd.op.listener.event;

import org.eclipse.cosmos.me.sdd.op.listener.InstallationRollbackListener;

public interface InstallationRollback extends InstallationRollbackListener {

	public enum Topic {

		FILTER("sdd/install/rollback/*"), BEGINNING("sdd/install/rollback/beginning"), COMPLETE("sdd/install/rollback/complete"), FAILURE(
				"sdd/install/rollback/failure"), BYTES_MOVED("sdd/install/rollback/bytesmoved"), ALL_COMPLETE(
				"sdd/install/rollback/allcomplete"), UNKNOWN("unknown");

		private String value;

		private Topic(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

		/**
		 * Looks the topic up by its exact string; unknown or null strings give UNKNOWN rather than
		 * an exception.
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
