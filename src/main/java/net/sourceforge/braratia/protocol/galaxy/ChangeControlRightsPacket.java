/*
 * Control request pairing a Controller with a new ControlRights value. Both travel as stream
 * objects, the controller first and the rights second, and readObject must read them back in that
 * order.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.server.galaxy.Controller;

public class ChangeControlRightsPacket extends CivControlPacket
{
	public Controller theID;
	public ControlRights theRights;

	public ChangeControlRightsPacket()
	{}

	public ChangeControlRightsPacket(Route r, Controller theid,
			ControlRights therights)
	{
		super(r);
		theID = theid;
		theRights = therights;
	}

	public ControlRights reqRights()
	{
		// Requires the same first-flag-only rights as adding a controller, so the two requests
		// that edit controllers ask for one and the same combination.
		return new ControlRights(true, false, false, false);
	}

	public String description()
	{
		return "change the control rights of a controller of the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theID);
		out.writeObject(theRights);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theID = (Controller) in.readObject();
		theRights = (ControlRights) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeControlRightsPacket))
			return false;
		ChangeControlRightsPacket c = (ChangeControlRightsPacket) o;
		// Both fields compare by reference.
		return theID == c.theID && theRights == c.theRights &&
			super.equals(o);
	}

}
