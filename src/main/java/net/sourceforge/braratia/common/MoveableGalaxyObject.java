package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.client.galaxy.engine.UnitMover;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.CheckDeepEqual;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.protocol.galaxy.DeadUnitUpdatePacket;
import net.sourceforge.braratia.server.galaxy.BattleEngine;
import net.sourceforge.braratia.server.galaxy.Civilization;
import net.sourceforge.braratia.server.galaxy.PathFinder;

/**
 * Located either on a grid (topLeft) or in a sector (theSector). setNewLocation always clears the
 * other one.
 */
public abstract class MoveableGalaxyObject extends GalaxyObject implements GalaxyObject.ChildSerializable, CheckDeepEqual, ReadOnly
{
	
	public Civilization theCiv;
	
	
	/**
	 * Cycles left before the next path step. Each move() subtracts 100.
	 */
	public short remCycles;
	
	
	/**
	 * Elements are Grid, Planet or Sector steps, in travel order.
	 */
	public Vector path;
	
	
	public GalaxyLocation dest;
	

	public MoveableGalaxyObject()
	{}
	
	
	public MoveableGalaxyObject(Civilization theciv)
	{
		theCiv=theciv;
	}
	
	public abstract int getSize();
	
	
	/**
	 * Indexed by terrain category on grids. Index 5 is space travel.
	 */
	public abstract short[] getSpeed();
	
	public abstract byte agression();
	
	public abstract Vector scoutLand(Vector objects, Hashtable planets);
	
	
	public byte status=0;
	
	
	public static final byte STATUS_NOTHING=0;
	
	public static final byte STATUS_MOVING=1;
	
	public static final byte STATUS_FORTIFYING=2;
	
	public static final byte STATUS_CITY=3;
	
	public static final byte STATUS_BUILDING=4;
	
	
	private static final int movementCycles=100;
	
	
	public BranchGroup myBranchGroup;
	
	public UnitMover myUnitMover;
	
	
	public void setNewLocation(GalaxyLocation gl)
	{
		// Ends false only for a grid on the same planet as topLeft.
		boolean changedPlanet=true;
		
		if(gl instanceof Grid && topLeft!=null)
		{
			changedPlanet=((Grid)gl).thePlanet!=topLeft.thePlanet;
		}
		
		// Read before the location fields change, so a joined battle gets the offset from the
		// previous position.
		GalaxyLocation prevl=getGalaxyLocation();
		
		removeOldLocation(changedPlanet);
		
		if(gl instanceof Grid)
		{
			// removeOldLocation took it out of its planet's groundObjects
			if(!((Grid)gl).thePlanet.groundObjects.contains(this))
			{
				((Grid)gl).thePlanet.groundObjects.add(this);
			}
		}
		else
		{
			Vector v=(Vector)((Sector)gl).theServer.map.spaceObjects.get(gl);
			
			if(v==null)
			{
				v=new Vector();
				((Sector)gl).theServer.map.spaceObjects.put(gl,v);
			}
			
			v.add(this);
		}
		
		if(gl instanceof Grid)
		{
			topLeft=(Grid)gl;
			theSector=null;
		}
		else
		{
			topLeft=null;
			theSector=(Sector)gl;
		}
		
		// Occupies a single tile.
		bottomRight=topLeft;
	
		
		GalaxyLocation l=getGalaxyLocation();
		
		Object o;
		
		// An existing battle here absorbs the unit. Otherwise a battle starts only if an enemy is
		// present and aggression suffices.
		if( (o=theCiv.theServer.battles.get(l)) != null)
		{
			((BattleEngine)o).add(this, prevl.X()-l.X(), prevl.Y()-l.Y(), prevl.Z()-l.Z());
		}
		else
		{
			if( theCiv.containsEnemy(l) )
			{
				if(BattleEngine.enoughAgression(l) == true)
				{
					new BattleEngine(l);//starts a new battle at this location
				}
			}
		}	
	}
	
	
	/**
	 * With remCycles 150, the first call leaves 50 and the second reaches -50 and takes the step.
	 * Any surplus is discarded.
	 */
	public void move()
	{
		remCycles-=movementCycles;
		
		// An empty path means the unit has arrived.
		if(remCycles<=0 && !path.isEmpty())
		{
			Object o=path.firstElement();
			
			path.remove(0);
			
			// The cost of the following step is set before the unit arrives at this one.
			if(!path.isEmpty())
				setRemCycles();
			
			// A Planet step is the way through its orbit: it only takes time.
			if(o instanceof GalaxyLocation)
			{
				setNewLocation((GalaxyLocation)o);
				
				doArrivalStuff((GalaxyLocation)o);
			}
		}
	}
	
	public abstract void doArrivalStuff(GalaxyLocation location);
	
	/**
	 * A zero step cost triggers a re-route to dest. If re-routing fails, the unit is deactivated.
	 */
	public synchronized void setRemCycles()
	{
		Object o=path.firstElement();
	
		if(o instanceof Grid)
		{
			Grid g=(Grid)o;
			
			remCycles=g.adjustSpeed(getSpeed()[g.type.cat]);
		}
		else
		{
			remCycles=getSpeed()[Terrain.CAT_SPACE];
		}
		
		if(remCycles==0)
		{
			boolean b=setDest(dest);
			
			if(b==false)
			{
				setStatus(false);
			}
		}
	}


	public synchronized boolean setDest(GalaxyLocation dest)
	{
		// The route is built into a fresh Vector. The old route is restored on failure, so the
		// unit keeps moving as before.
		Vector tmp=path;
		path=new Vector();
		
		boolean b;
		
		if(dest instanceof Grid)
		{
			b=setDest((Grid)dest);
		}
		else
		{
			b=setDest((Sector)dest);
		}
		
		path.trimToSize();
		
		if(b==false)
		{
			path=tmp;
		}
		else
		{
			// an empty route: the unit is there already
			if(!path.isEmpty())
				setRemCycles();
			
			setStatus(true);
			
			this.dest=dest;
		}
		
		return b;
	}
	
	
	private boolean setDest(Grid dest)
	{	
		// A unit without space speed can only path within its current planet.
		if( getSpeed()[Terrain.CAT_SPACE] <= 0)
		{
			return setDest(topLeft, dest);
		}
		else
		{
			// a grid it has no speed on is no end of a route: the step there would be re-routed for ever
			if(getSpeed()[dest.type.cat] <= 0)
			{
				return false;
			}
			
			if(topLeft!=null && dest.thePlanet.equals(topLeft.thePlanet))
			{
				// On the same planet the path is the planet, then the target grid.
				path.add(dest.thePlanet);
				path.add(dest);
			}
			else
			{
				// in space the route starts at the unit's own sector
				boolean b=setDest((topLeft!=null ? topLeft.thePlanet.theSystem.theSector : theSector),(dest.thePlanet.theSystem.theSector));
				
				if(!b)
				{
					return false;
				}
				
				path.add(dest);
			}
			
			return true;
		}
	}
	
	
	private boolean setDest(Grid start, Grid dest)
	{
		synchronized(this)
		{
			if(!dest.thePlanet.equals(start.thePlanet))
			{
				return false;
			}
			
			Vector v=PathFinder.getPath(topLeft, dest, theCiv.revealedPlanets, topLeft.thePlanet, theCiv.revealedGalaxyObjects, getSpeed(),theCiv, agression());
			
			if(v==null)
			{
				return false;
			}
			
			path.addAll(v);
		}
		
		return true;
	}
	
	private boolean setDest(Sector dest)
	{
		short[] speed=getSpeed();
		
		if(!Terrain.canSpaceTravel(speed))
		{
			return false;
		}
		
		if(theSector!=null)
		{	
			return setDest(theSector, dest);
		}
		else
		{	
			// From a planet, the unit first enters its own sector, then heads for the target.
			Sector s=topLeft.thePlanet.theSystem.theSector;
			
			path.add(s);
			
			setDest(s,dest);
			
			return true;
		}
	}
	
	/**
	 * The start sector is not added. Each step moves one unit on every axis that still differs, so
	 * (0,0,0) to (2,1,0) yields (1,1,0) and then (2,1,0).
	 */
	private boolean setDest(Sector start, Sector dest)
	{
		if(getSpeed()[Terrain.CAT_SPACE] == 0)
		{
			return false;
		}
		
		byte x=start.x;
		byte y=start.y;
		byte z=start.z;
		
		// step one sector per axis towards the destination
		while(x!=dest.x || y!=dest.y || z!=dest.z)
		{
			x=(byte)(x+ChaosObject.sgn(dest.x-x));
			y=(byte)(y+ChaosObject.sgn(dest.y-y));
			z=(byte)(z+ChaosObject.sgn(dest.z-z));
			
			path.add(Sector.getSector(x,y,z, theCiv.theServer));
		}
		
		return true;
	}
	
	public abstract void setStatus(boolean active);
	
	public void destroyMoveableGalaxyObject()
	{
		// the players see it gone while it still stands where they saw it
		theCiv.sendPacket(new DeadUnitUpdatePacket(new Vector(Collections.singletonList(this))));
		removeOldLocation(true);
		
		theCiv.allSquads.remove(this);
	}
	
	public abstract Node getScene();
	
	/**
	 * childReadObject must read these in this order.
	 */
	public void childWriteObject(ChaosStream out) throws IOException
	{
		out.writeObject(theCiv);
		out.putShort(remCycles);
		out.writeObject(path);
		out.writeObject(dest);
		out.putByte(status);
	}

	public void childReadObject(ChaosStream in) throws IOException
	{
		theCiv=(Civilization)in.readObject();
		remCycles=in.getShort();
		path=(Vector)in.readObject();
		dest=(GalaxyLocation)in.readObject();
		status= in.getByte();
	}
	
	/**
	 * Deep comparison covers only the path. A new path (setDest makes one) was never sent, so the
	 * stream has nothing to compare it with: it counts as a change.
	 */
	public boolean deepEqual(Object theObject, Object caller, ChaosStream theStream)
	{
		return path==((MoveableGalaxyObject)theObject).path && theStream.checkEqual(path, null);
	}
}
