/*
 * Holds one map cell of a planet: its position, the heights of its four corners, its terrain, an
 * optional ground structure and the transient unit standing on it. LandscapeCreator fills these
 * fields and stores the cells in Planet.map. hasRoomForBuilding walks neighbouring cells through
 * Planet.getGrid, getGeometry turns the corner heights into a two-triangle mesh, and adjustSpeed
 * scales a move time by the structure on the cell. writeObject and readObject move the fields in
 * one fixed order, and equals compares those same fields.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3f;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.server.galaxy.BattleEngine;
import net.sourceforge.braratia.server.galaxy.GalaxyServer;

public class Grid extends ChaosObject implements GalaxyLocation, ReadOnly
{
	public Grid()
	{
	
	}
	
	/**
	 * Stays -1 for a cell built with the no-argument constructor until readObject sets it.
	 */
	public short X=-1;

	public short X()
	{
		return X;
	}
	
	public short Y=-1;
	
	public short Y()
	{
		return Y;
	}
	
	/**
	 * A grid has no third coordinate, so it reports a fixed -1.
	 */
	public short Z()
	{
		return -1;
	}
	
	public GroundStructure groundStructure=null;
	
	/**
	 * LandscapeCreator sets the corners this way: height1 at (X,Y), height2 at (X+1,Y), height3 at
	 * (X,Y+1) and height4 at (X+1,Y+1).
	 */
	public byte height1;
	public byte height2;
	public byte height3;
	public byte height4;
	
	public Terrain type;
	
	public Planet thePlanet;

	
	/**
	 * Turns a byte height into a mesh height: a corner height of 100 sits at 7.86.
	 */
	public static final float factor=0.0786f;
	
	
	public Terrain getTerrain()
	{
		return type;
	}
	
	
	public String toString()
	{
		return "("+Integer.toString(X)+","+Integer.toString(Y)+")";
	}
	
	public Grid(Planet theplanet, short x, short y)
	{
		thePlanet=theplanet;
		X=x;
		Y=y;
	}
	
	public Grid(Planet theplanet, short x, short y, short ttype)
	{
		this(theplanet,x,y);
		type=Terrain.getRandomTerrain(ttype);
	}
	
	public boolean hasRoomForBuilding(int width, int height, boolean isWater)
	{
		// Refused when Y plus height reaches the row count. With 20 rows, Y=18 and height=2 give
		// 20, so it returns false. Columns wrap through getGrid, so a footprint may cross the X
		// edge.
		if( (height+Y) >= thePlanet.map[0].length)
		{
			return false;
		}
		
		for(int i=X; i<(X+width); i++)
		{
			for(int j=Y; j<(Y+height); j++)
			{	
				Grid g=thePlanet.getGrid(i, j);
				
				// A land building needs every cell below the ocean category, and a water building
				// needs every cell exactly in it. No cell may hold a unit.
				if(g.type.cat>=Terrain.CAT_OCEAN&&!isWater)
				{
					return false;
				}
				
				if(g.type.cat != Terrain.CAT_OCEAN&&isWater)
				{
					return false;
				}
					
				if(g.occupier!=null)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	
	public static final byte LOD_FAR=0;
	
	public GeometryArray getGeometry(byte LOD)
	{
		// The six vertices make two triangles over a 2x2 square whose near corner is (2X, 2Y).
		TriangleArray groundGeometry=new TriangleArray(6,TriangleArray.COORDINATES|TriangleArray.TEXTURE_COORDINATE_2);
		
		groundGeometry.setCoordinate(0, new Point3f(X*2,height1*factor,Y*2));
		groundGeometry.setCoordinate(1, new Point3f(X*2,height3*factor,Y*2+2));
		groundGeometry.setCoordinate(2, new Point3f(X*2+2,height2*factor,Y*2));
		groundGeometry.setCoordinate(3, new Point3f(X*2+2,height2*factor,Y*2));
		groundGeometry.setCoordinate(4, new Point3f(X*2,height3*factor,Y*2+2));
		groundGeometry.setCoordinate(5, new Point3f(X*2+2,height4*factor,Y*2+2));
		
		return groundGeometry;
	}
	
	public transient GalaxyObject occupier=null;
	
	public short adjustSpeed(short time)
	{
		if(groundStructure!=null)
		{
			// Cuts the time by the building's travelTime percent: time 200 with travelTime 25
			// gives 200*75/100 = 150.
			return (short)(time*(100-groundStructure.getBuilding().travelTime)/100);
		}
		else
		{
			return time;
		}
	}
	
	public BattleEngine getBattle()
	{
		// Looks up the server's battle registered for this cell, reaching the server through the
		// planet, its system and its sector.
		return (BattleEngine)thePlanet.theSystem.theSector.theServer.battles.get(this);
	}
	
	public GalaxyServer getServer()
	{
		return thePlanet.theSystem.theSector.theServer;
	}
	
	public void writeObject(ChaosStream out) throws IOException
	{
		// readObject reads the fields back in this same order; occupier is not written.
		out.putByte(height4);
		out.putByte(height3);
		out.putByte(height2);
		out.putByte(height1);
		
		out.putShort(Y);
		out.putShort(X);

		out.writeObject(thePlanet);
		
		out.writeObject(type);
		out.writeObject(groundStructure);
	}
	
	public void readObject(ChaosStream in) throws java.io.IOException
	{
		height4=in.getByte();
		height3=in.getByte();
		height2=in.getByte();
		height1=in.getByte();
		
		Y=in.getShort();
		X=in.getShort();

		thePlanet=(Planet)in.readObject();
		
		type=(Terrain)in.readObject();
		groundStructure=(GroundStructure)in.readObject();
	}
	
	
	public boolean equals(Object o)
    {
        if ( o == this )
		{
			return true;
		}
		if ( !(o instanceof Grid) )
		{
			return false;
		}
        Grid c = (Grid) o;
        // The planet, terrain and structure are compared by reference.
        return (height4==c.height4)&&(height3==c.height3)&&(height2==c.height2)&&(height1==c.height1)&&(Y==c.Y)&&(X==c.X)&&(thePlanet==c.thePlanet)&&(type==c.type)&&(groundStructure==c.groundStructure)&&super.equals(o);
    }
}
