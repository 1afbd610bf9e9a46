/*
 * Control request carrying a Defaults object, described as changing the civilization's defaults;
 * that object is the only field written to or read from the stream.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Defaults;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class ChangeDefaultsPacket extends CivControlPacket
{
	/**
	 * Stays null after the no-argument constructor until readObject fills it.
	 */
	public Defaults theDefaults;

	public ChangeDefaultsPacket()
	{}

	public ChangeDefaultsPacket(Route r, Defaults d)
	{
		super(r);
		theDefaults = d;
	}

	/**
	 * Last flag only, as for the other civilization-wide settings requests.
	 */
	public ControlRights reqRights()
	{
		return new ControlRights(false, false, false, true);
	}

	public String description()
	{
		return "change the defaults of the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theDefaults);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theDefaults = (Defaults) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeDefaultsPacket))
			return false;
		ChangeDefaultsPacket c = (ChangeDefaultsPacket) o;
		// Needs the identical Defaults instance and equal superclass state.
		return theDefaults == c.theDefaults && super.equals(o);
	}

}
