package net.sourceforge.braratia.server.protocol;

import java.io.IOException;

import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/**
 * <code>AddGamePacket</code> is sent by a galaxy server to the chat
 * master (id 1) to announce the game it hosts.
 */
public class AddGamePacket extends ParentPacket {

    public GameInfo theInfo;

    public AddGamePacket() {
    }

    /**
     * The master files the game under theInfo.host, so host must be the galaxy server's own
     * ConnectorData; RemoveGamePacket and a closed connection find the game by it.
     */
    public AddGamePacket(Route r, GameInfo info) {
	super(r);
	theInfo = info;
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(theInfo);
    }
    public void readObject(ChaosStream in) throws IOException {
        theInfo = (GameInfo)(in.readObject());
    }

    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof AddGamePacket))
	    return false;
	 AddGamePacket c= (AddGamePacket)o;
	 return theInfo == c.theInfo &&
	      super.equals(o);
    }

}
