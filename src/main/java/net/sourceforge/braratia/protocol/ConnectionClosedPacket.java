/*
 * A packet that carries the ConnectorData of a closed connection. It is built with an empty Route,
 * and setDest later points it at a single node id. Its body is just the closed ConnectorData
 * object.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class ConnectionClosedPacket extends ParentPacket {
	public ConnectorData closed;

	public ConnectionClosedPacket() {
	}

	public ConnectionClosedPacket(ConnectorData otherSide) {
		super(new Route());
		closed = otherSide;
	}

	void setDest(int i) {
		theRoute = new Route(i);
	}

	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(closed);
	}

	public void readObject(ChaosStream in) throws IOException {
		closed = (ConnectorData) in.readObject();
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ConnectionClosedPacket))
			return false;
		ConnectionClosedPacket c = (ConnectionClosedPacket) o;
		// closed is compared by reference, not by value.
		return closed == c.closed && super.equals(o);
	}
}
