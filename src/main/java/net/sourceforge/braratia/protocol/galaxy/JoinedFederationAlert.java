/*
 * Carries a notice that the receiving civilization joined a federation, with fixed title and
 * description texts. The federation is its only state: the constructor or readObject sets it,
 * writeObject and readObject move it as one object through ChaosStream, and the final accessor
 * theFederation() hands it out.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Federation;
import net.sourceforge.braratia.common.FederationPacket;
import net.sourceforge.braratia.protocol.ChaosStream;

public class JoinedFederationAlert extends CivAlertPacket implements FederationPacket {
	
    /**
     * Null after the no-argument constructor until readObject fills it.
     */
    private Federation fed;
	public final Federation theFederation() {
	    return fed;
	}
	
    public JoinedFederationAlert() {}
    
	public JoinedFederationAlert(Federation f) {
		fed = f;
	}
	
	@Override
	public ControlRights reqRights() {
		// Returns a new default-constructed ControlRights on every call.
		return new ControlRights();
	}

	@Override
	public String title() {
		return "You have joined a federation!";
	}

	@Override
	public String desc() {
		return "Congratulations on being accepted into the federation.";
	}

    @Override
    public void writeObject(ChaosStream out) throws IOException {
    	out.writeObject(fed);
    }

    @Override
    public void readObject(ChaosStream in) throws IOException {
    	fed = (Federation) in.readObject();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JoinedFederationAlert)) return false;

        JoinedFederationAlert c = (JoinedFederationAlert) o;
        
        // Equal only when both alerts hold the very same Federation instance and the superclass
        // state matches.
        return (fed == c.fed) && super.equals(o);
    }
}
