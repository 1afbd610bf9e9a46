/*
 * Weapon statistics that write and read themselves on a ChaosStream in one fixed field order, led
 * by a format number.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ChaosStream;

public class Weapon extends ChaosTreeItem
{
	static final long serialVersionUID = 0;
	public short range;
	public Vector shells = new Vector();
	public short damage;
	public short tohit;
	public short rateoffire;
	public AmmoCat ammotype = new AmmoCat();
	public boolean groundAttack;
	public boolean airAttack;
	public String fireAnimation;

	public void writeObject(ChaosStream out) throws IOException
	{
		// Format number 7 goes first; readObject reads fireAnimation only when this number exceeds
		// 5.
		out.putShort((short)7);
		out.putShort(range);
		out.writeObject(shells);
		out.putShort(damage);
		out.putShort(tohit);
		out.putShort(rateoffire);
		out.writeObject(ammotype);
		out.putBoolean(groundAttack);
		out.putBoolean(airAttack);
		// A null animation is written as an empty line, so it reads back as an empty string, not
		// null.
		out.println(fireAnimation == null ? "" : fireAnimation);
	}
	public void readObject(ChaosStream in) throws IOException
	{
		short v = in.getShort();
		range = in.getShort();
		shells = (Vector) in.readObject();
		damage = in.getShort();
		tohit = in.getShort();
		rateoffire = in.getShort();
		ammotype = (AmmoCat) in.readObject();
		groundAttack = in.getBoolean();
		airAttack = in.getBoolean();
		// Streams with format number 5 or lower carry no animation line, so fireAnimation is left
		// as it was.
		if(v > 5)
			fireAnimation = in.readLine();
	}

	public boolean equals(Object o)
	{
		if(o == this)
			return true;
		if( !(o instanceof Weapon) )
			return false;
		Weapon c = (Weapon)o;
		// Object fields are compared by identity, so equal but separate shells vectors make two
		// weapons unequal.
		return range == c.range
			&& airAttack == c.airAttack
			&& damage == c.damage
			&& groundAttack == c.groundAttack
			&& rateoffire == c.rateoffire
			&& tohit == c.tohit
			&& ammotype == c.ammotype
			&& fireAnimation == c.fireAnimation
			&& shells == c.shells
			&& super.equals(o);
	}
}
