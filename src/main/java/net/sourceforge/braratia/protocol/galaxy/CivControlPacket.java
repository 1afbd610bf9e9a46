/*
 * Base for requests sent under a given Route; each subclass gives a readable description and the
 * ControlRights it needs.
 */
package net.sourceforge.braratia.protocol.galaxy;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

public abstract class CivControlPacket extends ParentPacket
{
	public CivControlPacket()
	{}

	public CivControlPacket(Route r)
	{
		super(r);
	}

	abstract public String description();
	abstract public ControlRights reqRights();
}
