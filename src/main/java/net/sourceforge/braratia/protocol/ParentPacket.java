/*
 * Base class for packets: it holds the sender's ConnectorData and a Route, and parentWriteObject
 * and parentReadObject move those two fields while subclasses move their own. invertRoute turns a
 * received packet around so it can be answered.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.ChaosObject;

public abstract class ParentPacket extends ChaosObject implements ParentSerializable,DontCacheMe{

    public ParentPacket(){
    }

    public ConnectorData sender=null;
    protected Route theRoute;


    /**
     * Returns -1 when no route is set, as after the no-argument constructor.
     */
    public int getDest() {
	if (theRoute!=null)
	    return theRoute.getDest();
	return -1;
    }

    public ParentPacket(Route theroute) {
	theRoute = theroute;
    }
    
    /**
     * Routes back to the current sender's id, then records this node as the new sender; sender
     * must be non-null beforehand.
     */
    public void invertRoute(ConnectorData myConnectorData) {
	theRoute = new Route(sender.id);
	sender = myConnectorData;
    }
    
    public void printRouteInfo() {
        ConnectorData s=sender;
        if (s==null) s=new ConnectorData(-1);
	String out = "Packet type: " + getClass().getName() + ".  Route from "+Integer.toString(s.id)+" to "+Integer.toString(getDest())+" is: ";
	out += theRoute.toString();
	ChaosObject.debugMsg(out);
    }
    
    // compares only the sender and the route
    public boolean equals(Object o) {
	if (!(o instanceof ParentPacket))
	    return false;
        ParentPacket p=(ParentPacket)o;
	return (Objects.equals(sender, p.sender) && Objects.equals(theRoute, p.theRoute)); //either may still be null
    }
    
    /**
     * Writes sender and then route; parentReadObject reads them back in that same order.
     */
    public void parentWriteObject(ChaosStream out) throws IOException {
	out.writeObject(sender);
	out.writeObject(theRoute);
    }
    
    public void parentReadObject(ChaosStream in) throws IOException {
        sender = (ConnectorData)(in.readObject());
        theRoute = (Route)(in.readObject());
    }

    public boolean keepTrying(){
	return false;
    }
}
