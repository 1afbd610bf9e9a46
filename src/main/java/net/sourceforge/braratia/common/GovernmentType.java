package net.sourceforge.braratia.common;

import net.sourceforge.braratia.protocol.ChaosStream;

public class GovernmentType extends ChaosTreeItem
{
	/**
	 * A new type starts as Anarchy, with every modifier at 5.
	 */
	public GovernmentType()
	{
		name = "Anarchy";
		description = "No government!!!  Hurray!!!";
	}
	//negative numbers are bad, positive are good
	//range from -10 to 10 (use 0 for nothing)
	public int employment = 5;
	public int income = 5; //higher taxes is reflected by higher than normal numbers
	public int morale = 5;
	public int birthrate = 5;

	//****Chaos Persistance****
	public void readObject(ChaosStream in)
	{
		// Only a non-negative header is checked. A negative one skips all four ints and keeps the
		// defaults.
		short v = in.getShort();
		if (v >= 0)
		{
			employment = in.getInt();
			income = in.getInt();
			morale = in.getInt();
			birthrate = in.getInt();
		}
	}

	public void writeObject(ChaosStream out)
	{
		// readObject reads the four ints only when this header is not negative. Their order must
		// match readObject.
		out.putShort(((short)(0+7))); //Number of variables saved
		out.putInt(employment);
		out.putInt(income);
		out.putInt(morale);
		out.putInt(birthrate);
	}


	//****************equals clause******************
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if (!(o instanceof GovernmentType)) return false;
		GovernmentType c = (GovernmentType)o;
		// Compares the four modifiers, then defers to the parent's equality.
		return (birthrate == c.birthrate && employment == c.employment && morale == c.morale && income == c.income && super.equals(o));
	}

}
