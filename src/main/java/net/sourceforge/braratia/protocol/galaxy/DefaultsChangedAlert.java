/*
 * Alert announcing that the civilization Defaults changed, carrying the new Defaults object over
 * the stream. It requires a default-built ControlRights, and its title and desc are fixed and
 * final.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Defaults;
import net.sourceforge.braratia.protocol.ChaosStream;

public class DefaultsChangedAlert extends CivAlertPacket {
    
    public Defaults defaults;
    
    public DefaultsChangedAlert() {}
    
    public DefaultsChangedAlert(Defaults d) {
        defaults = d;
    }
    
    public final String title() {
        return "The civilization defaults have been changed.";
    }
    
    public final String desc() {
        // Reuses the title as the description, so both show the same sentence.
        return title();
    }
    
    public ControlRights reqRights() {
        return new ControlRights();
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(defaults);
    }
    
    
    public void readObject(ChaosStream in) throws IOException {
        defaults = (Defaults)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }
        
        if(!(o instanceof DefaultsChangedAlert)) {
            return false;
        }    
        
        DefaultsChangedAlert c = (DefaultsChangedAlert) o;
        
        // Matches only when both alerts hold the same Defaults instance and the parent agrees.
        return defaults == c.defaults &&
               super.equals(o);
    }
}
