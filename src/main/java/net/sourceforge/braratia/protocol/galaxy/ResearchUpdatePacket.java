/*
 * Update packet that reports research progress: the technology under research and an int amount
 * still remaining. The int is written first and the technology second, and readObject restores
 * them in that order.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ResearchUpdatePacket extends CivUpdatePacket {

    public Technology theTech;
    /**
     * Sent as a full int with putInt; zero after the no-argument constructor.
     */
    public int remaining;

    public ResearchUpdatePacket() { }

    public ResearchUpdatePacket(Technology thetech, int r) {
        theTech = thetech;
        remaining = r;
    }
    
	public ControlRights reqRights() {
		return new ControlRights(false, false, false, true);
	}
    
    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(remaining);
        out.writeObject(theTech);
    }

    public void readObject(ChaosStream in) throws IOException {
        remaining = in.getInt();
        theTech = (Technology)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResearchUpdatePacket)) return false;

        ResearchUpdatePacket c = (ResearchUpdatePacket) o;

        // remaining is compared by value and the technology by identity.
        return ((remaining == c.remaining) &&
		(theTech == c.theTech) &&
		super.equals(o));
    }
}
