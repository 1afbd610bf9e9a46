/*
 * Packet with no payload, so its own read and write methods are empty.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class TerminatePacket extends ParentPacket {

    public TerminatePacket(){
    }


    /**
     * Routes to the sender's own id and records that sender; a sender with id 3 yields a route
     * whose getDest is 3.
     */
    public TerminatePacket(ConnectorData sender) {
	super (new Route(sender.id));
	this.sender=sender;
    }
    
    
    public void writeObject(ChaosStream out) throws IOException {
	  
    }

    public void readObject(ChaosStream in) throws IOException {
            
    }
    public boolean equals(Object o) {
         if (o == this)
	     return true;
	 if (!(o instanceof TerminatePacket))
	    return false;
	 TerminatePacket c= (TerminatePacket)o;
	 return super.equals(o);
    }

}
