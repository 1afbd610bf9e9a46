/*
 * Alert reporting enemy units at a GalaxyLocation, which is both its only streamed field and the
 * text used by desc. reqRights asks for a ControlRights with just the second flag set.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.protocol.ChaosStream;

public class EnemySpottedAlert extends CivAlertPacket {
    
	public GalaxyLocation location;
	
	public EnemySpottedAlert() {}
	
	public EnemySpottedAlert(GalaxyLocation newlocation) {
		location = newlocation;
	}
	
	public ControlRights reqRights() {
        return new ControlRights(false, true, false, false);
	}
	
	public String title() {
		return "Enemy units spotted!!!";
	}
	
	public String desc() {
		// Builds the message from location.toString, so location must be set before this is called
		// or a NullPointerException follows.
		return "We've found some enemy units at "+location.toString();
	}
	
    public void writeObject(ChaosStream out) throws IOException {
    	out.writeObject(location);
    }	
    
    public void readObject(ChaosStream in) throws IOException {
        // Reads the single object that writeObject wrote; anything other than a GalaxyLocation
        // there fails the cast.
        location = (GalaxyLocation)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }
        
        if(!(o instanceof EnemySpottedAlert)) {
            return false;
        }
        
        EnemySpottedAlert c = (EnemySpottedAlert)
                              o;
        return location==c.location &&
               super.equals(o);
    }
	
}
