/*
 * Alert that carries one Civilization, which title and desc turn into a first-contact message. The
 * civilization is the only field written to and read from the ChaosStream. Two alerts match only
 * when they hold the very same Civilization object and the parent's equals agrees.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class CivilizationEncounteredAlert extends CivAlertPacket {
    
	public Civilization theCiv;
	
	public CivilizationEncounteredAlert() {}
	
	public CivilizationEncounteredAlert(Civilization newCiv) {
		theCiv = newCiv;
	}
	
	public String title() {
		return "New Civilization encountered.";
	}

	/**
	 * theCiv must already be set, by the constructor or by readObject, because this reads
	 * theCiv.name; a null theCiv throws NullPointerException.
	 */
	public String desc() {
		return "You have made contact with the civlization \""+theCiv.name+"\", "+
		       "you should proceed with diplomacy (or a kick-*** army).  [Note on "+
		       "censoring: this game is rated G.]";
	}
	
	public ControlRights reqRights() {
		return new ControlRights(false, false, false, true);
	}
	
	public void writeObject(ChaosStream out) throws IOException {
		
		out.writeObject(theCiv);
		
	}

	public void readObject(ChaosStream in) throws IOException {
	
		theCiv = (Civilization)in.readObject();
		
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		    return true;
		}    
		
		if (!(o instanceof CivilizationEncounteredAlert)) {
		    return false;
		}    
		
		CivilizationEncounteredAlert c = (CivilizationEncounteredAlert)
		                                 o;
		return theCiv == c.theCiv && super.equals(o);
	}
}
