package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.common.ControlRights;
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
	 * galaxyobjects must be non-null because it is enumerated at once. It is copied: a stream
	 * sends a vector it sent before as a reference while its elements stay the same objects, so
	 * the player would never see them move. newgrids is stored, not copied.
	 */
	public DiscoveredStuffPacket(Civilization destCiv, Vector galaxyobjects, Vector newgrids) {
		
		this.galaxyObjects = new Vector(galaxyobjects);
		this.newGrids = newgrids;
		
		// Moving objects of other civilizations are not cloaked: the stream sends the objects
		// themselves, so cutting their paths here would cut the live units' routes.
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
