/*
 * Outgoing chat message addressed to destination 1, carrying a target, the text, and a flag that
 * marks it as an action.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>MessagePacket</code> is a chat message
 * that is initialized by the sending client
 * and sent to the server with the lowercased
 * destination and the message text.
 */
public class MessagePacket extends ParentPacket {

    public String msg;

    public String dest;

    public boolean isAction;

    public MessagePacket(){
    }
  
    public MessagePacket(String theDest,
			 String theMsg,
			 boolean isaction) {
	super(new Route(1));
	// theDest must be non-null because it is lowercased here; "#Lobby" is stored as "#lobby", so
	// targets that differ only in case are stored the same.
	dest = theDest.toLowerCase();
	msg = theMsg;
	isAction = isaction;
    }
    
    /**
     * On the wire the order is isAction, dest, msg; readObject must consume the same sequence.
     */
    public void writeObject(ChaosStream out) throws IOException {
	out.putBoolean(isAction);
        out.writeObject(dest);
        out.writeObject(msg);
    }
    public void readObject(ChaosStream in) throws IOException {
	isAction=in.getBoolean();
        dest=(String) (in.readObject());
        msg=(String) (in.readObject());
    }
    
    /**
     * Compares the message fields null-safely before the inherited sender and route.
     */
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof MessagePacket))
	    return false;
	 MessagePacket c= (MessagePacket)o;
	 return isAction == c.isAction &&
		Objects.equals(dest, c.dest) &&
		Objects.equals(msg, c.msg) &&
	      super.equals(o);
    }

}
