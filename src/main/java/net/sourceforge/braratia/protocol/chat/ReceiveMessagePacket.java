/*
 * Chat message delivered to clients along a given Route, holding the text, the sending name, and
 * private and action flags. Its String sender shadows the inherited ConnectorData sender, so
 * inside this class sender means the name.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>ReceiveMessagePacket</code> is a chat message sent by the
 * chat server to all clients in the sender's client list.
 */
public class ReceiveMessagePacket extends ParentPacket{

    public String msg;
    
    public String sender;

    public boolean isPrivate;

    public boolean isAction;

    public ReceiveMessagePacket(){
    }

    public ReceiveMessagePacket(Route theroute,
				String newMsg,
				String sender,
				boolean isprivate,
				boolean isaction) {
	super(theroute);
	msg = newMsg;
	this.sender = sender;
	isPrivate = isprivate;
	isAction = isaction;
    }
    
    /**
     * Both flags go first as booleans, action before private, then sender and message; readObject
     * reads the same four values in the same order.
     */
    public void writeObject(ChaosStream out) throws IOException {
        out.putBoolean(isAction);
        out.putBoolean(isPrivate);
	out.writeObject(sender);
	out.writeObject(msg);
    }
    public void readObject(ChaosStream in) throws IOException {
        isAction=in.getBoolean();
        isPrivate=in.getBoolean();
        sender=(String) (in.readObject());
        msg=(String) (in.readObject());
    }
    
    /**
     * Compares this class's String sender here, while the parent's equals compares the inherited
     * ConnectorData sender.
     */
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof ReceiveMessagePacket))
	    return false;
	 ReceiveMessagePacket c= (ReceiveMessagePacket)o;
	 return isAction == c.isAction &&
	     isPrivate == c.isPrivate &&
	     Objects.equals(sender, c.sender) &&
             Objects.equals(msg, c.msg) &&
	     super.equals(o);
    }

}
