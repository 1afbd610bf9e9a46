package net.sourceforge.braratia.common;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;

import net.sourceforge.braratia.protocol.ChaosEnumeration;
import net.sourceforge.braratia.protocol.ChaosStream;

public class Terrain extends ChaosTreeItem
{
    public int cat;
    public Color mapColor = new Color(0,0,0);
    public byte minHeight;
    public byte maxHeight;
    public byte difference;
    public int howOften;
    public int maxrepeat;
    public float persistence;
    public boolean isWater;

    short precendence;

    private Texture2D myTexture;

	/**
	 * Categories index Squad speed arrays and the sight table, and range from 0 to NUM_CATS - 1.
	 */
	public static final byte CAT_GROUND = 0;
	public static final byte CAT_ROCK = 1;
	public static final byte CAT_RIVER = 2;
	public static final byte CAT_MOUNTAIN = 3;
	public static final byte CAT_OCEAN = 4;
	public static final byte CAT_SPACE = 5;
	public static final byte CAT_NEBULA = 6;
	public static final byte CAT_IONICSTORM = 7;
	/**
	 * Space categories span LOW_SPACE to HIGH_SPACE: space, nebula and ionic storm.
	 */
	public static final byte LOW_SPACE = 5;
	public static final byte HIGH_SPACE = 7;
	public static final int NUM_CATS = 8;

	/**
	 * Sight cost of each terrain category, in hundredths of a grid of
	 * sight range...ie, 150 = 1.50
	 */
	public static final short[] sight = { 100, 110, 90, 150, 200, 1000, 500, 1000 };

	/**
	 * Default planet terrains
	 */


	public static final Terrain GROUND = new
	Terrain("Normal ground", CAT_GROUND); static
	{
		GROUND.isWater = false;
	    GROUND.model = "grass.jpeg";
	}
	public static final Terrain ROCK = new
	Terrain("Normal rock", CAT_ROCK);
	public static final Terrain RIVER = new
	Terrain("Normal river", CAT_RIVER);
	public static final Terrain MOUNTAIN = new
	Terrain("Normal mountain", CAT_MOUNTAIN);
	public static final Terrain OCEAN = new
	Terrain("Normal ocean", CAT_OCEAN);
	public static final Terrain SPACE = new
	Terrain("Normal outer space", CAT_SPACE);
	public static final Terrain NEBULA = new
	Terrain("Normal nebula", CAT_NEBULA);
	public static final Terrain IONICSTORM = new
	Terrain("Normal ionic storm", CAT_IONICSTORM);

	public static final Terrain[] defaultTerrains =
	{GROUND, ROCK, RIVER, MOUNTAIN, OCEAN, SPACE, NEBULA, IONICSTORM };

	public Benefits benefits = new Benefits();

    /**
	 * @param speed
	 * @return True if the given ship speed allows you to travel in space
	 */
	public static boolean canSpaceTravel(short[] speed)
	{
		// speed must be indexed by category, as Squad.getSpeed builds it.
		return speed[CAT_SPACE] > 0;
	}

	/**
	 * @param speed
	 * @return True if the given ship speed allows you to travel on the ground
	 */
	public static boolean canGroundTravel(short[] speed)
	{
		return speed[CAT_GROUND] > 0;
	}

	/**
	 * @param speed
	 * @return True if the given ship speed allows you to travel in the ocean
	 */
	public static boolean canOceanTravel(short[] speed)
	{
		return speed[CAT_OCEAN] > 0;
	}

    public Terrain()
    {
    }

    /**
     * Normal constructor.
     *
     * @param newname The name of the terrain
     * @param newcat The category of the terrain
     */
    public Terrain(String newname, byte newcat)
    {
        this.name=newname;
        this.cat=newcat;
    }

    /**
     * Pick a random terrain for the given height, weighted by how often
     * each terrain occurs.
     *
     * @param height The height of the terrain
     * @param water Whether the terrain is water
     * @return A randomly-chosen matching terrain
     */
    public static Terrain getRandomTerrain(byte height, boolean water)
    {
        Enumeration e;
        // Without a loaded tree the enumeration is empty, and the defaults below are used.
        if (ChaosTree.theChaosTree != null)
        {
            e = ChaosTree.theChaosTree.terrains.elements();
        }
        else
        {
            e = new ChaosEnumeration();
        }
        Vector v = new Vector();
        int maxRandom = 0;
        while (e.hasMoreElements())
        {
            Terrain t = (Terrain)e.nextElement();
            // A terrain qualifies when the height lies inside its range, both ends included, and
            // its water flag matches.
            if ((t.minHeight <= height) && (t.maxHeight >= height) && (t.isWater == water))
            {
                v.add(t);
                maxRandom += t.howOften;
            }
        }
        // When nothing qualifies, or all weights are zero, ocean or ground is returned.
        if (maxRandom == 0)
        {
            if (water)
            {
                return Terrain.OCEAN;
            }
            return Terrain.GROUND;
        }
        // Draws from 0 to maxRandom - 1 against the running total of howOften. For weights 2 and
        // 3, draws 0 to 1 pick the first and 2 to 4 the second.
        int random = (int)(Math.random() * maxRandom);
        int currandom = 0;
        e = v.elements();
        while (e.hasMoreElements())
        {
            Terrain t = (Terrain)e.nextElement();
            currandom += t.howOften;
            if (currandom > random)
            {
                return t;
            }
        }
        return null;
    }

    /**
     * Pick a random terrain, using the specified category.
     *
     * @param ttype The category to choose.
     * @return A randomly-chosen terrain in the category
     */
    public static Terrain getRandomTerrain(int ttype)
    {
        Enumeration e;
        if (ChaosTree.theChaosTree != null)
        {
            e = ChaosTree.theChaosTree.terrains.elements();
        }
        else
        {
            e = new ChaosEnumeration();
        }
        Vector v = new Vector();
        while (e.hasMoreElements())
        {
            Terrain t = (Terrain)e.nextElement();
            if (t.cat == ttype)
            {
                v.add(t);
            }
        }
        v.trimToSize();
        Terrain type;
        // Falls back to the built-in terrain, so ttype must lie between 0 and NUM_CATS - 1.
        if (v.size() == 0)
        {
            type = defaultTerrains[ttype];
        }
        else
        {
            type = (Terrain)v.get((int)(Math.random() * v.size()));
        }
        return type;
    }

    /**
	 * @return A 2D texture for this terrain
	 */
	public Texture2D getTexture()
	{
	    // The texture is built once and reused on later calls.
	    if (myTexture != null)
	    {
	        return myTexture;
	    }
		// Load the TextureMap using a TextureLoader.

		TextureLoader tmp = new TextureLoader (this.getClass().getResource("/data/" + ChaosTree.theChaosTree.mod + "/" +  "terrain/"  + model),
				null);

		// Use the getTexture method to get the Texture object.

		Texture2D texture = new Texture2D(
				Texture.BASE_LEVEL,
				Texture.RGB,
				128,
				128);
		texture.setImage(0, tmp.getImage() );
		texture.setMagFilter(Texture.NICEST);
		texture.setMinFilter(Texture.NICEST);

		// Wrap mode repeats the image across surfaces larger than one texture tile.
		texture.setBoundaryModeS(Texture.WRAP);
		texture.setBoundaryModeT(Texture.WRAP);
		myTexture = texture;
		return texture;
	}







    public void writeObject(ChaosStream out) throws IOException
    {
        // Writes version 7. readObject still accepts older records.
        out.putShort((short)7);
        out.putInt(cat);
        out.putInt(mapColor.getRGB());
        out.putByte(minHeight);
        out.putByte(maxHeight);
        out.putByte(difference);
        out.putInt(howOften);
        out.putInt(maxrepeat);
        out.putFloat(persistence);
        out.putBoolean(isWater);
        out.writeObject(benefits);
        out.putShort(precendence);
    }

    public void readObject(ChaosStream in) throws IOException
    {
        short v = in.getShort();
        // Records before version 3 carry an extra line ahead of cat.
        if (v < 3)
        {
            in.readLine();
        }
        cat = in.getInt();
        mapColor = new Color(in.getInt(),true);
        minHeight = in.getByte();
        maxHeight = in.getByte();
        difference = in.getByte();
        howOften = in.getInt();
        maxrepeat = in.getInt();
        persistence = in.getFloat();
        isWater = in.getBoolean();
        benefits = (Benefits)in.readObject();
        // precendence exists only from version 6 on. Older records leave it at 0.
        if (v > 5)
        {
            precendence = in.getShort();
        }
    }



    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof Terrain)) return false;
        Terrain c = (Terrain)o;
        return (precendence == c.precendence  && maxrepeat == c.maxrepeat  && difference == c.difference  && isWater == c.isWater  && cat == c.cat  && howOften == c.howOften  && persistence == c.persistence  && maxHeight == c.maxHeight  && minHeight == c.minHeight  && mapColor == c.mapColor && benefits ==  c.benefits && myTexture == c.myTexture ) &&  super.equals(o);
    }


}
