/*
 * Routed packet that tells whether a controller was not added, using a single boolean. writeObject
 * puts the flag and readObject gets it back from the same place, and equality adds the flag to the
 * parent's own comparison.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

public class ControllerNotAddedPacket extends ParentPacket {
    
	public boolean notAllowed;
	
	public ControllerNotAddedPacket() {}
	
	public ControllerNotAddedPacket(Route theRoute, boolean notAllowed) {
		super(theRoute);
		this.notAllowed = notAllowed;
	}
	
	public void writeObject(ChaosStream out) throws IOException {
	    out.putBoolean(notAllowed);	
	}
	
	public void readObject(ChaosStream in) throws IOException {
		notAllowed = in.getBoolean();
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		    return true;
		}    
		
		if (!(o instanceof ControllerNotAddedPacket)) {
		    return false;
		}    
		
		ControllerNotAddedPacket c = (ControllerNotAddedPacket)
		                             o;
		// The flags are compared by value, while the route and any other inherited state are left
		// to ParentPacket.equals.
		return notAllowed == c.notAllowed &&
		       super.equals(o);
	}
}
