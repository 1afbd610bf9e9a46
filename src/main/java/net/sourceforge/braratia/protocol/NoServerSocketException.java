/*
 * Checked exception with a fixed message about failing to create a server socket.
 */
package net.sourceforge.braratia.protocol;

public class NoServerSocketException extends Exception {
	public NoServerSocketException() {
		super("Unable to create a server socket.");
	}
}
