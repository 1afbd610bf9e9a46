/*
 * Manages a group of civilizations bound by mutual peace treaties, with a majority vote for
 * admitting new ones. A join packet opens a ballot and alerts every member. Vote packets fill that
 * ballot until the count passes its threshold, and then addCiv admits the requester. Only the
 * member list is saved; pending ballots are transient.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.protocol.galaxy.FederationVotePacket;
import net.sourceforge.braratia.protocol.galaxy.JoinFederationPacket;
import net.sourceforge.braratia.protocol.galaxy.JoinFederationRequestAlert;
import net.sourceforge.braratia.protocol.galaxy.JoinedFederationAlert;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class Federation extends ChaosObject implements ReadOnly
{
	public Federation() {}
	public Federation(Civilization c)
	{
		addCiv(c);
	}

	/**
	 * Adds a Civilization to this federation.
	 * If the Civilization is already a member, or belongs to another
	 * federation with more than one member, this has no effect.
	 */
	public void addCiv(Civilization civ)
	{
		if(members.contains(civ)) return;
		if(civ.theFederation != null && civ.theFederation.members.size() > 1) return;
		// Every existing member gets a peace treaty with the newcomer, and their DiplomacyStatus
		// is created first if the two have never met.
		for(Enumeration e = members.elements(); e.hasMoreElements(); )
		{
			Civilization c = (Civilization)e.nextElement();
			DiplomacyStatus d = (DiplomacyStatus)civ.diplomacy.get(c);
			if(d == null) d = DiplomacyStatus.setupDiplomacy(c, civ);
			d.hasPeaceTreaty = true;
		}
		members.add(civ);
		civ.sendPacket(new JoinedFederationAlert(this));
	}

	public Vector members = new Vector();

	private transient Hashtable votes = new Hashtable();


	public void receivePacket(FederationPacket p)
	{
		if(p instanceof JoinFederationPacket)
		{
			JoinFederationPacket jfp = (JoinFederationPacket)p;
			// Each requester has at most one open ballot, and a repeat request is dropped until
			// that ballot is removed on admission.
			if(votes.get(jfp.requestingCiv) != null) return; // already requested
			if(jfp.requestingCiv.theFederation.members.size()>1) return; // requestingCiv has too many people to defect
			Vector v = new Vector();
			// Element 0 of the ballot holds the threshold, members.size()/2 with integer division,
			// and voters are appended after it.
			v.add(new Integer(members.size()/2));
			votes.put(jfp.requestingCiv, v);
			JoinFederationRequestAlert jfra = new JoinFederationRequestAlert(jfp.requestingCiv, this);
			for(Enumeration e = members.elements(); e.hasMoreElements(); )
			{
				((Civilization)e.nextElement()).sendPacket(jfra);
			}
			return;
		}
		else if(p instanceof FederationVotePacket)
		{
			FederationVotePacket fvp = (FederationVotePacket)p;
			Vector v = (Vector)votes.get(fvp.requestingCiv);
			if(v == null) return; // this won't happen if all the clients get their data
			// A civ that votes twice is counted once.
			if(v.contains(fvp.theCiv())) return;
			v.add(fvp.theCiv());
			// v.size() counts the threshold plus each voter. With 4 members the threshold is 2, so
			// the second distinct vote (size 3) admits the requester; with 1 member a single vote
			// admits.
			if(((Integer)v.firstElement()).intValue() < v.size())
			{
				addCiv(fvp.requestingCiv);
				votes.remove(fvp.requestingCiv);
			}
			return;
		}
	}


	//****Chaos Persistance****
	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(members);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		members = (Vector)in.readObject();
	}

	//****************equals clause******************
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if (!(o instanceof Federation)) return false;
		Federation c = (Federation)o;
		return (members == c.members && super.equals(o));
	}

}
