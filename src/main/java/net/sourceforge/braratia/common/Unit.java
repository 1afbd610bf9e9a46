package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.server.galaxy.Civilization;

/** This class is a basic building block, any add-on stuff like max power,
 * weapon, ect goes in UnitDesign, any unit specfic stuff that is not saved
 * goes in Squad. */

public class Unit extends ChaosObject implements BattleObject, ReadOnly
{
	public Civilization theCiv;
	public short theHealth;//Set in the constructor from the shell in
	//UnitDesign
	public short[] ammoLeft;
	public Benefits theBenefits; //This indiates what tech benefites the
	//unit incured, ie increasing radar range, weapons ect. EACH benefit is
	//a new object of the same name, this can be compaired with ==.
	public UnitDesign theDesign;
	public Squad theSquad;
	public transient Unit target;
	public transient Unit tmpTarget;
	public transient BattleLocation theLoc;
	public transient boolean isActive; //Did the unit "light up" this turn

	public transient short moveEnergy;
	public transient short fireCharge;

	public Unit() {}

	public final short getHealth() { return theHealth; }


	/**
	 * Starts at the shell's full health. Ammo is copied into a new array, so firing never changes
	 * the design's startingAmmo.
	 */
	public Unit(Civilization theciv, UnitDesign newDesign)
	{
		theCiv = theciv;
		theDesign = newDesign;
		theHealth = theDesign.theShell.health;
		ammoLeft = new short[theDesign.startingAmmo.length];
		for(int i = 0;i < ammoLeft.length; i++)
			ammoLeft[i] = theDesign.startingAmmo[i];
	}

	public Unit(Civilization theCiv, UnitDesign newDesign,
		Benefits newBenefits)
	{
		this(theCiv, newDesign);
		theBenefits = newBenefits;
	}

	/**
	 * Tops each slot back up to startingAmmo, but only if the bank can pay for the whole missing
	 * amount. For example, with 10 starting and 4 left, it charges the ammo price times 6. A slot
	 * the bank cannot cover keeps its current count, and the other slots are still tried.
	 */
	public boolean rechargeAmmo()
	{
		try
		{
			for(int i = 0; i < ammoLeft.length; i++)
			{
				if(theDesign.theAmmo[i] == null)//an empty slot
					continue;
				int more =
					(theDesign.startingAmmo[i] - ammoLeft[i]);
				Commodity c =
					theDesign.theAmmo[i]
						.price.timesDontSave((short)more);
				if(theCiv.bank.hasResources(c))
				{
					ammoLeft[i] = theDesign.startingAmmo[i];
					theCiv.bank.minus(c);
				}
			}
		}
		catch(InsufficientResourcesException ire) { return false; }
		return true;
	}


	/**
	 * Damage is the higher of the weapon's own damage and its slot's ammo damage. Ammo is spent
	 * only when it raises the damage and b is true. For example, weapon 5 and ammo 8 with 2 left
	 * gives 8 and leaves 1; with 0 left it gives 5. Only the first slot equal to w counts, and 0
	 * means w is not mounted.
	 */
	public short getDamage(Weapon w, boolean b)//b is true when the weapon
		//fires (uses up ammo), false to only ask how much it will hit
	{
		short damage;
		for(int i = 0; i <  theDesign.theWeapons.length; i++)
			if(theDesign.theWeapons[i] != null
				&& theDesign.theWeapons[i].equals(w))
			{
				damage = w.damage;
				if((ammoLeft[i] > 0) &&
					(theDesign.theAmmo[i].damage > damage))
				{
					damage = theDesign.theAmmo[i].damage;
					if(b)
						ammoLeft[i]--;
				}
				return damage;
			}
		return 0;
	}

	/**
	 * Field order must match readObject. Transient battle state is never written.
	 */
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putShort(theHealth);
		out.writeObject (ammoLeft);
		out.writeObject (theBenefits);
		out.writeObject (theSquad);
		out.writeObject (theDesign);
		out.writeObject (theCiv);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theHealth = in.getShort();
		ammoLeft = (short[]) in.readObject();
		theBenefits = (Benefits) in.readObject();
		theSquad = (Squad) in.readObject();
		theDesign = (UnitDesign) in.readObject();
		theCiv = (Civilization) in.readObject();
	}

	public boolean equals(Object o)
	{
		if(o == this)
			return true;
		if( !(o instanceof Unit) )
			return false;
		Unit c = (Unit)o;
		return theHealth == c.theHealth
			&& ammoLeft == c.ammoLeft
			&& theBenefits == c.theBenefits
			&& theSquad == c.theSquad
			&& theDesign == c.theDesign
			&& theCiv == c.theCiv
			&& super.equals(o);
	}
}
