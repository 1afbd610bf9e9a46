/*
 * Checked exception naming the target; for host srv and port 4444 it reads "Unable to connect to
 * srv:4444".
 */
package net.sourceforge.braratia.protocol;

public class NotConnectedException extends Exception {
	public NotConnectedException(String hostname, int port) {
		super("Unable to connect to "
				+ hostname + ":" + Integer.toString(port) );
	}
}
