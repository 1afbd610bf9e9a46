/*
 * Carries a controller name, a ControlRights value and an add flag as a civilization control
 * request. writeObject and readObject must keep the same order: the flag first, then the name,
 * then the rights.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Route;

public class AddControllerPacket extends CivControlPacket
{
	public String controller;
	public ControlRights theRights;
	public AddControllerPacket()
	{}

       /**
        * Defaults to true, so a packet made by the no-argument constructor keeps true until
        * readObject overwrites it.
        */
       public boolean add = true;

	public AddControllerPacket(Route theRoute,
			String newCont,
			ControlRights newRights,
                        boolean add)
	{
		super(theRoute);
		controller = newCont;
		theRights = newRights;
                this.add = add;
	}

	public ControlRights reqRights()
	{
		// Only the first of the four rights flags is set for this request.
		return new ControlRights(true, false, false, false);
	}

	public String description()
	{
		return "add a controller to the civilization.";
	}

	public void writeObject(ChaosStream out) throws IOException
	{
                out.putBoolean(add);
		out.writeObject(controller);
		out.writeObject(theRights);
	
	}

	public void readObject(ChaosStream in) throws IOException
	{
                add = in.getBoolean();
		controller = (String) in.readObject();
		theRights = (ControlRights) in.readObject();
	
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof AddControllerPacket))
			return false;
		AddControllerPacket c = (AddControllerPacket) o;
		// All three fields compare by reference, including the String name.
		return add == c.add &&
                  controller == c.controller && 
                  theRights == c.theRights && super.equals(o);
	}

}
