package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Federation;
import net.sourceforge.braratia.common.FederationPacket;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * Alert announcing that a civilization wants to join a Federation and asking for a vote on it. It
 * exposes the private Federation through theFederation, carries the requesting civilization, and
 * needs only a default-built ControlRights. Its two fields are written and read with the
 * federation first.
 */
public class JoinFederationRequestAlert extends CivAlertPacket implements FederationPacket {
    
    private Federation fed;
	
	public Civilization requestingCiv;
	
	public final Federation theFederation() {
		return fed;
	}
	
	public JoinFederationRequestAlert() {}
	
	/**
	 * Both references are kept as given, and neither is checked for null.
	 */
	public JoinFederationRequestAlert(Civilization rCiv, Federation f) {
		requestingCiv = rCiv;
		fed = f;
	}
	
	public ControlRights reqRights() {
        return new ControlRights();
	}
	
	public String title() {
		return "A new Civilization is requesting to join your federation.";
	}
	
	public String desc() {
		return "You are asked to vote on accepting this new Civilization.";
	}
	
    public void writeObject(ChaosStream out) throws IOException {
    	
    	out.writeObject(fed);
    	out.writeObject(requestingCiv);
    }	
    
    public void readObject(ChaosStream in) throws IOException {
    	fed = (Federation)in.readObject();
    	requestingCiv = (Civilization)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }
        
        if (!(o instanceof JoinFederationRequestAlert)) {
            return false;
        }
        
        JoinFederationRequestAlert c = (JoinFederationRequestAlert)
                                       o;
        // Matches only when the federation and the requester are the very same objects and the
        // parent's equals holds.
        return fed == c.fed &&
               requestingCiv == c.requestingCiv&&
               super.equals(o);
    }
	
}
