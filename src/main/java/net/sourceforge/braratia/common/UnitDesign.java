package net.sourceforge.braratia.common;

import com.sun.j3d.loaders.Scene;

import java.io.IOException;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.Debug;
import net.sourceforge.braratia.client.galaxy.engine.Engine3D;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

/** This is the main class for a unit, it has a "getScene" method that can
 * get its visual representation. */

public class UnitDesign extends ChaosObject implements
	ProductionTemplate, Comparable
{
	/** Indicates what shell this unit is made upon */
	public Shell theShell;

	/** This is an array of weapons this unit has mounted.  The length of
	 * this should fall within the confines of to shell's maximum number of
	 * weapons (theShell.weapons). If a spot is null, it means there is no
	 * weapon there. */
	public Weapon[] theWeapons;

	/** Indicates what armour this unit has (can have only ONE). */
	public Armor theArmor;

	/** Which shield does this unit have? */
	public Shield theShield;

	/** This goes with the ammo for the weapons. */
	public Ammo[] theAmmo;

	/** This is how much ammo we start out with. */
	public short[] startingAmmo;

	/** The population pool to take this unit. */
	public byte thePopPool;

	/** Name of this particular unit design. */
	public String theName;

	/** The type of engine */
	public Engine theEngine;
	
	public UnitDesign() { }
	
	public byte agression = 5;
		//This is how much the unit wants to return fire instead of banking
		//it.
	transient Node myScene;

	/**
	 * theAmmo and startingAmmo run parallel to theWeapons by index, one entry per shell weapon
	 * slot. All slots start empty with zero ammo.
	 */
	public UnitDesign(String thename, Shell theshell)
	{
		theName = thename;
		theShell = theshell;
		theWeapons = new Weapon[theShell.weapons];
		theAmmo = new Ammo[theWeapons.length];
		startingAmmo = new short[theWeapons.length];
	}

	/**
	 * The shell price is cloned so the plus calls below don't change the shell's own price. The
	 * engine must be set. Each ammo slot adds its price times its starting count, so 3 rounds cost
	 * three times the ammo price.
	 */
	public Commodity getPrice()
	{
		Commodity c = (Commodity)theShell.price.clone();
		c.plus(theEngine.price);
		for(int i = 0; i < theWeapons.length; i++)
			if(theWeapons[i] != null)
				c.plus(theWeapons[i].price);
		if(theArmor != null)
			c.plus(theArmor.price);
		if(theShield != null)
			c.plus(theShield.price);
		for(int i = 0; i < theAmmo.length; i++)
			if(theAmmo[i] != null)
				c.plus(theAmmo[i].price.timesDontSave(
					startingAmmo[i]));
		return c;
	}

	/**
	 * A ground or ocean design is placed on a free place outside the city, a design that can only
	 * travel in space at the sector of the city's system; otherwise the city's top-left location.
	 */
	public GalaxyLocation getPlacedLocation(City builtLocation)
	{
		if(Terrain.canGroundTravel(theEngine.speed))
			return GalaxyObject.getLocationOutsideCity(builtLocation,
				false, 1, 1);
		else if(Terrain.canOceanTravel(theEngine.speed))
			return GalaxyObject.getLocationOutsideCity(builtLocation,
				true, 1, 1);
		else
		{
			if(Terrain.canSpaceTravel(theEngine.speed))
				return builtLocation.topLeft.thePlanet.theSystem.theSector;
			debugMsg("Something is screwed up BIG TIME, check the Engine's.");
		}
		return builtLocation.topLeft;
	}

	/**
	 * Each build yields a new squad holding a single unit of this design.
	 */
	public GalaxyObject makeNew(Civilization theCiv)
	{
		Squad s = new Squad(theCiv);
		s.theUnits.add(new Unit(theCiv, this));
		return s;
	}

	public int getWidth() { return 1; }
	public int getHeight() { return 1; }
	public boolean isOnWater()
	{
		if(theEngine.speed[Terrain.CAT_OCEAN] > 0)
			return true;
		else
			return false;
	}

	/**
	 * Empty weapon and ammo slots, armor and shield are skipped; the engine must be set. The
	 * result can hold duplicates.
	 */
	public Vector prereqs()
	{
		Vector v = new Vector();
		v.addAll(theShell.prereqstech);
		for(int i = 0; i < theWeapons.length; i++)
			if(theWeapons[i] != null)
				v.addAll(theWeapons[i].prereqstech);
		if(theArmor != null)
			v.addAll(theArmor.prereqstech);
		if(theShield != null)
			v.addAll(theShield.prereqstech);
		for(int i = 0; i < theAmmo.length; i++)
			if(theAmmo[i] != null)
				v.addAll(theAmmo[i].prereqstech);
		v.addAll(theEngine.prereqstech);
		return v;
	}
	public boolean isBuildable(Vector researched)
	{
		return researched.containsAll(prereqs());
	}

	public String toString() { return theName; }

	/**
	 * Orders designs by name. Any non-design sorts before this one.
	 */
	public int compareTo(Object obj)
	{
		if(obj instanceof UnitDesign)
			return theName.compareTo(((UnitDesign)obj).theName);
		else
			return 1;
	}

	/**
	 * The model tree is built once and cached in myScene. Each call returns a cloneTree copy, so
	 * every caller gets its own tree to attach. Paths are /data/<mod>/<category>/<model>, and an
	 * empty model name means no model. Load failures are logged and that part is left out.
	 */
	public Node getScene()
	{
		if(myScene != null)
			return myScene.cloneTree(false);
		Node shell = null;
		Node engine = null;
		Node shield = null;
		Node armor = null;
		Node[] weapons = new Node[theWeapons.length];
		for(int i = 0; i < theWeapons.length; i++)
			if(theWeapons[i] != null && !("".equals(theWeapons[i].model)))
			{
				try
				{
					String file =
						new StringBuffer().append("/data/").append(
							ChaosTree.theChaosTree.mod).append("/weapons/")
							.append(theWeapons[i].model).toString();
					Scene scene = Engine3D.load3DFile(file);
					weapons[i] = scene.getSceneGroup();
				}
				catch(Exception e) { 
					Debug.debugMsg("Can't load a model for a weapon");
					e.printStackTrace(); }
			}
		BranchGroup tmp = new BranchGroup();
		if(theArmor != null && !(theArmor.model.equals("")))
		{
			try {
			String file = new StringBuffer().append("/data/").append(
				ChaosTree.theChaosTree.mod).append("/armors/").append(
				theArmor.model).toString();
			Scene scene = Engine3D.load3DFile(file);
			armor = scene.getSceneGroup();
		} catch(Exception e) { 
			Debug.debugMsg("Can't load a model for a armor");
			e.printStackTrace(); }
		}
		if(theShield != null && !(theShield.model.equals("")))
		{
			try {
			String file = new StringBuffer().append("/data/").append(
				ChaosTree.theChaosTree.mod).append("/shields/").append(
				theShield.model).toString();
			Scene scene = Engine3D.load3DFile(file);
			shield = scene.getSceneGroup();
		} catch(Exception e) { 
			Debug.debugMsg("Can't load a model for a shield");
			e.printStackTrace(); }
		}
		try
		{
			String file = new StringBuffer().append("/data/").append(
				ChaosTree.theChaosTree.mod).append("/shells/").append(
				theShell.model).toString();
			Scene scene = Engine3D.load3DFile(file);
			if(shield != null)
				((Group)(scene.getNamedObjects().get("SHIELD")))
					.addChild(shield);
			if(armor != null)
				((Group)(scene.getNamedObjects().get("ARMOR")))
					.addChild(armor);
			// Weapon slot i attaches to the shell group named WEAPON plus i, so slot 2 goes under
			// "WEAPON2". SHIELD and ARMOR are likewise named groups in the shell file.
			for(int i = 0; i < weapons.length; i++)
				if(weapons[i] != null)
					((Group)(scene.getNamedObjects().get(
						new StringBuffer().append("WEAPON").append(
							Integer.toString(i)).toString())))
						.addChild(weapons[i]);
			shell = scene.getSceneGroup();
		}
		catch(Exception e) { 
			Debug.debugMsg("Can't load a model for a shell");
			e.printStackTrace(); }
		// The engine is loaded last because the finished shell is hung under its SHELL group. The
		// engine then becomes the single child of tmp.
		try
		{
			//Fixed test model for every engine for now.
			String file = "/data/test/engines/engine.wrl";
			Scene scene = Engine3D.load3DFile(file);
			((Group)(scene.getNamedObjects().get("SHELL")))
				.addChild(shell);
			engine = scene.getSceneGroup();
			tmp.addChild(engine);
		}
		catch(Exception e) { 
			Debug.debugMsg("Can't load a model for a engine");
			e.printStackTrace(); }
		// Cached even when some loads failed, so failed parts are not retried on later calls.
		myScene = tmp;
		return myScene.cloneTree(false);
	}


	/**
	 * Field order must match readObject.
	 */
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putByte(agression);
		out.putByte(thePopPool);
		out.writeObject(theAmmo);
		out.writeObject(theEngine);
		out.writeObject(theShield);
		out.writeObject(theArmor);
		out.writeObject(theName);
		out.writeObject(startingAmmo);
		out.writeObject(theShell);
		out.writeObject(theWeapons);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		agression = in.getByte();
		thePopPool = in.getByte();
		// Copied one element at a time so the field becomes an Ammo[] whatever array type the
		// stream hands back. A plain cast of an Object[] to Ammo[] would throw.
		Object[] tmpArray = (Object[])(in.readObject());
		theAmmo = new Ammo[tmpArray.length];
		for(int i = 0; i < tmpArray.length; i++)
			theAmmo[i] = (Ammo) tmpArray[i];
		theEngine = (Engine)(in.readObject());
		theShield = (Shield)(in.readObject());
		theArmor = (Armor)(in.readObject());
		theName = (String)(in.readObject());
		startingAmmo = (short[])(in.readObject());
		theShell = (Shell)(in.readObject());
		tmpArray = (Object[])(in.readObject());
		theWeapons = new Weapon[tmpArray.length];
		for(int i = 0; i < tmpArray.length; i++)
			theWeapons[i] = (Weapon) tmpArray[i];
	}

	public boolean equals(Object o)
	{
		if(o == this)
			return true;
		if( !(o instanceof UnitDesign) )
			return false;
		UnitDesign c = (UnitDesign)o;
		return agression == c.agression
			&& thePopPool == c.thePopPool
			&& theAmmo == c.theAmmo
			&& theEngine == c.theEngine
			&& theShield == c.theShield
			&& theArmor == c.theArmor
			&& theName == c.theName
			&& startingAmmo == c.startingAmmo
			&& theShell == c.theShell
			&& theWeapons == c.theWeapons
			&& super.equals(o);
	}
}
