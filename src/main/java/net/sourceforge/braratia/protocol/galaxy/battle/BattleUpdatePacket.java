/*
 * Built from a BattleEngine, the packet copies the engine's location and each unit's theLoc into
 * locations, in the order units enumerates them. writeObject and readObject send the location,
 * then the Vector. The no-argument constructor leaves theLocation null and locations empty for
 * readObject to fill.
 */
package net.sourceforge.braratia.protocol.galaxy.battle;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.Unit;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.galaxy.CivUpdatePacket;
import net.sourceforge.braratia.server.galaxy.BattleEngine;

/**
 * The state of a battle: where it is fought, and the battle map cells that hold a unit.
 */
public class BattleUpdatePacket extends CivUpdatePacket {

    public GalaxyLocation theLocation;
    /**
     * Holds one theLoc per unit, not the units themselves. Two units on one cell give two entries.
     */
    public Vector locations = new Vector();

    public BattleUpdatePacket() {}

    public BattleUpdatePacket(BattleEngine theEngine) {
        theLocation = theEngine.getLocation();
        Enumeration e = theEngine.units.elements();
        while(e.hasMoreElements()) {
            locations.add(((Unit)e.nextElement()).theLoc);
        }
    }

    public ControlRights reqRights() {
        // The same rights as DeadUnitUpdatePacket, the other battle update.
        return new ControlRights(false, true, false, false);
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(theLocation);
        out.writeObject(locations);
    }

    public void readObject(ChaosStream in) throws IOException {
        theLocation = (GalaxyLocation)in.readObject();
        // Replaces the empty Vector made by the field initializer.
        locations = (Vector)in.readObject();
    }

    public boolean equals(Object o) {

        if(o == this) {
            return true;
        }

        if(!(o instanceof BattleUpdatePacket)) {
            return false;
        }

        BattleUpdatePacket c = (BattleUpdatePacket)
                               o;
        // Compares by reference, so a packet equals another only if both share the same location
        // object and the same Vector.
        return theLocation == c.theLocation &&
               locations == c.locations &&
               super.equals(o);
    }
}
