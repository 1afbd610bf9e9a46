package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * Alert sent when an action needs rights the player lacks. The title is fixed, the description is
 * whatever text was given to the constructor, and that text is the only thing streamed. Its own
 * reqRights asks for a ControlRights with all four flags false.
 */
public class InsufficientRightsAlert extends CivAlertPacket {
    
	private String desc;
	
	public InsufficientRightsAlert() {}
	
	public InsufficientRightsAlert(String description) {
		this.desc = description;
	}
	
	public String title() {
		return "You do not have the rights to do that.";
	}
	
	public String desc() {
	    // May be null when the alert was built with the no-argument constructor and not yet read
	    // from a stream.
	    return desc;
	}
	
	public ControlRights reqRights() {
		return new ControlRights(false, false, false, false);	
	}

	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(desc);
	}
	
    public void readObject(ChaosStream in) throws IOException {
        desc = (String)in.readObject();
    }

    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }
        
        if(!(o instanceof InsufficientRightsAlert)) {
            return false;
        }
        
        InsufficientRightsAlert c = (InsufficientRightsAlert)
                                    o;
        return desc==c.desc &&
               super.equals(o);
    }
}
