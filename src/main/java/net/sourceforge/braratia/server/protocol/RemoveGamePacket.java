package net.sourceforge.braratia.server.protocol;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/**
 * <code>RemoveGamePacket</code> is sent by a galaxy server to the chat
 * master (id 1) when its game ends; the master drops the sender's game.
 */
public class RemoveGamePacket extends ParentPacket {

    public RemoveGamePacket() {
    }

    public RemoveGamePacket(Route r) {
	super(r);
    }

    /**
     * There is no payload; the sender identifies the game.
     */
    public void writeObject(ChaosStream out) throws IOException {
    }
    public void readObject(ChaosStream in) throws IOException {
    }

    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof RemoveGamePacket))
	    return false;
	 return super.equals(o);
    }

}
