/*
 * Control request carrying one UnitDesign as its entire stream payload, described to users as
 * adding a unit design to the civilization.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.UnitDesign;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class AddUnitDesignPacket extends CivControlPacket
{
	public UnitDesign theDesign;

	public AddUnitDesignPacket()
	{}

	public AddUnitDesignPacket(Route r, UnitDesign u)
	{
		super(r);
		theDesign = u;
	}

	public ControlRights reqRights()
	{
		// Unlike the other add requests here, which each set one flag, all four flags are false
		// for this request.
		return new ControlRights(false, false, false, false);
	}

	public String description()
	{
		return "add a unit design to the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theDesign);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theDesign = (UnitDesign) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof AddUnitDesignPacket))
			return false;
		AddUnitDesignPacket c = (AddUnitDesignPacket) o;
		// Matches only on the same UnitDesign instance and a matching superclass state.
		return theDesign == c.theDesign && super.equals(o);
	}

}
