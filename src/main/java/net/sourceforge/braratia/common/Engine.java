/*
 * A tree item describing an engine: a vector of shells plus a speed array sized by
 * Terrain.NUM_CATS. Both are saved to a ChaosStream behind a short header.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ChaosStream;

public class Engine extends ChaosTreeItem
{
	static final long serialVersionUID = 0;
	public Engine() {}
	public Vector shells = new Vector();
	public static final Engine battleBuildingEngine = new Engine();  //Short on speed, and it doesn't matter who shoots.
	public short[] speed = new short[Terrain.NUM_CATS];

	//****Chaos Persistance****
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putShort(((short)(0+7))); //Number of variables saved
		out.writeObject(shells);
		out.writeObject(speed);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		// Only the sign of the header is checked before the two fields are read back, in the order
		// writeObject wrote them.
		short v = in.getShort();
		if (v >= 0)
		{
			shells = (Vector)in.readObject();
			speed = (short[])in.readObject();
		}
	}

	//****************equals clause******************
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if (!(o instanceof Engine)) return false;
		Engine c = (Engine)o;
		// The vector and the array are compared by reference.
		return (speed == c.speed && shells == c.shells && super.equals(o));
	}

}
