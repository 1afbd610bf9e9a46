/*
 * Civilization update asking that a ClientConnectorData become a controller. reqRights demands a
 * ControlRights built with only its first flag set, and the connector data is the sole payload on
 * the stream. Equality checks that both packets name the same connector object before deferring to
 * the parent.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ClientConnectorData;

public class ControllerRequestPacket extends CivUpdatePacket {
    
    public ClientConnectorData newController;
    
    public ControlRights reqRights() {
        return new ControlRights(true, false, false, false);
    }
    
    public ControllerRequestPacket(ClientConnectorData newcontroller) {
        newController = newcontroller;
    }
    
    public ControllerRequestPacket() {}
    
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(newController);
    }    
    
    public void readObject(ChaosStream in) throws IOException {
        // The cast fails with ClassCastException if the stream's next object is not a
        // ClientConnectorData.
        newController = (ClientConnectorData)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }
        
        if(!(o instanceof ControllerRequestPacket)) {
            return false;
        }
        
        ControllerRequestPacket c = (ControllerRequestPacket)
                                    o;
        return newController == c.newController &&
               super.equals(o);
    }
}
