/*
 * Update packet that announces a unit design added to the civilization. The design is its only
 * payload and is serialized as one object.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.UnitDesign;
import net.sourceforge.braratia.protocol.ChaosStream;

public class UnitDesignAddedPacket extends CivUpdatePacket {
	
    public UnitDesign theDesign;
    
    public UnitDesignAddedPacket() { }

    public UnitDesignAddedPacket(UnitDesign thedesign) {
        // Keeps the given design reference; no copy is made here.
        theDesign = thedesign;
    }

	public ControlRights reqRights() {
		// Returns new default-constructed rights.
		return new ControlRights();
	}

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(theDesign);
    }

    public void readObject(ChaosStream in) throws IOException {
        theDesign = (UnitDesign)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UnitDesignAddedPacket)) return false;

        UnitDesignAddedPacket c = (UnitDesignAddedPacket) o;

        // Equal when both packets hold the same UnitDesign instance and the superclass state
        // matches.
        return ((theDesign == c.theDesign) &&
		super.equals(o));
    }
}
