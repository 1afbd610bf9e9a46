/*
 * Update packet that carries a civilization's population pools as one raw Vector, serialized and
 * restored as a single object.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class PopPoolsUpdatePacket extends CivUpdatePacket {

    /**
     * Untyped Vector. Its elements are not checked here, and readObject casts only to Vector.
     */
    public Vector popPools;
    
    public PopPoolsUpdatePacket() { }

    public PopPoolsUpdatePacket(Vector poppools) {
        // Stores the caller's Vector itself, so later changes by the caller show up in the packet.
        popPools = poppools;
    }

	public ControlRights reqRights() {
		return new ControlRights(false, false, false, true);
	}

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(popPools);
    }

    public void readObject(ChaosStream in) throws IOException {
        popPools = (Vector)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PopPoolsUpdatePacket)) return false;

        PopPoolsUpdatePacket c = (PopPoolsUpdatePacket) o;

        // The same Vector instance is required for equality.
        return ((popPools == c.popPools) &&
		super.equals(o));
    }
}
