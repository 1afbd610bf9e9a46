/*
 * Alert that a player's control rights changed, carrying the player's nick and the new
 * ControlRights. Both travel as objects, nick first. The texts are built from the nick and from
 * the rights' toString().
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class RightsChangedAlert extends CivAlertPacket {
	
	public ControlRights theRights;
	public String nick;
	
	public RightsChangedAlert() { }
	
	public RightsChangedAlert(ControlRights cr, String n) {
		theRights = cr;
		nick = n;
	}

	@Override
	public String title() {
		// If nick is null, string concatenation yields 'null's rights have changed.' rather than
		// failing.
		return nick + "'s rights have changed.";
	}

	@Override
	public String desc() {
		// Unlike nick, theRights is dereferenced here, so it must be non-null.
		return nick + " now has the following rights: " + theRights.toString();
	}

	@Override
	public ControlRights reqRights() {
		return new ControlRights();
	}

	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(nick);
		out.writeObject(theRights);
	}

	public void readObject(ChaosStream in) throws IOException {
		nick = (String) in.readObject();
		theRights = (ControlRights)in.readObject();
	}

	@Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RightsChangedAlert)) return false;

        RightsChangedAlert c = (RightsChangedAlert) o;
        
        // Both fields are compared by identity with ==.
        return ((nick == c.nick) &&
        		(theRights == c.theRights) && 
        		super.equals(o));
	}

}
