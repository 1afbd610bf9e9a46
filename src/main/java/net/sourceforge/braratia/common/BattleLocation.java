/*
 * One cell of a battle grid. It holds short X, Y, Z coordinates, a GalaxyLocation and the unit
 * standing there, which is null when the cell is empty. The fields stream as Z, Y, X, location,
 * unit, in the same order in both directions.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.server.galaxy.BattleEngine;

public class BattleLocation extends ChaosObject implements ReadOnly {
    public short X, Y, Z;
    public GalaxyLocation theLoc;
    public Unit theUnit = null;

    public BattleLocation() {
    }

    /**
     * The location comes from the BattleEngine. The int coordinates are cast to short, so values
     * outside -32768..32767 wrap around.
     */
    public BattleLocation(BattleEngine theengine, int x, int y, int z) {
        theLoc = theengine.getLocation();
        X = (short) x;
        Y = (short) y;
        Z = (short) z;
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.putShort(Z);
        out.putShort(Y);
        out.putShort(X);
        out.writeObject(theLoc);
        out.writeObject(theUnit);
    }

    public void readObject(ChaosStream in) throws IOException {
        Z = in.getShort();
        Y = in.getShort();
        X = in.getShort();
        theLoc = (GalaxyLocation) in.readObject();
        theUnit = (Unit) in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof BattleLocation))
            return false;

        BattleLocation c = (BattleLocation) o;
        // theLoc and theUnit are compared by identity.
        return (Z == c.Z) && (Y == c.Y) && (X == c.X) && (theLoc == c.theLoc) && (theUnit == c.theUnit) && super.equals(o);
    }
}
