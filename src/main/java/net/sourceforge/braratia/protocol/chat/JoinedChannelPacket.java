/*
 * Reply telling a client whether its channel join was allowed, routed to a given destination id
 * and carrying the channel name.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>JoinedChannelPacket</code> is a response from the server to
 * the client confirming that they have joined a channel.
 */
public class JoinedChannelPacket extends ParentPacket {
  
    public boolean allowed;
    
    public String channel;
    

    public JoinedChannelPacket(){
    }
    
    /**
     * dest becomes the Route's destination, so dest 7 gives getDest() == 7.
     */
    public JoinedChannelPacket(ConnectionManager theManager,
			       int dest,
			       boolean allowed,
			       String channel) {
	super (new Route (dest));
	this.allowed = allowed;
	this.channel = channel;
    }
    
    /**
     * The boolean is written before the channel string, and readObject reads them back in that
     * order; changing the order on only one side misaligns the stream.
     */
    public void writeObject(ChaosStream out) throws IOException {
        out.putBoolean(allowed);
	out.writeObject(channel);
    }
    public void readObject(ChaosStream in) throws IOException {
        allowed=in.getBoolean();
	channel=(String) in.readObject();
    }
    
    /**
     * Compares allowed by value and channel null-safely, then sender and route through
     * ParentPacket.
     */
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof JoinedChannelPacket))
	    return false;
	 JoinedChannelPacket c= (JoinedChannelPacket)o;
	 return allowed == c.allowed &&
             Objects.equals(channel, c.channel) &&
	     super.equals(o);
    }

}
