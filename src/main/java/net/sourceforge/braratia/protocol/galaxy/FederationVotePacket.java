package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Federation;
import net.sourceforge.braratia.common.FederationPacket;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * Control packet in which one civilization votes on another's request to join a Federation. The
 * federation is private and reached through theFederation, and theCiv reports the voting
 * civilization, not the requesting one. The three references are streamed in a fixed order, and
 * equality needs all three to be the same objects plus the parent's approval.
 */
public class FederationVotePacket extends CivControlPacket implements FederationPacket {
    
    private Federation fed;
	
	public Civilization requestingCiv;
	public Civilization votingCiv;
	
	public Civilization theCiv() {
		return votingCiv;
	}
	
	public final Federation theFederation() {
		return fed;
	}
	
	public FederationVotePacket() {}
	
	public FederationVotePacket(Civilization rCiv, Federation f, Civilization vCiv) {
		requestingCiv = rCiv;
		fed = f;
		votingCiv = vCiv;
	}
	
	public ControlRights reqRights() {
	    return new ControlRights(false, false, false, true);
	}
	
	public String description() {
		return "vote on accepting a civilization into your federation";
	}
	
	public void writeObject(ChaosStream out) throws IOException {
		
		out.writeObject(fed);
		// votingCiv is written before requestingCiv and readObject reads them in that order. Both
		// are Civilization, so swapping one side would exchange the two roles without any cast
		// error.
		out.writeObject(votingCiv);
		out.writeObject(requestingCiv);
	}	
	
	public void readObject(ChaosStream in) throws IOException {
		fed = (Federation)in.readObject();
		votingCiv = (Civilization)in.readObject();
		requestingCiv = (Civilization)in.readObject();
	}
	
	public boolean equals(Object o) {
		
		if(o == this) {
		    return true;
		}    
		
		if (!(o instanceof FederationVotePacket)) {
		    return false;
		}    
		
		FederationVotePacket c = (FederationVotePacket)
		                         o;
		return fed==c.fed &&
		       votingCiv==c.votingCiv&&
		       requestingCiv==c.requestingCiv&&
		       super.equals(o);
	}
}
