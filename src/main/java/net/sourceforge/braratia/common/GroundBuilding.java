/*
 * Adds ground-specific data to a Building and streams it after the parent's fields. A version
 * number comes first, so streams with a lower version still load.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;

public class GroundBuilding extends Building
{

	public void writeObject(ChaosStream out) throws IOException
	{
		super.writeObject(out);
		
		// This is the version tag. readObject reads isArmory only when the tag is 5 or more, and
		// otherwise leaves it false.
		out.putShort((short)7);
		
		out.writeObject(benefits);
		out.putShort(travelTime);
		out.putBoolean(isArmory);
	}
	
	public void readObject(ChaosStream in) throws IOException
	{
		super.readObject(in);
		
		short v=in.getShort();
		
		benefits=(Benefits)in.readObject();
		travelTime=in.getShort();
		
		if(v>=5)
		{
			isArmory=in.getBoolean();
		}
	}
	
	public Benefits benefits=new Benefits();
	
	public short travelTime=0;
	
	public boolean isArmory=false;

	public boolean equals(Object o)
    {
        if ( o == this )
		{
			return true;
		}
		if ( !(o instanceof GroundBuilding) )
		{
			return false;
		}
        GroundBuilding c = (GroundBuilding) o;
        // benefits is compared by reference.
        return (isArmory==c.isArmory)&&(travelTime==c.travelTime)&&(benefits==c.benefits)&&super.equals(o);
    }
}
