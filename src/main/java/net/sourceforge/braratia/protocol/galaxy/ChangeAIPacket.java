/*
 * Control request carrying a replacement AI object as its only payload; the route passed to the
 * constructor goes to the parent packet.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.AI;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class ChangeAIPacket extends CivControlPacket
{
	public AI theAI;

	public ChangeAIPacket()
	{}

	public ChangeAIPacket(Route r, AI ai)
	{
		super(r);
		theAI = ai;
	}

	public ControlRights reqRights()
	{
		// Needs the same last-flag-only rights as the other civilization-wide settings changes in
		// this package.
		return new ControlRights(false, false, false, true);
	}

	public String description()
	{
		return "change the AI of the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theAI);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theAI = (AI) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeAIPacket))
			return false;
		ChangeAIPacket c = (ChangeAIPacket) o;
		// The AI must be the identical instance.
		return theAI == c.theAI && super.equals(o);
	}

}
