/*
 * Holds four permission flags for acting on a civilization. hasRights decides whether the holder
 * covers a requested set of flags. The flags are serialized as four booleans.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Immutable;
import net.sourceforge.braratia.protocol.ReadOnly;

public class ControlRights extends ChaosObject
implements Immutable,ReadOnly
{
	public boolean ownsCiv = false;

	/** Moves units, sends units to fight, ect
	*/
	public boolean unitMove = false;

	/** Builds/destroys buildings, manages cities, ect
	*/
	public boolean cityControl = false;

	/** Modifies Diplomacy screen
	*/
	public boolean civControl = false;

	/**
	 * An owner passes every check, and a request for ownership fails for anyone else. Otherwise
	 * each requested flag must be held; a holder with only unitMove fails a request for unitMove
	 * plus cityControl.
	 */
	public boolean hasRights(ControlRights reqRights)
	{
		if (ownsCiv) return true;
		if (reqRights.ownsCiv) return false;
		if (reqRights.unitMove && !unitMove) return false;
		if (reqRights.cityControl && !cityControl) return false;
		if (reqRights.civControl && !civControl) return false;
		return true;
	}
	public ControlRights(boolean ownsciv, boolean unitmove,
		boolean citycontrol, boolean civcontrol)
	{
		ownsCiv = ownsciv;
		unitMove = unitmove;
		cityControl = citycontrol;
		civControl = civcontrol;
	}



	public String toString()
	{
		return "Civ owner: " + yesNo(ownsCiv) + ", Unit mover: " + yesNo(unitMove)
			+ ", City controller: " + yesNo(cityControl)
			+ ", civilization controller: " + yesNo(civControl);
	}
	public final static String yesNo(boolean b)
	{
		return b ? "yes" : "no";
	}
	public ControlRights(){}

	
	/**
	 * The stream order differs from the field declaration order, and readObject must follow this
	 * order exactly.
	 */
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putBoolean(civControl);
		out.putBoolean(ownsCiv);
		out.putBoolean(cityControl);
		out.putBoolean(unitMove);
	}
	public void readObject(ChaosStream in) throws IOException
	{
		civControl = in.getBoolean();
		ownsCiv = in.getBoolean();
		cityControl = in.getBoolean();
		unitMove = in.getBoolean();
	}
	public boolean equals(Object o)
	{
		if (o==this) return true;
		if (!(o instanceof ControlRights)) return false;
		ControlRights c=(ControlRights)o;
		return
			civControl==c.civControl && ownsCiv==c.ownsCiv && cityControl==c.cityControl && unitMove==c.unitMove
			&& super.equals(o);
	}
}
