package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentSerializable;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * Generic class for some common methods and fields of the various components
 * which are represented on the user's screen.
 */
public abstract class GalaxyObject extends ChaosObject implements ParentSerializable
{
	public Civilization theCiv; // Unit and Civ use this, but other can't be trusted to use this.  It should probably be removed.

	//Available ways to store this Object's position:
	public Grid topLeft;
	public Grid bottomRight;
	public Sector theSector;

	/**
	 * Walks outward from the city's top-left corner, widening the left and right bounds as it
	 * turns, and returns the first grid with room. The loop only ends when such a grid is found.
	 */
	public static GalaxyLocation getLocationOutsideCity(City builtLocation, boolean onWater, int bwidth, int bheight)
	{
		//Spiral out until we find a space big enough to put the building on or on which a unit can travel
		int desX = builtLocation.topLeft.X;
		int desY = builtLocation.topLeft.Y;
		int left = desX, right = builtLocation.bottomRight.X, top = desY, bottom = builtLocation.bottomRight.Y;
		Grid[][] map = builtLocation.topLeft.thePlanet.map;
		int height = map[0].length;
		Grid dest = null;
		for(int hor = 1, ver = 0; dest == null; )
		{
			if(hor != 0)
			{
				// X runs on past the planet's edge: getGrid wraps it, and holds Y on the planet.
				if(desX >= right)
				{
					hor = 0;
					ver = 1;
					right++;
				}
				else if(desX <= left)
				{
					hor = 0;
					ver = -1;
					left--;
				}
			}
			else
			{
				if(desY >= bottom)
				{
					ver = 0;
					hor = -1;
					if(bottom < height-1) bottom++;
				}
				else if(desY <= top)
				{
					ver = 0;
					hor = 1;
					if(top > 0) top--;
				}
			}
			// Each grid is tested before stepping, so the starting corner is checked first.
			Grid g = builtLocation.topLeft.thePlanet.getGrid(desX, desY);
			if(g.hasRoomForBuilding(bwidth, bheight, onWater)) dest = g;
			desX += hor;
			desY += ver;
		}
		return dest;
	}

	public GalaxyLocation getGalaxyLocation()
	{
		// A ground position takes precedence over a sector.
		if(topLeft != null) return topLeft;
		return theSector;
	}

	public void removeOldLocation(boolean changingPlanets)
	{
		// An object found both on the ground and in space is only logged; neither location is
		// cleared.
		if(topLeft != null && theSector != null)
		{
			ChaosObject.debugMsg("Strange occurence in a GalaxyObject: it's both in space and on the ground.");
			return;
		}
		if(topLeft != null)
		{
			int i, j;
			// adjustX lets the scan cover footprints that cross the planet's X edge. Only grids
			// occupied by this object are cleared.
			for(i = topLeft.X; i <= topLeft.X + topLeft.thePlanet.adjustX(bottomRight.X - topLeft.X); i++)
				for(j = topLeft.Y; j <= bottomRight.Y; j++)
				{
					Grid g = topLeft.thePlanet.getGrid(i, j);
					if(g.occupier == this) g.occupier = null;
				}
			//Take the GalaxyObject out of the groundObjects vector on the old planet:
			if(changingPlanets) topLeft.thePlanet.groundObjects.remove(this);
			topLeft.thePlanet.groundObjects.remove(this);
			topLeft = null;
			bottomRight = null;
		}
		else if(theSector != null)
		{
			((Vector)theSector.theServer.map.spaceObjects.get(theSector)).remove(this);
			theSector = null;
		}
	}

	public void setLocation(GalaxyLocation o)
	{
		if(o instanceof Grid)
		{
			// The generic path gives a 1x1 footprint and never marks the grid as occupied.
			setLocation((Grid)o, 1, 1, false);
		}
		else
		{
			setLocation((Sector)o);
		}
	}

	public void setLocation(Grid grid, int width, int height, boolean setOccupier)
	{
		boolean changingPlanets = false;
		if(topLeft != null)
		{
			//We are moving a GalaxyObject; i.e., changing the location associated with it.
			changingPlanets = (topLeft.thePlanet != grid.thePlanet);
		}
		removeOldLocation(changingPlanets);
		topLeft = grid;
		// bottomRight is the last grid of the footprint. Width 2 and height 3 at (10,4) give
		// (11,6).
		bottomRight = grid.thePlanet.getGrid(grid.X+width-1, grid.Y+height-1);
		//removeOldLocation took the GalaxyObject (i.e., This) out of the groundObjects vector, so put it in the one on the new planet:
		if(!grid.thePlanet.groundObjects.contains(this)) grid.thePlanet.groundObjects.add(this);
		int i, j;
		for(i = 0; i < width; i++)
			for(j = 0; j < height; j++)
			{
				Grid g = grid.thePlanet.getGrid(grid.X + i, grid.Y + j);
				if(setOccupier)
					g.occupier = this;
			}
	}

	public void setLocation(Sector sector)
	{
		// Passing true makes a ground object also leave its old planet's groundObjects.
		removeOldLocation(true); // Planet changing is irrelevant to a sector
		theSector = sector;
		((Vector)theSector.theServer.map.spaceObjects.get(theSector)).add(this);
	}


	/**
	 * Subclasses implement this to append their own fields after the parent's fields.
	 */
	protected interface ChildSerializable
	{
		public void childWriteObject(ChaosStream out) throws IOException;
		public void childReadObject(ChaosStream in) throws IOException;
	}

	//****Chaos Persistance****
	public void parentWriteObject(ChaosStream out) throws IOException
	{
		// The order must match parentReadObject. Child fields always come last.
		out.writeObject(theCiv);
		out.writeObject(topLeft);
		out.writeObject(bottomRight);
		out.writeObject(theSector);
		if(this instanceof ChildSerializable) ((ChildSerializable)this).childWriteObject(out);
	}

	public void parentReadObject(ChaosStream in) throws IOException
	{
		theCiv = (Civilization)in.readObject();
		topLeft = (Grid)in.readObject();
		bottomRight = (Grid)in.readObject();
		theSector = (Sector)in.readObject();
		if(this instanceof ChildSerializable) ((ChildSerializable)this).childReadObject(in);
	}

}
