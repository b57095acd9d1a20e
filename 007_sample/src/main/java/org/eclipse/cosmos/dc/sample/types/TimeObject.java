/*
 * Wraps raw bytes and prints them as text in the platform default charset.
 */
package org.eclipse.cosmos.dc.sample.types;

public class TimeObject {

	private byte[] message;

	public TimeObject(byte[] message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "TimeObject: " + new String(this.message);
	}
}
