/*
 * Update packet announcing a City, carried as the only stream object, with the third rights flag
 * as its requirement.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class CityBuiltPacket extends CivUpdatePacket
{
	public City theCity;

	public CityBuiltPacket()
	{}

	public ControlRights reqRights()
	{
		return new ControlRights(false, false, true, false);
	}

	/**
	 * Calls the superclass constructor implicitly, so the route starts as a fresh empty Route.
	 */
	public CityBuiltPacket(City thecity)
	{
		theCity = thecity;
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theCity);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theCity = (City) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof CityBuiltPacket))
			return false;
		CityBuiltPacket c = (CityBuiltPacket) o;
		// Matches only the identical City instance and superclass state.
		return theCity == c.theCity && super.equals(o);
	}

}
