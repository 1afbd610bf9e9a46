package net.sourceforge.braratia.protocol.galaxy;

import java.awt.Color;
import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/**
 * Routed request to join a game under a civilization name and a Color. The constructor turns a
 * null color into black, and the color and then the name are streamed in that order.
 */
public class JoinGamePacket extends ParentPacket {
    
    public String civName;
    public Color color;
    
    public JoinGamePacket() {}
    
    public JoinGamePacket(Route r, String n, Color color) {
        super(r);
        
        civName = n;
        
        // Reassigning the parameter keeps this.color non-null for any packet built by this
        // constructor; civName gets no such default.
        if(color == null) {
            color = Color.black;
        }    
        
        this.color = color;
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        
        out.writeObject(color);
        out.writeObject(civName);
    }
    
    public void readObject(ChaosStream in) throws IOException {
        
        // Reads the color before the name to mirror writeObject, and each is a single object cast
        // on arrival.
        color = (Color)in.readObject();
        civName = (String)in.readObject();
    }
    
    public boolean equals(Object o) {
        
        if(o == this) {
            return true;
        }    
        
        if(!(o instanceof JoinGamePacket)) {
            return false;
        }
        
        JoinGamePacket c = (JoinGamePacket)
                           o;
        return color == c.color &&
               civName == c.civName &&
               super.equals(o);
    }
}
