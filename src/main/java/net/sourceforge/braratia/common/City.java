/*
 * Models a city that occupies a rectangle of planet grids, with citizens, buildings and a
 * production queue. Production sums the output of the city's buildings. doProduction spends that
 * output, optionally drawing extra from the civilization's bank, on the front of the queue.
 * moreToBuild clears or recycles finished queue items. Only the size, the free space and the name
 * are serialized; the lists and the housing cache are transient.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class City extends GalaxyObject
implements ReadOnly
{
	/**
	 * Sums howMany over all citizens; a city with no citizens yields 0.
	 */
	public int totalPop()
	{
		Enumeration e = citizens.elements();
		int total = 0;
		while (e.hasMoreElements()) {
			PeopleUnit p = (PeopleUnit) e.nextElement();
			total += p.howMany;
		}
		return total;
	}
	public City(){};
	public String name = "Unnamed city";
	public transient Vector citizens = new Vector();
	public transient Vector buildings = new Vector();
	public transient Vector queue = new Vector();
	/**How many you can house.
	* cache
	*/
	public transient int housing;
	/**A box of width(x) by depth(y) buildings.*/
	public int width, depth, spaceAvailable;
	/**
	 * Each Structure adds its building's production figure; two buildings producing 3 and 5 give
	 * 8.
	 */
	public int production() {
		int ret = 0;
		Enumeration e = buildings.elements();
		while (e.hasMoreElements()) {
			Structure s = (Structure) e.nextElement();
			ret += s.theBuilding.produces.production;
		}
		return ret;
	}
	public boolean doProduction(boolean useExtraProduction) {
		// returns true if there is more to build
		if (queue.isEmpty()) return false;
		ProductionQueueItem p = (ProductionQueueItem) queue.firstElement();
		if (p == null) return false;
		int prod = production();
		// With the flag set, the budget becomes the smaller of three times the city's own output
		// and the bank's production; own 10 and bank 25 give min(30, 25) = 25.
		if (useExtraProduction)
			prod = Math.min(
				prod * 3
				, theCiv.bank.production
			);
		// what the city makes is its own; only the extra production is taken from the bank
		int used = 1;
		// used starts at 1 so the loop is entered; an item that consumes nothing ends the loop
		// instead of spinning.
		while (prod > 0 && used > 0 && moreToBuild()) {
			p = (ProductionQueueItem) queue.firstElement();
			used = p.doProduction( prod );
			prod -= used;
			// With the flag set, every spent amount is deducted from the bank.
			if (useExtraProduction)
				theCiv.bank.production -= used;
		}
		return moreToBuild();
	}

	/**
	 * An item is finished when it has no current build and toBuild is exhausted. A repeating item
	 * is reinitialised and, if toEnd is set, moved to the back; a non-repeating item is removed.
	 */
	public boolean moreToBuild() {
		if (queue.isEmpty()) return false;
		ProductionQueueItem p = (ProductionQueueItem) queue.firstElement();
		while (p.current == null && !p.toBuild.hasMoreElements()) {
			if (p.toRepeat) {
				if (p.toEnd) {
					queue.remove(0);
					p.init();
					queue.add(p);
				} else {
					p.init();
				}
			} else {
				queue.remove(0);
			}
			if (queue.isEmpty()) return false;
			p = (ProductionQueueItem) queue.firstElement();
		}
		if (queue.get(0) == null) return false;
		return true;
	}
	public City(Civilization theciv, Grid topleft, int thewidth, int thedepth)
	{
		theCiv=theciv;
		// the city stands on (occupies) its grids, but is no ground object
		setLocation(topleft,thewidth,thedepth,true);
		topleft.thePlanet.groundObjects.remove(this);
		width=thewidth;
		depth=thedepth;
		// the first citizen, who gets the newborn, comes before the civilization's engines see the city
		PeopleUnit baby = new PeopleUnit();
		baby.homeCity = this;
		baby.training = new TrainingCourse();
		baby.training.segments = new Vector();
		// Requires the civilization to have at least one pop pool.
		baby.training.myPopPool = (PopPool) theCiv.popPools.firstElement();
		citizens.add(baby);
		theCiv.cities.add(this);
		// Each grid cell gives 16 units of space, so a 2 by 3 city gets 96.
		spaceAvailable = width*depth*16;
		// Requires a loaded ChaosTree; the tree's default building is created and placed inside
		// the new city.
		Structure s = (Structure) ChaosTree.theChaosTree.defaultBuilding.makeNew(theCiv);
		s.placeInsideCity(this);
	}

	/**
	 * Writes width, depth, spaceAvailable and name, in the same order readObject reads them.
	 */
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putInt(width);
		out.putInt(depth);
		out.putInt(spaceAvailable);
		out.writeObject(name);
	}
	public void readObject(ChaosStream in) throws IOException
	{
		width=in.getInt();
		depth=in.getInt();
		spaceAvailable=in.getInt();
		name=(String)in.readObject();
	}
	public boolean equals(Object o)
	{
		if (o==this) return true;
		if (!(o instanceof City)) return false;
		City c=(City)o;
		return
			width==c.width && depth==c.depth && spaceAvailable==c.spaceAvailable && name==c.name
			&& super.equals(o);
	}
}
