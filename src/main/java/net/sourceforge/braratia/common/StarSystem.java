/*
 * Represents a star system linked to its sector, and on construction it creates a random number of
 * planets. simpleClone returns this same instance, so copies share it. It serializes the sector
 * and then the planets, and reading rebuilds a typed Planet array from the generic array the
 * stream returns.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Immutable;
import net.sourceforge.braratia.protocol.ReadOnly;

/**
 * A star system and its planets.
 */
public class StarSystem extends ChaosObject implements Immutable,ReadOnly
{
	public static final int MIN_PLANETS = 1;
	public static final int MAX_PLANETS = 4;
	public Planet[] planets;
	public Sector theSector;
	/**
	 * Create a new starsystem, default size
	 */
	public StarSystem()
	{
	}
	/**
	 * Create a new starsystem at the given sector.
	 * 
	 * @param newSector
	 */
	public StarSystem(Sector newSector)
	{
		theSector = newSector;
		// Sets the back-link from the sector before the planets are built.
		theSector.theSystem = this;
		// Math.random() times 3 plus 1, truncated, gives 1, 2 or 3 planets.
		int numPlanets = (int)(java.lang.Math.random() * (MAX_PLANETS - MIN_PLANETS) + MIN_PLANETS);
		planets = new Planet[numPlanets];
		for (int i = 0; i < numPlanets; i++)
		{
			planets[i] = new Planet(this);
		}		
	}
	public Object simpleClone() {
	    return this;
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(theSector);
		out.writeObject(planets);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		theSector = (Sector)in.readObject();
	    // The stream yields an Object[], so each element is cast into a new Planet[].
	    Object[] tmpArray = (Object[])in.readObject();
	    planets = new Planet[tmpArray.length];
	    for (int i = 0; i < tmpArray.length; i++) {
	        planets[i] = (Planet)tmpArray[i];
	    }
	}
	public boolean equals(Object o)
	{
		if (o == this) return true;
		if (!(o instanceof StarSystem)) return false;
		StarSystem c = (StarSystem)o;
		return (theSector == c.theSector  && planets == c.planets ) &&  super.equals(o);
	}

}
