/*
 * Carries a Hashtable of games along a caller-supplied Route and serializes the table as one
 * object. Equality requires the very same table instance plus a matching sender and route.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Hashtable;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>GameListPacket</code> is a message sent from the server to the
 * client to return a list of games.
 */
public class GameListPacket extends ParentPacket {
    
    public Hashtable games;

    public GameListPacket(){
    }

    public GameListPacket(Route r, Hashtable g) {
	super(r);
	games=g;
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(games);

    }
    /**
     * Replaces games with whatever the stream yields; the cast throws ClassCastException if the
     * stream holds another type, while null passes through.
     */
    public void readObject(ChaosStream in) throws IOException {
        games=(Hashtable)(in.readObject());

    }
    
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof GameListPacket))
	    return false;
	 GameListPacket c= (GameListPacket)o;
	 return games == c.games &&
	      super.equals(o);
    }

}
