/*
 * Holds the shared diplomatic state of one pair of civilizations, and both civilizations'
 * diplomacy maps point to the same object. setupDiplomacy creates and registers it, then alerts
 * both sides. receivePacket runs a two-step peace-treaty handshake under this object's lock.
 * areEnemies combines the treaty flag with federation membership. The fields are saved to a
 * ChaosStream in a fixed order that readObject repeats.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Date;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.protocol.galaxy.CivilizationEncounteredAlert;
import net.sourceforge.braratia.protocol.galaxy.OfferPeaceTreatyPacket;
import net.sourceforge.braratia.protocol.galaxy.PeaceTreatyOfferedAlert;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class DiplomacyStatus extends ChaosObject implements ReadOnly
{
	/**
	 * Both maps get the same instance, each put made under that map's own lock, so a treaty set
	 * through either civilization is seen by both.
	 */
	static public DiplomacyStatus setupDiplomacy(Civilization civ1, Civilization civ2)
	{
		DiplomacyStatus d = new DiplomacyStatus(civ1, civ2);
		synchronized(civ1.diplomacy)
		{
			civ1.diplomacy.put(civ2, d);
		}
		synchronized(civ2.diplomacy)
		{
			civ2.diplomacy.put(civ1, d);
		}
		civ1.sendPacket(new CivilizationEncounteredAlert(civ2));
		civ2.sendPacket(new CivilizationEncounteredAlert(civ1));
		
		return d;
	}

	public DiplomacyStatus() {}

	public DiplomacyStatus(Civilization c1, Civilization c2)
	{
		civ1 = c1;
		civ2 = c2;
	}

	public boolean areEnemies()
	{
		// A peace treaty makes the pair non-enemies, and so does a shared non-null federation; two
		// civilizations with no federation are enemies unless a treaty exists.
		return !hasPeaceTreaty && (civ1.theFederation==null || civ1.theFederation!=civ2.theFederation);
	}

	public void receivePacket(OfferPeaceTreatyPacket p, Civilization whoOffered)
	{
		if(!civ1.equals(whoOffered) && !civ2.equals(whoOffered)) return;
		synchronized(this)
		{
			Date d = new Date();
			// The treaty is sealed when the civ that the pending offer was sent to makes its own
			// offer before the deadline. Once the deadline has passed, the date test fails first,
			// so otherCiv is never read.
			if(!d.after(treatyDueDate) && otherCiv.equals(whoOffered))
			{
				hasPeaceTreaty = true;
			}
			else
			{
				// Any other offer starts a new one. With minutesAllowed 5 the deadline is now plus
				// 5*60*1000 = 300000 ms, and p.theCiv is alerted.
				treatyDueDate = new Date(d.getTime()+p.minutesAllowed*60*1000);
				otherCiv = p.theCiv;
				otherCiv.sendPacket(new PeaceTreatyOfferedAlert(whoOffered, p.minutesAllowed));
			}
		}
	}


	public boolean hasPeaceTreaty;
	//What is the next possible date that a peace treaty request can be requested
	public Date treatyDueDate = new Date();
	//If a peace treaty offer has been made within treatyDueDate, what civ did it come from?
	public Civilization otherCiv;
	public Civilization civ1, civ2;

	//****Chaos Persistance****
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putBoolean(hasPeaceTreaty);
		// The date is stored as milliseconds, and readObject rebuilds it from that long.
		out.putLong(treatyDueDate.getTime());// a ChaosStream can't write a Date
		// readObject reads civ2, otherCiv and civ1 in this same order, so the two methods must
		// change together.
		out.writeObject(civ2);
		out.writeObject(otherCiv);
		out.writeObject(civ1);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		hasPeaceTreaty = in.getBoolean();
		treatyDueDate = new Date(in.getLong());
		civ2 = (Civilization)in.readObject();
		otherCiv = (Civilization)in.readObject();
		civ1 = (Civilization)in.readObject();
	}

	//****************equals clause******************
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if (!(o instanceof DiplomacyStatus)) return false;
		DiplomacyStatus c = (DiplomacyStatus)o;
		// The date and the civilizations are compared by reference, not by content.
		return (hasPeaceTreaty == c.hasPeaceTreaty && treatyDueDate == c.treatyDueDate && civ2 == c.civ2 && otherCiv == c.otherCiv && civ1 == c.civ1 && super.equals(o));
	}

}
