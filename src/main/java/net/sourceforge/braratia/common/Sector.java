/*
 * A cell of the galaxy map at byte coordinates x, y and z, holding its terrain and an optional
 * star system. getSector looks a cell up in the server's map array, and getDistance gives a
 * truncated straight-line distance between two cells. The server reference is transient and is not
 * written by writeObject.
 */
package net.sourceforge.braratia.common;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Immutable;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.server.galaxy.GalaxyServer;

public class Sector extends ChaosObject implements GalaxyLocation, Immutable, ReadOnly {
    transient public net.sourceforge.braratia.server.galaxy.GalaxyServer theServer;
    public GalaxyServer getServer() {
        return this.theServer;
    }
    public short X() {
    	return x;
    }
    public short Y() {
    	return y;
    }
    public short Z() {
    	return z;
    }
    public Terrain getTerrain() {
        return type;
    }
    public Sector() {
    }
    public Sector(byte X, byte Y, byte Z, GalaxyServer gs) {
    	this();
    	x=X;y=Y;z=Z;theServer=gs;
    }
    public String toString() {
    	return new StringBuffer().append("(").append(Byte.toString(x)).append(",").append(Byte.toString(y)).append(",").append(Byte.toString(z)).append(")").toString();
    }
    /**
     * Euclidean distance cut to an int: cells (0,0,0) and (1,1,1) give sqrt(3) = 1.73, which is
     * returned as 1.
     */
    public int getDistance(Sector s) {
    	int a=Math.abs(s.x-x);
    	int b=Math.abs(s.y-y);
    	int c=Math.abs(s.z-z);
    	return (int) Math.sqrt(a*a+b*b+c*c);
    }
    /**
     * Indexes map.sectors directly, so each coordinate must be a valid array index.
     */
    public static final Sector getSector(byte x,byte y,byte z, GalaxyServer theServer) {
    	return theServer.map.sectors[x][y][z];
    }
    public byte x;
    public byte y;
    public byte z;
    public Terrain type;
    public StarSystem theSystem=null;
    static final long serialVersionUID = 0;
    public void writeObject(ChaosStream out)
	throws java.io.IOException
    {
	// Written as x, z, y; readObject reads in the same order, so the two must change together.
	out.putByte(x);
	out.putByte(z);
	out.putByte(y);
	out.writeObject(type);
	out.writeObject(theSystem);
    }
    public void readObject(ChaosStream in)
	throws java.io.IOException
    {
	x = in.getByte();
	z = in.getByte();
	y = in.getByte();
	type = (Terrain)(in.readObject());
	theSystem = (StarSystem)(in.readObject());
    }
    public boolean equals(Object o)
    {
	if (o == this)
	    return true;
	if (!(o instanceof Sector))
	    return false;
	Sector c = (Sector) o;
	return x == c.x
	    && z == c.z
	    && y == c.y
	    && type == c.type
	    && theSystem == c.theSystem
	    && super.equals(o);
    }
}
