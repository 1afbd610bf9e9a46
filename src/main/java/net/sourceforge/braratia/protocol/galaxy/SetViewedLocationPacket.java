/*
 * Control request that sets the planet the sender is viewing. The two-argument constructor passes
 * the route to CivControlPacket, and the planet is the only field serialized.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class SetViewedLocationPacket extends CivControlPacket {

    public Planet viewed;

    public SetViewedLocationPacket() { }
    
    /**
     * Takes the planet first and the route second, the reverse of OfferPeaceTreatyPacket's
     * route-first order.
     */
    public SetViewedLocationPacket(Planet v, Route r) {
    	super(r);
        viewed = v;
    }

    public ControlRights reqRights() {
        // Returns new default-constructed rights on every call.
        return new ControlRights();
    }

    public String description() {
        return "set your viewed location.";
    }

    public void writeObject(ChaosStream out) throws IOException {
    	out.writeObject(viewed);
    }

    public void readObject(ChaosStream in) throws IOException {
    	viewed = (Planet)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetViewedLocationPacket)) return false;

        SetViewedLocationPacket c = (SetViewedLocationPacket) o;

        // Equal only for the same Planet instance.
        return ((viewed == c.viewed) &&
		super.equals(o));
    }

}
