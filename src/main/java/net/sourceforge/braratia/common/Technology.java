/*
 * Describes a technology with an age label, decides from the researched list whether it can be
 * built, and keeps a shared default starting tech set up in a static block. It writes format 7 and
 * then the age as a line, sending null as the text NULL. readObject handles formats below 5 by
 * reading and discarding one object instead of an age.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * A technology
 *
 */
public class Technology extends ChaosTreeItem
{

    static final long serialVersionUID = 0;
    public static Technology defaultTech = new Technology();
    static
    {
    	defaultTech.age = "Stone Age";
    	defaultTech.name = "Default starting tech";
    	defaultTech.description = "You start with me.  Big deal.";
    }

    public String age;

    public Technology()
    {
    }

    /**
     * Decide if this technology is buildable
     *
     * @param isResearched The other technoogies that are researched.
     * @return True if buildable, false otherwise
     */
    public boolean isBuildable(Vector isResearched)
    {
        // Buildable only if it is not yet researched and every prerequisite is in the list.
        return (((!isResearched.contains(this))) && isResearched.containsAll(prereqstech));
    }

    public void writeObject(ChaosStream out) throws IOException
    {
        out.putShort((short)7);
        out.println(age == null ? "NULL" : age);
    }

    public void readObject(ChaosStream in) throws IOException
    {
        short v = in.getShort();
        if (v < 5)
        {
            in.readObject();
        }
        if (v >= 5)
        {
            age = in.readLine();
            // An empty line or the text NULL both map back to null, which matches how writeObject
            // encodes a null age.
            if (age.length() == 0 || age.equals("NULL"))
            {
                age = null;
            }
        }
    }

    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof Technology)) return false;
        Technology c = (Technology)o;
        return (age == c.age) &&  super.equals(o);
    }
}
