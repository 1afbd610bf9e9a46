/*
 * Base for reactions to civ update packets: a subclass says through willHandlePacket whether it
 * takes a packet and acts on it in receivePacket. Each construction registers the instance in the
 * static responses list unless one of the same class is already there.
 */
package net.sourceforge.braratia.common;

import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.galaxy.CivUpdatePacket;

public abstract class Response extends ChaosObject{
    
    public static Vector responses = new Vector();
    public static Response doNothing = new DoNothing();

    public Response() {
	if (responses.indexOf(this) == -1)
	    responses.add(this);
    }

    /**
     * Any two instances of the same concrete class are equal, so responses holds at most one per
     * class.
     */
    public boolean equals(Object o) {
	return o.getClass().equals(this.getClass());
    }
    abstract public void receivePacket(CivUpdatePacket p);
    abstract public boolean willHandlePacket(CivUpdatePacket p);
    
    byte diplomacy = 3;
    byte agressiveness=3;
    byte trust = 3;
    byte honor = 3;
    public void writeObject(ChaosStream out)
	throws java.io.IOException
    {
    }
    public void readObject(ChaosStream in)
	throws java.io.IOException
    {
    }
}
