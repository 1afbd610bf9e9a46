/*
 * Control request carrying a new tax rate as a primitive short rather than an object, written with
 * putShort and read back with getShort.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class ChangeTaxesPacket extends CivControlPacket
{
	/**
	 * A Java short spans -32768 to 32767; the packet imposes no narrower range itself.
	 */
	public short theRate;

	public ChangeTaxesPacket()
	{}

	public ChangeTaxesPacket(Route r, short therate)
	{
		super(r);
		theRate = therate;
	}

	public ControlRights reqRights()
	{
		return new ControlRights(false, false, false, true);
	}

	public String description()
	{
		return "change the tax rate of the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.putShort(theRate);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theRate = in.getShort();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeTaxesPacket))
			return false;
		ChangeTaxesPacket c = (ChangeTaxesPacket) o;
		// Primitive comparison, so equal rates match by value.
		return theRate == c.theRate && super.equals(o);
	}

}
