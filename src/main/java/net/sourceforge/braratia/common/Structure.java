/*
 * Models a building owned by a civilization, placed on a planet's grids or inside a city, with its
 * own benefits and health. placeInsideCity moves the building into a city, charges the city's
 * space for its footprint and takes the city's top-left grid. Serialization writes health, city,
 * benefits, civilization and building in that order, and readObject reads them back in the same
 * order.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * A building placed on a planet or inside a city.
 */
public class Structure extends GalaxyObject implements BattleObject,ReadOnly
{

    public City theCity;
    public Civilization theCiv;
    public Building theBuilding;
    public Benefits benefits = new Benefits();

    public short health;

    public Structure()
    {
    }

    /**
     * This form leaves health at 0 and benefits empty, while the four-argument constructor starts
     * health at the building's hitpoints.
     */
    public Structure(Building thebuilding, Civilization theciv)
    {
        this.theBuilding = thebuilding;
        this.theCiv = theciv;
    }

    public void placeInsideCity(City thecity)
    {
        removeOldLocation(true);
        theCity = thecity;
        theCity.buildings.add(this);
        // A building 2 wide and 3 deep takes 6 from spaceAvailable.
        theCity.spaceAvailable -= (theBuilding.width * theBuilding.depth);
        topLeft = theCity.topLeft;
    }

    /**
     * @param building
     * @param ben
     * @param topleft
     * @param bottomright
     */
    public Structure(Building building, Benefits ben, Grid topleft,
            Grid bottomright)
    {
        topLeft = topleft;
        bottomRight = bottomright;
        theBuilding = building;
        this.benefits = ben;
        this.health = theBuilding.hitpoints;
    }
    /**
     * @return Returns the health.
     */
    public final short getHealth()
    {
        return health;
    }

    public void writeObject(ChaosStream out) throws IOException
    {
        out.putShort(health);
        out.writeObject(theCity);
        out.writeObject(benefits);
        out.writeObject(theCiv);
        out.writeObject(theBuilding);
    }

    public void readObject(ChaosStream in) throws IOException
    {
        health = in.getShort();
        theCity = (City)in.readObject();
        benefits = (Benefits)in.readObject();
        theCiv = (Civilization)in.readObject();
        theBuilding = (Building)in.readObject();
    }

    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof Structure)) return false;
        Structure c = (Structure)o;
        // Every field is compared by reference except health, which is compared by value.
        return (health == c.health  && theCity == c.theCity && benefits == c.benefits && theCiv == c.theCiv && theBuilding == c.theBuilding ) &&  super.equals(o);
    }

}
