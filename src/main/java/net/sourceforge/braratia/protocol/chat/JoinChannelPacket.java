/*
 * Request to join a channel, always addressed to destination 1, carrying the channel name and a
 * password passed through LogonPacket.encrypt.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.LogonPacket;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>JoinChannelPacket</code> is a message sent from the client to the
 * server to join a channel
 */
public class JoinChannelPacket extends ParentPacket {

    public String password;
  
    public String channel;

    public JoinChannelPacket(){
    }
    
    public JoinChannelPacket(String chan,
			     String password) {

	super(new Route(1));

	channel=chan;
	// A null password becomes the empty string instead of being encrypted, so password is never
	// null after this constructor.
	if(password==null)
	    this.password="";
	else
	    this.password=LogonPacket.encrypt(password);

    }
    
    /**
     * Password goes first, then channel; readObject mirrors this order.
     */
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(password);
        out.writeObject(channel);

    }
    public void readObject(ChaosStream in) throws IOException {
        password=(String) (in.readObject());
        channel=(String) (in.readObject());

    }
    
    /**
     * Compares both strings null-safely, then checks the inherited sender and route.
     */
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof JoinChannelPacket))
	    return false;
	 JoinChannelPacket c= (JoinChannelPacket)o;
	 return Objects.equals(password, c.password) &&
             Objects.equals(channel, c.channel) &&
	     super.equals(o);
    }

}
