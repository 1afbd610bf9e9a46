/*
 * A packet with an empty Route whose sender is preset to the given ConnectorData. It has no body
 * of its own, so writeObject and readObject add nothing to the stream.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class ChangeOtherSidePacket extends ParentPacket {
	public ChangeOtherSidePacket() {
	}

	public ChangeOtherSidePacket(ConnectorData myConnectorData) {
		super(new Route());
		sender = myConnectorData;
	}

	public void writeObject(ChaosStream out) throws IOException {
	}

	public void readObject(ChaosStream in) throws IOException {
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ChangeOtherSidePacket))
			return false;
		ChangeOtherSidePacket c = (ChangeOtherSidePacket) o;
		// Equality rests on ParentPacket's equals alone.
		return super.equals(o);
	}
}
