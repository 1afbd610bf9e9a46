/*
 * Control request by which a civilization offers a peace treaty to another one, naming the target
 * civilization and how many minutes the offer stays open. The three-argument constructor passes
 * the route to CivControlPacket. The no-argument constructor leaves the route to the superclass
 * and both fields at their defaults until readObject runs.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class OfferPeaceTreatyPacket extends CivControlPacket {

	public OfferPeaceTreatyPacket() { }
	
	public String description() {
		return "offers a peace treaty to another civilization.";
	}

	public ControlRights reqRights() {
		return new ControlRights(false, false, false, true);
	}

    public Civilization theCiv;
    public int minutesAllowed;

    public OfferPeaceTreatyPacket(Route r, Civilization c, int m) {
    	// The route is handed to the superclass before the fields are set.
    	super(r);
        theCiv = c;
        minutesAllowed = m;
    }

    @Override
    public void writeObject(ChaosStream out) throws IOException {
        // The int goes first and the civilization second; readObject must consume them in this
        // order or the stream falls out of step.
        out.putInt(minutesAllowed);
        out.writeObject(theCiv);
    }

    @Override
    public void readObject(ChaosStream in) throws IOException {
        minutesAllowed = in.getInt();
        theCiv = (Civilization)in.readObject();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OfferPeaceTreatyPacket)) return false;

        OfferPeaceTreatyPacket c = (OfferPeaceTreatyPacket) o;

        // Minutes are compared by value and the civilization by identity.
        return ((minutesAllowed == c.minutesAllowed) &&
		(theCiv == c.theCiv) &&
		super.equals(o));
    }

}
