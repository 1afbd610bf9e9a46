/*
 * Base for update packets, which start with an empty Route and get addressed by sendMyself.
 */
package net.sourceforge.braratia.protocol.galaxy;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

public abstract class CivUpdatePacket extends ParentPacket
{
	abstract public ControlRights reqRights();

	public CivUpdatePacket()
	{
		super(new Route());
	}

	public void sendMyself(int id, ConnectionManager manager)
	{
		// Overwrites any earlier route, so sending one instance to several ids in turn reuses it
		// with each new id.
		theRoute = new Route(id);
		manager.sendPacket(this);
	}
}
