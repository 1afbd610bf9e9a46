package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GovernmentType;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * Alert announcing a new GovernmentType, which is streamed as one object and named in desc through
 * its toString. Title, desc and reqRights are final, and reqRights always asks for a default-built
 * ControlRights.
 */
public class GovernmentChangedAlert extends CivAlertPacket {
    
    public GovernmentType govt;
    
    public GovernmentChangedAlert() {}
    
    public GovernmentChangedAlert(GovernmentType g) {
        govt = g;
    }
    
    public final String title() {
        return "The government type has been changed.";
    }
    
    public final String desc() {
        // govt must be set first, by the constructor or by readObject, or this throws
        // NullPointerException.
        return "The new government type is now: "+govt.toString();
    }
    
    public final ControlRights reqRights() {
        return new ControlRights();
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(govt);
    }
    
    public void readObject(ChaosStream in) throws IOException {
        govt = (GovernmentType)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }    
        
        if(!(o instanceof GovernmentChangedAlert)) {
            return false;
        }    
        
        GovernmentChangedAlert c = (GovernmentChangedAlert) o;
        // Compares the government values by reference, along with the parent's fields.
        return govt==c.govt &&
               super.equals(o);
    }
    
}
