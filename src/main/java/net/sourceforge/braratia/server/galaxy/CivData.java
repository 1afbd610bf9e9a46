package net.sourceforge.braratia.server.galaxy;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.AI;
import net.sourceforge.braratia.common.Bank;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Defaults;
import net.sourceforge.braratia.common.GovernmentType;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.DontCacheMe;
import net.sourceforge.braratia.protocol.Immutable;

/**
 * Not necessarily from the Civilization class, but intended to be used to send
 * information to the client side.
 *
 *
 */
public class CivData extends ChaosObject implements DontCacheMe, Immutable {
	public boolean hasPlayer;

	public GovernmentType theGovt;

	public short taxRate;

	public Bank bank;

	public Vector courses;

	public Vector popPools;

	public Vector cities;

	public Hashtable controllers;

	public Defaults defaults;

	public AI theAI;

	public ControlRights AIRights;

	public Vector peopleInTraining;

	public Hashtable revealedPlanets;

	public Vector allSquads;

	public Hashtable techtree;

	public Technology currTech;

	public Technology nextTech;

	public Hashtable diplomacy;

	public Hashtable designs;

	/**
	 * Leaves every field null or zero until readObject fills it.
	 */
	public CivData() {
		// empty constructor for readObject
	}

	public CivData(Civilization c) {
		// Fields take the Civilization's references rather than copies, so the collections and
		// objects are shared with the live civ.
		this.hasPlayer = c.hasPlayer;
		this.theGovt = c.theGovt;
		this.taxRate = c.taxRate;
		this.bank = c.bank;
		this.courses = c.courses;
		this.popPools = c.popPools;
		this.cities = c.cities;
		this.controllers = c.controllers;
		this.defaults = c.defaults;
		this.theAI = c.theAI;
		this.AIRights = c.AIRights;
		this.peopleInTraining = c.peopleInTraining;
		this.revealedPlanets = c.revealedPlanets;
		this.allSquads = c.allSquads;
		this.techtree = c.techtree;
		this.currTech = c.currTech;
		this.nextTech = c.nextTech;
		this.diplomacy = c.diplomacy;
		this.designs = c.designs;
	}

	/**
	 * Writes this <code>Serializable</code> object into the
	 * <code>ChaosStream</code> provided.
	 * 
	 * @param out
	 *            stream to write the object into
	 * @throws IOException
	 *             if a problem occurs during the write operation
	 */
	public void writeObject(ChaosStream out) throws IOException {
		// Field order here must match readObject exactly. The stream carries no field names, so a
		// swapped pair is read into the wrong field or fails its cast.
		out.putShort(taxRate);
		out.putBoolean(hasPlayer);

		out.writeObject(popPools);
		out.writeObject(controllers);
		out.writeObject(techtree);
		out.writeObject(defaults);
		out.writeObject(AIRights);
		out.writeObject(allSquads);
		out.writeObject(diplomacy);
		out.writeObject(theGovt);
		out.writeObject(bank);
		out.writeObject(cities);
		out.writeObject(courses);
		out.writeObject(nextTech);
		out.writeObject(revealedPlanets);
		out.writeObject(designs);
		out.writeObject(currTech);
		out.writeObject(peopleInTraining);
		out.writeObject(theAI);
	}

	/**
	 * Initialises this <code>Serializable</code> object from the data within
	 * the specified <code>ChaosStream</code>.
	 * 
	 * @param in
	 *            stream to read from
	 * @throws IOException
	 *             if a problem occurs during the read operation
	 */
	public void readObject(ChaosStream in) throws IOException {
		// Reads in the same order writeObject wrote: taxRate as a short, then hasPlayer, then the
		// objects in sequence.
		taxRate = in.getShort();
		hasPlayer = in.getBoolean();

		popPools = (Vector) in.readObject();
		controllers = (Hashtable) in.readObject();
		techtree = (Hashtable) in.readObject();
		defaults = (Defaults) in.readObject();
		AIRights = (ControlRights) in.readObject();
		allSquads = (Vector) in.readObject();
		diplomacy = (Hashtable) in.readObject();
		theGovt = (GovernmentType) in.readObject();
		bank = (Bank) in.readObject();
		cities = (Vector) in.readObject();
		courses = (Vector) in.readObject();
		nextTech = (Technology) in.readObject();
		revealedPlanets = (Hashtable) in.readObject();
		designs = (Hashtable) in.readObject();
		currTech = (Technology) in.readObject();
		peopleInTraining = (Vector) in.readObject();
		theAI = (AI) in.readObject();
	}

	/**
	 * Checks to see if another Object is equal to this CivData. In addition to
	 * being of the same type, all fields must be equal.
	 * 
	 * @return true if objects are equal, false otherwise.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;

		if (!(o instanceof CivData))
			return false;

		CivData c = (CivData) o;
		// taxRate and hasPlayer compare by value. Every other field matches only when both sides
		// refer to the same object, and super.equals must also agree.
		return this.taxRate == c.taxRate && this.hasPlayer == c.hasPlayer
				&& this.popPools == c.popPools
				&& this.controllers == c.controllers
				&& this.techtree == c.techtree && this.defaults == c.defaults
				&& this.AIRights == c.AIRights && this.allSquads == c.allSquads
				&& this.diplomacy == c.diplomacy && this.theGovt == c.theGovt
				&& this.bank == c.bank && this.cities == c.cities
				&& this.courses == c.courses && this.nextTech == c.nextTech
				&& this.revealedPlanets == c.revealedPlanets
				&& this.designs == c.designs && this.currTech == c.currTech
				&& this.peopleInTraining == c.peopleInTraining
				&& this.theAI == c.theAI && super.equals(o);
	}
}
