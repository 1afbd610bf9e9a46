/*
 * Snapshot of the game sent to one destination. The constructor copies the server's GameInfo
 * reference and, for each civilization, puts a fresh Vector of that civilization's controllers
 * into a Hashtable keyed by civilization. writeObject sends the info and then the table, and
 * readObject restores them in the same order.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.server.galaxy.GalaxyServer;

public class GalaxyDataPacket extends ParentPacket {
    
	public Hashtable civData = new Hashtable();
	public GameInfo theInfo;
	
	public GalaxyDataPacket() {}
	
	public GalaxyDataPacket(GalaxyServer theServer, int dest) {
		super(new Route(dest));
		
		theInfo = theServer.theInfo;
		
		for(int i=0;i<theServer.civs.length;i++) {
			
			Vector v = new Vector();
			
			Enumeration e = theServer.civs[i].controllers.elements();
			while(e.hasMoreElements()) {
			    v.add(e.nextElement());
			}
			
			// For example, with two civilizations where the first has three controllers and the
			// second none, the table ends with two entries, mapping to vectors of size three and
			// zero. A civilization listed twice keeps only its last vector.
			civData.put(theServer.civs[i], v);
			
		}
		
	}
	
	public void writeObject(ChaosStream out) throws IOException {
	
		out.writeObject(theInfo);
		out.writeObject(civData);
		
	}	
	
	public void readObject(ChaosStream in) throws IOException {
		
		theInfo = (GameInfo)in.readObject();
		civData = (Hashtable)in.readObject();
		
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		        return true;
		}    
		
		if (!(o instanceof GalaxyDataPacket)) {
		    return false;
		}    
		
		GalaxyDataPacket c = (GalaxyDataPacket) o;
		return theInfo == c.theInfo &&
		       civData == c.civData &&
		       super.equals(o);
	}
}
