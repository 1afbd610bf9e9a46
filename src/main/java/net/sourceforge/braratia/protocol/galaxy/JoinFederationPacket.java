package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Federation;
import net.sourceforge.braratia.common.FederationPacket;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * Control packet by which a civilization asks to join a Federation. The federation stays private
 * behind theFederation, the request needs a ControlRights with only its fourth flag set, and
 * description gives the action's short wording. The federation and then the requesting
 * civilization are streamed, and equality needs both to be the same objects.
 */
public class JoinFederationPacket extends CivControlPacket implements FederationPacket {
    
    public Civilization requestingCiv;
    
    private Federation fed;
    
    public JoinFederationPacket() {}
    
    public final Federation theFederation() {
        return fed;
    }
    
    public JoinFederationPacket(Civilization theciv, Federation f) {
        requestingCiv = theciv;
        fed = f;
    }
    
    public ControlRights reqRights() {
        return new ControlRights(false, false, false, true);
    }
    
    public String description() {
        return "join a federation";
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        
        // readObject reads the federation first and the civilization second, so this order must
        // match it; a swap would fail at the casts.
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
        
        if(!(o instanceof JoinFederationPacket)) {
            return false;
        }    
        
        JoinFederationPacket c = (JoinFederationPacket)
                                 o;
        return fed==c.fed &&
               requestingCiv==c.requestingCiv&&
               super.equals(o);
    }
}
