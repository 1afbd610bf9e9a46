/*
 * A Response that claims every CivUpdatePacket and then discards it, so the packet is accepted
 * with no effect. It has no state, so persistence writes and reads nothing and equals defers to
 * the superclass.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.galaxy.CivUpdatePacket;

public class DoNothing extends Response
{
	public void receivePacket(CivUpdatePacket thePacket)
	{
	}
	public boolean willHandlePacket(CivUpdatePacket thePacket)
	{
		return true;
	}


	//****Chaos Persistance****
	public void writeObject(ChaosStream out) throws IOException
	{
	}

	public void readObject(ChaosStream in) throws IOException
	{
	}

	//****************equals clause******************
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if (!(o instanceof DoNothing)) return false;
		DoNothing c = (DoNothing)o;
		return (super.equals(o));
	}

}
