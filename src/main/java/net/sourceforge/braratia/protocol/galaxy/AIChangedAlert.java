/*
 * Wraps an AI object as a civilization alert: the constructor or readObject fills theAI,
 * writeObject sends only that one object, and the title and description both return the same fixed
 * sentence.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.AI;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class AIChangedAlert extends CivAlertPacket
{
	public AI theAI;

	public AIChangedAlert()
	{}

	public AIChangedAlert(AI theai)
	{
		theAI = theai;
	}

	public final String title()
	{
		return "The AI has been modified";
	}

	public final String desc()
	{
		return title();
	}

	public final ControlRights reqRights()
	{
		return new ControlRights(false, false, false, false);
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
		if ( !(o instanceof AIChangedAlert))
			return false;
		AIChangedAlert c = (AIChangedAlert) o;
		// Compares theAI by reference, not by equals, then lets the superclass check the rest.
		return theAI == c.theAI && super.equals(o);
	}

}
