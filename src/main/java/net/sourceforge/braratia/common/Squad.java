/*
 * Tracks a group of Unit objects that moves on the galaxy map, and most of its queries fold over
 * that unit Vector: speed is the per-category minimum, sight the maximum, size the sum and
 * aggression the mean. move() either advances the squad through the superclass or counts
 * fortification cycles. scoutLand reveals nearby objects and planet grids, by sector distance in
 * space or by a cost-limited flood over a planet's grids on the ground. Each object it sees is
 * passed to inspectGalaxyObject, which may set up diplomacy or send an enemy alert. Serialization
 * writes fortCycles and then the unit Vector, and readObject must read them in that same order.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.CheckDeepEqual;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.protocol.galaxy.EnemySpottedAlert;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * A squad moves around on the galaxy map.
 */
public class Squad extends MoveableGalaxyObject implements CheckDeepEqual,ReadOnly
{
	public Squad()
	{
		//Do nothing
	}
	public Squad(Civilization civ)
	{
	    super(civ);
	}

	/**
	 * @param status True to set the squad moving (1), false to fortify it (2)
	 */
	public void setStatus(boolean status)
	{
	    // Any status other than moving counts as fortifying, and move() then increments fortCycles
	    // on each call.
	    this.status = status ? STATUS_MOVING : STATUS_FORTIFYING;
	}

	/**
	 * @return The speed of this squad - the minimum of all the units
	 */
	public short[] getSpeed()
	{
	    // Every slot starts at 0, so an empty squad returns all zeros, which
	    // Terrain.canSpaceTravel and the other travel checks read as unable to travel.
	    short[] speed = new short[Terrain.NUM_CATS];
	    if (!theUnits.isEmpty())
	    {
	        // Slots are raised to Short.MAX_VALUE only when there are units, so the first Math.min
	        // takes that unit's speed; units with space speeds 4 and 2 give 2.
	        java.util.Arrays.fill(speed, Short.MAX_VALUE);
	    }
	    Enumeration e = theUnits.elements();
	    while (e.hasMoreElements())
	    {
	        Unit u = (Unit)e.nextElement();
	        for (int i = 0; i < speed.length; i++)
	        {
	            speed[i] = (short)Math.min(speed[i],u.theDesign.theEngine.speed[i]);
	        }
	    }
	    return speed;
	}

	/**
	 * Holds Unit elements, and every method here casts to Unit; equals compares this reference,
	 * not its contents.
	 */
	public Vector theUnits = new Vector();
	/**
	 * Counts the move() calls spent fortifying and drops back to 0 whenever the squad actually
	 * moves.
	 */
	public int fortCycles = 0;

    public void move()
    {
        // A moving squad with no destination neither moves nor fortifies, so fortCycles stays
        // unchanged.
        if (status == STATUS_MOVING && dest != null)
        {
            super.move();
            fortCycles = 0;
        }
        else if (status == STATUS_FORTIFYING)
        {
            fortCycles++;
        }
    }

    /**
     * Do spy/scout type things when we land.
     *
     * @param objects The top level objects we spy on
     * @param planets The vmap entries we spy on previously
     * @return A list of vmap grid entries
     */
    public Vector scoutLand(Vector objects,Hashtable planets)
    {
        Vector ret = new Vector();
        // A null topLeft means the squad is not on a planet grid, so range is measured between
        // sectors.
        if (topLeft == null)
        {
            // spaceObjects holds a Vector of the objects for each sector
            Vector all = new Vector();
            for (Enumeration s = this.theCiv.theServer.map.spaceObjects.elements(); s.hasMoreElements();)
                all.addAll((Vector)s.nextElement());
            Enumeration e = all.elements();
            while (e.hasMoreElements())
            {
                GalaxyObject go = (GalaxyObject)e.nextElement();
                // Integer division, so a sight of 250 gives a sector range of 2, and a sight below
                // 100 gives range 0.
                if ((theSector.getDistance(go.theSector) <= (getSight() / 100)))
                {
                    //Object within range
                    objects.add(go);
                    inspectGalaxyObject(go);
                }
                // Runs only when the squad is not moving, and it repeats for each object in the
                // loop; the contains check below still lets each grid into ret only once.
                if (status != STATUS_MOVING)
                {
                    for (int i = 0; i < this.theCiv.theServer.systems.length; i++)
                    {
                        StarSystem ss = (StarSystem)this.theCiv.theServer.systems[i];
                        if (ss.theSector.getDistance(theSector) <= (getSight() / 100))
                        {
                            //System within range
                            for (int j = 0; j < ss.planets.length; j++)
                            {
                                Planet p = ss.planets[j];
                                // planets maps each Planet to the grids already known and keeps
                                // them across calls, so a grid already listed is not returned
                                // again.
                                Vector v = (Vector)planets.get(p);
                                if (v == null)
                                {
                                    v = new Vector();
                                    planets.put(p,v);
                                }
                                for (int k = 0; k < p.map.length; k++)
                                {
                                    for (int l = 0; l < p.map[k].length; l++)
                                    {
                                        if (!v.contains(p.map[k][l]))
                                        {
                                            v.add(p.map[k][l]);
                                            ret.add(p.map[k][l]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return ret;
        }
        else
        {
            //Ground based
            Vector toScout = new Vector();
            // toScout is a first-in-first-out queue, and dontScout maps each grid to the cheapest
            // entry queued for it so far.
            Hashtable dontScout = new Hashtable();
            // Scouting starts on the squad's own grid at cost 0.
            toScout.add(new GridToScout(topLeft,(short)0));
            dontScout.put(topLeft,toScout.firstElement());
            // Only the planet under topLeft is searched, and a null from getGrid marks its edge.
            Planet p = topLeft.thePlanet;
            int mySight = getSight();
            GridToScout scout = null;
            // The cast takes the queue head, and the head is then removed.
            while (!toScout.isEmpty() && (scout = (GridToScout)toScout.firstElement()) != null)
            {
                toScout.remove(0);
                // The planet's ground objects are scanned for every dequeued grid.
                Vector v = p.groundObjects;
                Enumeration e = v.elements();
                while (e.hasMoreElements())
                {
                    GalaxyObject go = (GalaxyObject)e.nextElement();
                    // Only objects whose top-left corner is on this grid are seen and inspected.
                    if (go.topLeft != scout.theGrid)
                    {
                        continue;
                    }
                    objects.add(go);
                    inspectGalaxyObject(go);
                }
                // planets holds a Vector of the known grids for each planet
                Vector known = (Vector)planets.get(p);
                if (known == null)
                {
                    known = new Vector();
                    planets.put(p,known);
                }
                if (!known.contains(scout.theGrid))
                {
                    known.add(scout.theGrid);
                }
                // Unlike the space branch, the grid goes into ret whether or not it was already
                // known, and again each time it is dequeued.
                ret.add(scout.theGrid);
                // Visits the eight neighbours of the current grid and skips the grid itself.
                for (int i = -1; i < 2; i++)
                {
                    for (int j = -1; j < 2; j++)
                    {
                        if (i == 0 && j == 0)
                        {
                            continue;
                        }
                        Grid grid = p.getGrid(scout.theGrid.X + i,scout.theGrid.Y + j);
                        if (grid == null)
                        {
                            continue;
                        }
                        // The cost of a neighbour adds the sight cost of its terrain category;
                        // from cost 0, a ground neighbour costs 100 and a mountain costs 150.
                        GridToScout gts = new GridToScout(grid,(short)(scout.sightTimesHundred + Terrain.sight[grid.type.cat]));
                        // With sight 2 the limit is 200, so ground then ground (200) is seen, but
                        // ground then mountain (250) is not.
                        if (gts.sightTimesHundred > (mySight * 100))
                        {
                            //Cannot see that far
                            continue;
                        }
                        GridToScout tmp = null;
                        if ((tmp = (GridToScout)dontScout.get(grid)) != null)
                        {
                            // Only a strictly cheaper earlier entry wins, and an equal cost
                            // replaces it.
                            if (tmp.sightTimesHundred < gts.sightTimesHundred)
                            {
                                //We've already gotten there faster
                                continue;
                            }
                        }
                        if (tmp != null)
                        {
                            // Drops the older entry if it is still queued, so the grid is handled
                            // at its new cost.
                            toScout.remove(tmp);
                        }
                        dontScout.put(grid,gts);
                        toScout.add(gts);
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Do stuff when the squad arrives
     *
     * refill ammo at cities and armories.
     *
     * @param theTarget The location the squad arrived at
     */
    public void doArrivalStuff(GalaxyLocation theTarget)
    {
        // Only a Grid target can refill ammo; other locations do nothing.
        if (theTarget instanceof Grid)
        {
            Grid g = (Grid)theTarget;
            // A city occupier or an armory structure on the grid recharges every unit in the
            // squad.
            if ((g.occupier instanceof City )  ||
                    ((g.groundStructure != null) && g.groundStructure.getBuilding().isArmory))
            {
                Enumeration e = theUnits.elements();
                while (e.hasMoreElements())
                {
                    Unit u = (Unit)e.nextElement();
                    u.rechargeAmmo();
                }
                return;
            }

        }
    }

    /**
     * Pairs a grid with the sight cost spent reaching it, in hundredths of a grid.
     */
    class GridToScout
    {
        Grid theGrid;
        public GridToScout()
        {

        }

        short sightTimesHundred = 0;
        public GridToScout(Grid g, short s)
        {
            theGrid = g;
            sightTimesHundred = s;
        }
    }

    /**
     * Returns the highest shell sight, or 0 with no units, which leaves scouting only the start
     * sector or start grid.
     */
    public short getSight()
    {
        Enumeration e = theUnits.elements();
        short ret = 0;
        while (e.hasMoreElements())
        {
            Unit u = (Unit)e.nextElement();
            ret = (short)Math.max(ret,u.theDesign.theShell.sight);
        }
        return ret;
    }

    /**
     * Objects of the squad's own civilization are ignored. The first sighting of a civilization
     * with no diplomacy entry sets that entry up without an alert, and later sightings alert only
     * if the two are enemies.
     */
    private void inspectGalaxyObject(GalaxyObject go)
    {
        if (go instanceof Squad )
        {
            Squad s = (Squad)go;
            if (!s.theCiv.equals(theCiv))
            {
                DiplomacyStatus ds = (DiplomacyStatus)theCiv.diplomacy.get(s.theCiv);
                if (ds == null)
                {
                    DiplomacyStatus.setupDiplomacy(theCiv,s.theCiv);
                }
                else if (ds.areEnemies())
                {
                    //Enemy spotted
                    theCiv.sendPacket(new EnemySpottedAlert(s.getGalaxyLocation()));
                }
            }
        }
    }

    public int getSize()
    {
        int ret = 0;
        Enumeration e = theUnits.elements();
        while (e.hasMoreElements())
        {
            Unit u = (Unit)e.nextElement();
            ret += u.theDesign.theShell.size;
        }
        return ret;
    }

    /**
     * Truncating integer mean; units with aggression 3 and 4 give 3, and with no units num is 0,
     * so the division throws ArithmeticException.
     */
    public byte agression()
    {
        Enumeration e = theUnits.elements();
        int total = 0;
        int num = 0;
        while (e.hasMoreElements())
        {
            Unit u = (Unit)e.nextElement();
            total += u.theDesign.agression;
            num++;
        }
        return (byte)(total / num);
    }

	/**
	 * Groups each unit design's scene node under one new BranchGroup.
	 */
	public Node getScene() {
		BranchGroup tmp = new BranchGroup();
		Enumeration e = theUnits.elements();
		while (e.hasMoreElements())
		{
			tmp.addChild(((Unit)e.nextElement()).theDesign.getScene());
		}
		return tmp;
	}

	public boolean deepEqual(Object theObject, Object caller,ChaosStream theStream) {
		return super.deepEqual(theObject, caller,theStream) && theStream.checkEqual(theUnits,null);
	}
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putInt(fortCycles);
		out.writeObject(theUnits);
	}
	public void readObject(ChaosStream in) throws IOException
	{
		fortCycles = in.getInt();
		theUnits = (Vector)in.readObject();
	}
	public boolean equals(Object o)
	{
		if (o == this) return true;
		if (!(o instanceof Squad)) return false;
		Squad c = (Squad)o;
		// fortCycles is compared by value, and the unit Vector by reference.
		return (fortCycles == c.fortCycles  && theUnits == c.theUnits ) &&  super.equals(o);
	}

}
