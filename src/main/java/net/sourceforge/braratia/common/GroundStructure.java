/*
 * A building placed on one grid cell. The constructor attaches it to the cell, copies health and
 * benefits from its GroundBuilding, and charges the building's price to the owning civilization's
 * bank.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class GroundStructure extends Structure
{
	public GroundStructure()
	{}
	
	public GroundStructure(Grid theGrid, GroundBuilding theBuilding, Civilization theCiv)
	{
		super(theBuilding, theCiv);
		
		theCity=null;
		
		// This shares the building's Benefits object rather than a copy of it.
		benefits=theBuilding.benefits;
		
		health=theBuilding.hitpoints;
		
		theGrid.groundStructure=this;
		
		theCiv.bank.minus(theBuilding.price);
	}
	
	public GroundBuilding getBuilding()
	{
		// Throws ClassCastException if theBuilding is not a GroundBuilding.
		return (GroundBuilding)theBuilding;
	}
	
	
	public void writeObject(ChaosStream out) throws IOException
	{
		
	}
	
	public void readObject(ChaosStream in) throws IOException
	{
		
	}
	
	
	public boolean equals(Object o)
    {
        if ( o == this )
		{
			return true;
		}
		if ( !(o instanceof GroundStructure) )
		{
			return false;
		}
        GroundStructure c = (GroundStructure) o;
        return super.equals(o);
    }
}
