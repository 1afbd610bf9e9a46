/*
 * A planet of a star system with a generated grid map. The constructor sizes the planet, forces
 * both sides even, runs LandscapeCreator and, when the planet has a system, registers it with the
 * server. getGrid reads cells with X wrapping round and Y clamped at the edges. writeObject sends
 * only the size and the system, not the map.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Immutable;

public class Planet extends GalaxyObject implements Immutable
{
	public StarSystem theSystem;
	
	
	public transient Grid[][] map;
	

	public Planet()
	{
	
	}
	
	public Planet(StarSystem thesystem)
	{
		theSystem=thesystem;
		
		if(theSystem!=null)
		{
			GameInfo gi=theSystem.theSector.theServer.theInfo;
			
			// Picks a size between min and max inclusive. An odd pick is then raised by one, so an
			// odd max of 15 can give 16.
			width=(int)(Math.random()*(gi.maxMapWidth-gi.minMapWidth+1)+gi.minMapWidth);
			height=(int)(Math.random()*(gi.maxMapHeight-gi.minMapHeight+1)+gi.minMapHeight);
		}
		else
		{
			width=20;
			height=20;
		}
		
		if(width%2!=0)
		{
			width++;
		}
		if(height%2!=0)
		{
			height++;
		}
		
		LandscapeCreator.createTerrain(this);
		
		if(theSystem!=null)
		{
			theSystem.theSector.theServer.allPlanets.add(this);
		}
	}
	
	public transient Vector groundObjects=new Vector();
	
	//for the planet list: its place in its star system, e.g. "Planet 2 at (0,0,0)"
	public String toString()
	{
		int i=0;
		// Finds this planet by identity in its system's planets array, so theSystem must be set
		// and must hold this planet.
		while(theSystem.planets[i]!=this)
			i++;
		return "Planet "+(i+1)+" at "+theSystem.theSector;
	}
	
	
	public int width;
	
	public int height;
	
	public final Grid getGrid(int x, int y)
	{
		return map[adjustX(x)][adjustY(y)];
	}
	
	public int adjustX(int x)//makes the planet a torus
	{
		// With 20 columns, -3 becomes 17, and 45 becomes 25 and then 5.
		while(x<0 || x>=map.length)
		{
			if(x<0)
			{
				x=map.length+x;
			}
			else
			{
				if(x>=map.length)
				{
					x=x-map.length;
				}
			}
		}
		
		return x;
	}
	
	public int adjustY(int y)//caps the planet 
	{
		// Clamps: -1 gives row 0, and any row past the end gives the last row.
		if(y<0)
		{
			return 0;
		}
		else
		{
			if(y>=map[0].length)
			{
				return map[0].length-1;
			}
		}
		
		return y;
	}
	
	
	
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putInt(height);
		out.putInt(width);
		
		out.writeObject(theSystem);
	}
	
	public void readObject(ChaosStream in) throws IOException
	{
		height=in.getInt();
		width=in.getInt();
		
		theSystem=(StarSystem)in.readObject();
	}
	
	
	public boolean equals(Object o)
    {
        if ( o == this )
		{
			return true;
		}
		if ( !(o instanceof Planet) )
		{
			return false;
		}
        Planet c = (Planet) o;
        return (height==c.height)&&(width==c.width)&&(theSystem==c.theSystem)&&super.equals(o);
    }
}
