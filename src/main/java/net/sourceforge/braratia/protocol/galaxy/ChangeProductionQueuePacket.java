/*
 * Control request describing an edit to one city's production queue: a City plus a Vector of
 * entries to add and a Vector of entries to remove. The stream holds the city, then toAdd, then
 * toRemove, which is not the field declaration order, and readObject relies on that exact
 * sequence.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class ChangeProductionQueuePacket extends CivControlPacket
{
	public Vector toRemove;
	public Vector toAdd;
	public City theCity;

	public ChangeProductionQueuePacket()
	{}

	public ChangeProductionQueuePacket(Route r, Vector toremove,
			Vector toadd, City thecity)
	{
		super(r);
		toRemove = toremove;
		toAdd = toadd;
		theCity = thecity;
	}

	public ControlRights reqRights()
	{
		// Only the third flag is set, the same as the build status and city built updates.
		return new ControlRights(false, false, true, false);
	}

	public String description()
	{
		return "change the production queue of a city.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theCity);
		out.writeObject(toAdd);
		out.writeObject(toRemove);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theCity = (City) in.readObject();
		toAdd = (Vector) in.readObject();
		toRemove = (Vector) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeProductionQueuePacket))
			return false;
		ChangeProductionQueuePacket c =
			(ChangeProductionQueuePacket) o;
		return theCity == c.theCity && toAdd == c.toAdd &&
			toRemove == c.toRemove && super.equals(o);
	}

}
