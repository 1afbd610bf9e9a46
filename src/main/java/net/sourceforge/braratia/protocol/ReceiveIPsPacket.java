/*
 * Packet carrying an address string and a port number along a given Route; its own writeObject and
 * readObject handle just those two fields, port first.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class ReceiveIPsPacket extends ParentPacket {

    String address;
    int port;
  
    public ReceiveIPsPacket(){
    }

    public ReceiveIPsPacket(Route route,
			    String newAddress,
			    int newPort) {
	super(route);
	address = newAddress;
	port = newPort;
    }
    
    /**
     * Writes port and then address; readObject must read them in this same order, so reordering
     * one side breaks the other.
     */
    public void writeObject(ChaosStream out) throws IOException {
	out.putInt(port);
        out.writeObject(address);
 
    }
    public void readObject(ChaosStream in) throws IOException {
        port=in.getInt();
	address=(String) (in.readObject());

    }
    
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof ReceiveIPsPacket))
	    return false;
	 ReceiveIPsPacket c= (ReceiveIPsPacket)o;
	 return port == c.port &&
            address == c.address &&
	      super.equals(o);
    }

}
