/*
 * Civilization update that carries a Vector of dead units, sent whole as one stream object and
 * gated by a ControlRights with only its second flag set.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class DeadUnitUpdatePacket extends CivUpdatePacket {
    
    public Vector deadUnits;
    
    public DeadUnitUpdatePacket() {}
    
    public DeadUnitUpdatePacket(Vector v) {
        // The vector is stored, not copied, so changes the caller makes to it before the packet is
        // written are what gets sent.
        deadUnits = v;
    }
    
    public ControlRights reqRights() {
        return new ControlRights(false, true, false, false);
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        
        out.writeObject(deadUnits);
        
    }
    
    public void readObject(ChaosStream in) throws IOException {
        deadUnits = (Vector)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }    
        
        if(!(o instanceof DeadUnitUpdatePacket)) {
            return false;
        }    
        
        DeadUnitUpdatePacket c = (DeadUnitUpdatePacket)
                                 o;
        // The vectors are compared by identity, so two packets holding equal but separate lists
        // differ.
        return deadUnits == c.deadUnits &&
               super.equals(o);
    }
}
