/*
 * Packet with no fields of its own: only the sender and route inherited from ParentPacket
 * distinguish it, so its writeObject and readObject do nothing.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class SendIPsPacket extends ParentPacket {
  
    public SendIPsPacket(){
    }

    public SendIPsPacket(Route route) {
	super(route);
    }
    
    public void writeObject(ChaosStream out) throws IOException {
    }
    public void readObject(ChaosStream in) throws IOException {

    }
    
    public boolean equals(Object o) {
         if (o == this)
	     return true;
	 if (!(o instanceof SendIPsPacket))
	    return false;
	 SendIPsPacket c= (SendIPsPacket)o;
	 return super.equals(o);
    }

}
