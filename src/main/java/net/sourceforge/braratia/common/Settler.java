/*
 * A movable galaxy unit that is also a buildable production item. Each move call acts on its
 * status: it moves toward dest, counts down cycles to raise a ground structure, or founds a city
 * on its grid and removes itself. Its price and 3D model path come from ChaosTree.theChaosTree.
 */
package net.sourceforge.braratia.common;

import com.sun.j3d.loaders.Scene;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Node;

import net.sourceforge.braratia.Debug;
import net.sourceforge.braratia.client.galaxy.engine.Engine3D;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.protocol.galaxy.CityBuiltPacket;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class Settler extends MoveableGalaxyObject implements ProductionTemplate, ReadOnly{
	/**
	 * Production counted per settling cycle when a building's production price is turned into
	 * cycles.
	 */
	private static final int productionGenerated = 10;   
	public Settler() {
		this(null);
	}
	public Settler(Civilization theCiv) {
		super(theCiv);
	}
	public String cityName = "Unnamed city";
	public int width=1;
	public int depth=1;
	public int settlingCycles=0; //-1 = done
	public void doArrivalStuff(GalaxyLocation gl) {
	
	}
	public GroundBuilding groundBuilding=null;
    private transient Node scene;
    public int getSize() {
       return 1;
    } 
    public void move() {
		if (dest!=null && status==STATUS_MOVING ) {
			super.move();
			if (topLeft.equals(dest))
				dest=null;
		} else if (status==STATUS_BUILDING) {
			// Checked on every turn, so losing the resources or the grid midway cancels the
			// building.
			if (groundBuilding==null || !canBuildGB(groundBuilding,topLeft)) {
				status=STATUS_NOTHING;
			} else if (settlingCycles>0) {
				// The structure appears on the turn the count reaches zero; a count that started
				// at 0 goes to -1 instead and builds nothing.
				settlingCycles--;
				if (settlingCycles==0) {
					new GroundStructure(topLeft,groundBuilding,theCiv);
					status=STATUS_NOTHING;
				}
			} else 
				settlingCycles=-1;			
		} else if (status==STATUS_CITY) {
				// A city needs width by depth room on land, where false means not on water;
				// otherwise the settler goes idle.
				if (!topLeft.hasRoomForBuilding(width,depth,false))
					status=STATUS_NOTHING;
				else {			
                    // The city is made (it adds itself to the civ), this settler removed, and only
                    // then is the packet sent.
                    City c = new City(theCiv,topLeft,width,depth);
                    // The city's first citizen unit gets the settler's pop cost as its head count.
                    c.name = cityName;
                    ((PeopleUnit)c.citizens.firstElement()).howMany = getPrice().pop;
					this.destroyMoveableGalaxyObject();
                    theCiv.sendPacket(new CityBuiltPacket(c));
                }
		}
       
	}
	/**
	 * True only when the grid has no ground structure and the bank holds the price; an
	 * InsufficientResourcesException from hasResources counts as false.
	 */
	public boolean canBuildGB(GroundBuilding gb,Grid grid) {
		try {
			if (grid.groundStructure==null && theCiv.bank.hasResources(gb.price))
				return true;
		} catch (InsufficientResourcesException e) {
		}
		return false;
	}
	/**
	 * Cycles are the production price divided by productionGenerated, rounded down: a price of 35
	 * gives 3 cycles, and any price under 10 gives 0.
	 */
	public void setBuilding(GroundBuilding gb) {
		settlingCycles=gb.price.production/productionGenerated ;
		groundBuilding=gb;
		status=STATUS_BUILDING;
	}
	public Commodity getPrice() {
		return ChaosTree.theChaosTree.settlerCost;
	}
	public GalaxyLocation getPlacedLocation(City builtLocation) {
		if (builtLocation==null)
			return null;
		return builtLocation.topLeft;
	}
	public GalaxyObject makeNew(Civilization theCiv) {
		return new Settler(theCiv);
	}
	public void setStatus(boolean b) {
		status= b ? STATUS_BUILDING : STATUS_NOTHING;
	}
	/**
	 * Adds to objects each ground object standing on exactly this grid. The grid is added to the
	 * planet's list taken from planets, and the returned vector holds it only when that list did
	 * not already contain it.
	 */
	public Vector scoutLand(Vector objects, Hashtable planets) {
		for (Enumeration e = topLeft.thePlanet.groundObjects.elements();e.hasMoreElements();) {
			GalaxyObject go = (GalaxyObject)e.nextElement();
			if (go.topLeft==topLeft)
				objects.add(go);
		}
		Vector v=(Vector)planets.get(topLeft.thePlanet);
		Vector ret=new Vector();
		if (v==null)
			v=new Vector();
		if (!v.contains(topLeft)) {
			v.add(topLeft);ret.add(topLeft);
		}
		return ret;
	}
	public short[] getSpeed() {
		short[] ret={1,1,1,1,0,0};
		return ret;
	}
	public int getWidth() {
		return 1;
	}
	public int getHeight() {
		return 1;
	}
	public boolean isOnWater() {
		return false;
	}
    public byte agression() {
        return -10;
    }
    public Vector prereqs() {
        return new Vector();
    }
    public String toString() {
    	return "Settler";
    }
    /**
     * The first successful load caches the model; every call returns a clone of it, so the cache
     * never becomes part of a live scene. Returns null if loading fails.
     */
    public Node getScene()
    {
        if (scene != null) 
            return scene.cloneTree(false);
        try {
            Scene tmp = Engine3D.load3DFile ("/data/"+ChaosTree.theChaosTree.mod+"/shells/" + ChaosTree.theChaosTree.settlerModel);
            scene = tmp.getSceneGroup ();
            return scene.cloneTree(false);
        } catch (Exception e) {
            Debug.debugMsg("Can't load the settler model");                
            e.printStackTrace();
        }                         
        return null;
    }
    static final long serialVersionUID = 0;
    /**
     * readObject must read the fields in this same order.
     */
    public void writeObject(ChaosStream out)
	throws java.io.IOException
    {
	out.putInt(settlingCycles);
	out.putInt(width);
	out.putInt(depth);
	out.writeObject(cityName);
	out.writeObject(dest);
	out.writeObject(groundBuilding);
    }
    public void readObject(ChaosStream in)
	throws java.io.IOException
    {
	settlingCycles = in.getInt();
	width = in.getInt();
	depth = in.getInt();
	cityName = (String)(in.readObject());
	dest = (Grid)(in.readObject());
	groundBuilding = (GroundBuilding)(in.readObject());
    }
    /**
     * cityName, dest and groundBuilding are compared by reference, not by content.
     */
    public boolean equals(Object o)
    {
	if (o == this)
	    return true;
	if (!(o instanceof Settler))
	    return false;
	Settler c = (Settler) o;
	return settlingCycles == c.settlingCycles
	    && width == c.width
	    && depth == c.depth
	    && cityName == c.cityName
	    && dest == c.dest
	    && groundBuilding == c.groundBuilding
	    && super.equals(o);
    }
}
