/*
 * Announces that a node has joined; ConnectionManager builds one with an empty Route after a logon
 * and hands it to the listener. Only the opened ConnectorData is serialized. equals needs the same
 * opened object by reference, plus ParentPacket's equality.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class ConnectionOpenedPacket extends ParentPacket {
    public ConnectorData opened;
    public ConnectionOpenedPacket(){}
    public ConnectionOpenedPacket(ConnectorData otherSide){ super(new Route());opened = otherSide; }
	
    public void writeObject(ChaosStream out) throws IOException{
			out.writeObject( opened );
    }
    public void readObject (ChaosStream in) throws IOException{
      opened = (ConnectorData) in.readObject();
    }
    public boolean equals(Object o){
        if (o == this) { return true; }
        if (! (o instanceof ConnectionOpenedPacket)) return false;
        ConnectionOpenedPacket c = (ConnectionOpenedPacket) o;
        return (opened == c.opened)&&super.equals(o);
    }
}
