/*
 * The packet carries two Unit references, written and read in the same order: the attacking unit,
 * then its target. readObject must keep that order, or the two would swap. equals compares the
 * units by identity, so packets naming equal but separate Unit objects differ.
 */
package net.sourceforge.braratia.protocol.galaxy.battle;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Unit;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.galaxy.CivControlPacket;

/**
 * Control request that gives a unit in a battle the enemy unit to attack.
 */
public class AssignUnitsInBattle extends CivControlPacket
{
	public Unit theUnit;
	public Unit target;

	public AssignUnitsInBattle()
	{}

	/**
	 * Of the four positional rights flags, only the second is required.
	 */
	public ControlRights reqRights()
	{
		// The unit moving right, as for AssignMoveablePacket.
		return new ControlRights(false, true, false, false);
	}

	public String description()
	{
		return "give units in a battle their targets.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theUnit);
		out.writeObject(target);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theUnit = (Unit) in.readObject();
		target = (Unit) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof AssignUnitsInBattle))
			return false;
		AssignUnitsInBattle c = (AssignUnitsInBattle) o;
		return theUnit == c.theUnit && target == c.target &&
			super.equals(o);
	}

}
