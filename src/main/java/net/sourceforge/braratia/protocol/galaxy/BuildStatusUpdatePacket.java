/*
 * Builds a list holding the first production queue entry of every city of a Civilization, and
 * ships that list as one Vector object. The receiver gets only the Vector, with no city
 * references, so its positions line up with cities only through the enumeration order used when it
 * was built.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class BuildStatusUpdatePacket extends CivUpdatePacket
{
	public Vector queues;

	public BuildStatusUpdatePacket()
	{}

	/**
	 * Takes the head of each city's queue, one entry per city, in the order cities.elements()
	 * yields them; null for a city with an empty queue.
	 */
	public BuildStatusUpdatePacket(Civilization theCiv)
	{
		queues = new Vector();
		Enumeration e = theCiv.cities.elements();
		while ( e.hasMoreElements() )
		{
			Vector queue = ( (City) e.nextElement() ).queue;
			// Adding null keeps one slot per city, so an empty queue never shifts later entries.
			queues.add( queue.isEmpty() ? null : queue.firstElement() );
		}
	}

	public ControlRights reqRights()
	{
		return new ControlRights(false, false, true, false);
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(queues);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		queues = (Vector) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof BuildStatusUpdatePacket))
			return false;
		BuildStatusUpdatePacket c = (BuildStatusUpdatePacket) o;
		return queues == c.queues && super.equals(o);
	}

}
