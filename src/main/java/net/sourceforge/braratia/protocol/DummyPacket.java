/*
 * Packet with no payload: serialization writes and reads nothing, so it carries only its Route.
 * equals reduces to ParentPacket's equality for any two DummyPackets.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class DummyPacket extends ParentPacket {
    public DummyPacket() { }
    public DummyPacket(Route r) { super(r); }
    public void writeObject(ChaosStream out) throws IOException { }
    public void readObject(ChaosStream in) throws IOException { }
    public boolean equals(Object o){
        if (o == this) { return true; }
        if (!(o instanceof DummyPacket)) return false;
        DummyPacket c = (DummyPacket) o;
        return super.equals(o);
	}
}
