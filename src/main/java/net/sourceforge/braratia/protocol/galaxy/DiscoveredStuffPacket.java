package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class DiscoveredStuffPacket extends CivUpdatePacket {
	
	public Vector galaxyObjects;
	public Vector newGrids;
	
	public DiscoveredStuffPacket() {}
	
	public ControlRights reqRights() {
	    return new ControlRights();
	}
	
	/**
	 * galaxyobjects must be non-null because it is enumerated at once. Both vectors are stored,
	 * not copied, so the trimming below changes the caller's objects as well.
	 */
	public DiscoveredStuffPacket(Civilization destCiv, Vector galaxyobjects, Vector newgrids) {
		
		this.galaxyObjects = galaxyobjects;
		this.newGrids = newgrids;
		
		// Cloak certain moving objects
		Enumeration e = this.galaxyObjects.elements();
		while(e.hasMoreElements()) {
            Object o = e.nextElement();
            if(o instanceof MoveableGalaxyObject) {
                MoveableGalaxyObject mgo = (MoveableGalaxyObject)
                                           o;
                // Moving objects of other civilizations keep only their first three path entries;
                // a 7-point path keeps indices 0 to 2. Objects owned by destCiv keep the whole
                // path.
                if(mgo.theCiv != destCiv) {
                    // Removing index 3 repeatedly stops at size 3; paths of three or fewer entries
                    // are left alone.
                    while(mgo.path.size()>3) {
                        mgo.path.remove(3);
                    }
                }
            }
		}
	}
	
	public void writeObject(ChaosStream out) throws IOException {
		
		// newGrids goes first, and readObject must read in the same order.
		out.writeObject(newGrids);
		out.writeObject(galaxyObjects);
		
	}
	
	public void readObject(ChaosStream in) throws IOException {
		
		newGrids = (Vector)in.readObject();
		galaxyObjects = (Vector)in.readObject();
		
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		    return true;
		}    
		
		if(!(o instanceof DiscoveredStuffPacket)) {
		    return false;
		}    
		
		DiscoveredStuffPacket c = (DiscoveredStuffPacket)
		                          o;
		return newGrids==c.newGrids &&
		       galaxyObjects==c.galaxyObjects &&
		       super.equals(o);
	}
}
