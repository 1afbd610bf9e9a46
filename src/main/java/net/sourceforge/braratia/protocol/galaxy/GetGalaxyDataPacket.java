package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/**
 * Routed request with no payload: writeObject and readObject move nothing, so the route held by
 * ParentPacket is all it carries. Any two such packets are equal whenever the parent's equals says
 * so.
 */
public class GetGalaxyDataPacket extends ParentPacket {
    
	public GetGalaxyDataPacket() {}
	
	public GetGalaxyDataPacket(Route theRoute) {
		super(theRoute);
	}
	
	public void writeObject(ChaosStream out) throws IOException {
	}
	
	public void readObject(ChaosStream in) throws IOException {
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		    return true;
		}    
		
		if (!(o instanceof GetGalaxyDataPacket)) {
		    return false;
		}    
		
		GetGalaxyDataPacket c = (GetGalaxyDataPacket) o;
		return super.equals(o);
	}
}
