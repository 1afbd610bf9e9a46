/*
 * Notice that a channel is being left, addressed to destination 1 and carrying just the channel
 * name, which is its only serialized field.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/**
 *<code>PartChannelPacket</code> is a message that is sent to the
 * server to notify that the user has parted a channel.
 */

public class PartChannelPacket extends ParentPacket {

    public String channel;
     
    /**
     * Leaves channel null and the route unset, so getDest returns -1 until readObject and
     * parentReadObject fill them.
     */
    public PartChannelPacket() {
    }
  
    public PartChannelPacket(String chan) {
	super(new Route(1));
	channel = chan;
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(channel);
    }
    public void readObject(ChaosStream in) throws IOException {
        channel=(String) in.readObject();
    }
    
    /**
     * Null-safe on channel, so two packets with null channels and a matching sender and route are
     * equal.
     */
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof PartChannelPacket))
	    return false;
	 PartChannelPacket c= (PartChannelPacket)o;
	 return Objects.equals(channel, c.channel) &&
	      super.equals(o);
    }

}
