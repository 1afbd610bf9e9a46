/*
 * Control request carrying two Technology values, mainTech and deckTech, as the civilization's new
 * research goals; both are written and read as objects, mainTech first.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class ChangeResearchPacket extends CivControlPacket
{
	public Technology mainTech;
	public Technology deckTech;

	public ChangeResearchPacket()
	{}

	public ChangeResearchPacket(Route r, Technology m, Technology d)
	{
		super(r);
		mainTech = m;
		deckTech = d;
	}

	public ControlRights reqRights()
	{
		return new ControlRights(false, false, false, true);
	}

	public String description()
	{
		return "change the research goals of the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(mainTech);
		// deckTech must follow mainTech because readObject assigns the first object read to
		// mainTech; both share one type, so swapping only one side would exchange the two goals
		// without any cast failure.
		out.writeObject(deckTech);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		mainTech = (Technology) in.readObject();
		deckTech = (Technology) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof ChangeResearchPacket))
			return false;
		ChangeResearchPacket c = (ChangeResearchPacket) o;
		// Both technologies compare by reference.
		return mainTech == c.mainTech && deckTech == c.deckTech &&
			super.equals(o);
	}

}
