/*
 * A packet routed to the parent's id that carries an assigned ConnectorData and the logon queue
 * index. ActiveConnection.activate forwards its connectorData to the waiting peer. On the wire it
 * is the index line followed by the ConnectorData object, and readObject reads them in that order.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class ChangeIDPacket extends ParentPacket {
    public ConnectorData connectorData;
    public int index;

    public ChangeIDPacket() {
    }

    public ChangeIDPacket(ConnectorData parent, ConnectorData cd, int index) {
        super(new Route(parent.id));
        connectorData = cd;
        this.index = index;
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(index);
        out.writeObject(connectorData);
    }

    public void readObject(ChaosStream in) throws IOException {
        index = in.getInt();
        connectorData = (ConnectorData) in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ChangeIDPacket))
            return false;
        ChangeIDPacket c = (ChangeIDPacket) o;
        // connectorData is compared by reference, not by value.
        return index == c.index && connectorData == c.connectorData &&
               super.equals(o);
    }
}
