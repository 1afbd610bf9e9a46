/*
 * Control request carrying the GovernmentType to switch the civilization to, serialized as a
 * single object; the no-argument constructor leaves it null until readObject runs.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GovernmentType;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class ChangeGovernmentPacket extends CivControlPacket 
{
	public GovernmentType theGovt;
	public ChangeGovernmentPacket()
	{}

	public ChangeGovernmentPacket(Route r, GovernmentType g)
	{
		super(r);
		theGovt = g;
	}

	public String description()
	{
		return "change the government type for the civilization.";
	}

	public ControlRights reqRights()
	{
		// Last flag only, matching the defaults, research, tax and AI change requests.
		return new ControlRights(false, false, false, true);
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theGovt);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theGovt = (GovernmentType) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeGovernmentPacket))
			return false;
		ChangeGovernmentPacket c = (ChangeGovernmentPacket) o;
		// GovernmentType is compared by reference, so both packets must hold the same instance.
		return theGovt == c.theGovt && super.equals(o);
	}

}
