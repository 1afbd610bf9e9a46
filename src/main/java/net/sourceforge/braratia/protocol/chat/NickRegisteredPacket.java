package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>NickRegisteredPacket</code> is a chat message sent from the
 * Server to confirm to the client that their Nick has been
 * registered, and now they can change it again.  It also gives them a
 * new Nick to use
 */
public class NickRegisteredPacket extends ParentPacket {
      
    public String newNick;

    public NickRegisteredPacket(){

    }
    /**
     * Delivers the nick the server assigned along the caller-supplied route.
     */
    public NickRegisteredPacket(Route theroute,
				String nickname) {
	super(theroute);
	newNick = nickname;
    }
    
    /**
     * newNick is the only field of this packet; it may be null if the constructor was given null.
     */
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(newNick);

    }
    public void readObject(ChaosStream in) throws IOException {
        newNick=(String) (in.readObject());

    }
    
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof NickRegisteredPacket))
	    return false;
	 NickRegisteredPacket c= (NickRegisteredPacket)o;
	 return Objects.equals(newNick, c.newNick) &&
	     super.equals(o);
    }

}
