/*
 * Control request carrying a single PopPool object; the pool is the whole payload, written and
 * read as one object.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.PopPool;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class AddPopPoolPacket extends CivControlPacket
{
	public PopPool thePool;

	public AddPopPoolPacket()
	{}

	public AddPopPoolPacket(Route r, PopPool p)
	{
		super(r);
		thePool = p;
	}

	public String description()
	{
		return "create a new population pool.";
	}

	public ControlRights reqRights()
	{
		// Only the last of the four rights flags is set; the training-course, AI, defaults,
		// government, research and tax requests in this package ask for the same combination.
		return new ControlRights(false, false, false, true);
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(thePool);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		thePool = (PopPool) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof AddPopPoolPacket))
			return false;
		AddPopPoolPacket c = (AddPopPoolPacket) o;
		return thePool == c.thePool && super.equals(o);
	}

}
