package net.sourceforge.braratia.common;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Immutable;
import net.sourceforge.braratia.protocol.ParentSerializable;
import net.sourceforge.braratia.protocol.ReadOnly;

/**Something that goes onto the Chaos Tree.
*/

public abstract class ChaosTreeItem extends ChaosObject implements ParentSerializable,Serializable,Immutable,ReadOnly {

	public static final short CT_VERSION=7;
	public String model,sound;
	public String name,description;
	public void parentWriteObject(ChaosStream out) throws IOException
	{
		out.putShort(CT_VERSION);
		out.println(model==null ? "" : model);
		out.println(sound==null ? "" : sound);
		out.println(name);
		// one line each: a line break in the description would end it early in the file
		out.println(description==null ? "" : description.replace('\r',' ').replace('\n',' '));
		out.writeObject(price);
		out.writeObject(prereqstech);
	}
	public void parentReadObject(ChaosStream in) throws IOException
	{
		short v=in.getShort();
		if (v>=0) {
			model=in.readLine();
			sound=in.readLine();
			name=in.readLine();
			description=in.readLine();
			price=(Commodity)in.readObject();
			prereqstech=(Vector)in.readObject();
		}
	}

	public Commodity price=new Commodity();
	public Vector prereqstech=new Vector();
	/** <p>Looks in the specified tech tree,
	* and returns whether or not it has the required prereq techs
	* researched yet.
	*
	* @param techtree The tech tree to look the prereq techs up in.
	* @return true if every prereq tech is in the tree with a value of at most zero
	*/
	public boolean hasPrereqs(Hashtable techtree)
	{
		Enumeration e=prereqstech.elements();
		while (e.hasMoreElements()) {
			Integer i=(Integer)techtree.get(e.nextElement());
			if (i==null || i.intValue()>0) return false;
		}
		return true;
	}
	public boolean equals(Object o)
	{
		return this==o;
	}

	public boolean isBuildable(Vector researched)
	{
		return researched.containsAll(prereqstech);
	}
	public String toString()
	{
		return name;
	}

}
