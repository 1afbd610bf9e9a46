/*
 * Bounces an undeliverable packet back to its sender: it is routed to p.sender's id and keeps the
 * whole original as payload. The master sends it when no connection leads to a destination.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class NoRouteToHostPacket extends ParentPacket{
	public ParentPacket thePacket;
	public NoRouteToHostPacket(){}
	public NoRouteToHostPacket(ParentPacket p){
		super(new Route(p.sender.id));
		thePacket = p;
	}
	public void writeObject(ChaosStream out) throws IOException{
		out.writeObject(thePacket);
	}
	public void readObject (ChaosStream in) throws IOException{
		thePacket = (ParentPacket) in.readObject();
	}
	public boolean equals(Object o){
	    if (o == this) { return true; }
	    if (! (o instanceof NoRouteToHostPacket)) return false;
	    NoRouteToHostPacket c = (NoRouteToHostPacket) o;
	    return (thePacket == c.thePacket)&&super.equals(o);
	}
}
