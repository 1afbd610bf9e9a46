/*
 * Control request to move a MoveableGalaxyObject, carrying its destination and current location, a
 * status byte, a city name and a ground building. The stream layout is the status byte followed by
 * five objects in a fixed order that readObject mirrors exactly.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.GroundBuilding;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class AssignMoveablePacket extends CivControlPacket
{
	public MoveableGalaxyObject theObj;
	public GalaxyLocation dest;
	public String cityName;
	public GroundBuilding theBuilding;
	public GalaxyLocation curr;
	public byte status;

	public AssignMoveablePacket()
	{}

	public AssignMoveablePacket(Route r, MoveableGalaxyObject theobj,
			GalaxyLocation d, GalaxyLocation c, byte stat,
			String cityname, GroundBuilding thebuilding)
	{
		super(r);
		theObj = theobj;
		dest = d;
		curr = c;
		status = stat;
		cityName = cityname;
		theBuilding = thebuilding;
	}

	public ControlRights reqRights()
	{
		// Only the second of the four rights flags is set, and no other packet here uses that
		// flag.
		return new ControlRights(false, true, false, false);
	}

	public String description()
	{
		return "move some units around.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		// The write order differs from the constructor's argument order: cityName goes before dest
		// and curr. Any change here must be made identically in readObject or every later field is
		// read into the wrong slot.
		out.putByte(status);
		out.writeObject(theObj);
		out.writeObject(cityName);
		out.writeObject(dest);
		out.writeObject(curr);
		out.writeObject(theBuilding);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		status = in.getByte();
		theObj = (MoveableGalaxyObject) in.readObject();
		cityName = (String) in.readObject();
		dest = (GalaxyLocation) in.readObject();
		curr = (GalaxyLocation) in.readObject();
		theBuilding = (GroundBuilding) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof AssignMoveablePacket))
			return false;
		AssignMoveablePacket c = (AssignMoveablePacket) o;
		return status == c.status && theObj == c.theObj &&
			cityName == c.cityName && dest == c.dest &&
			curr == c.curr && theBuilding == c.theBuilding &&
			super.equals(o);
	}

}
