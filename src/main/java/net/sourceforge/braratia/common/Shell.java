/*
 * Shell stats from the chaos tree, serialized behind a leading format version so that older
 * records still load.
 */
package net.sourceforge.braratia.common;

import net.sourceforge.braratia.protocol.ChaosStream;

public class Shell extends ChaosTreeItem {
    static final long serialVersionUID = 0;
    public boolean isBuilding;
    public short weapons;
    public boolean changeWeapons;
    public short health;
    public short capacity;
    public short size;
    public short sight;
    public boolean isFlyer;
    public void writeObject(ChaosStream out)
    {
        // Format version 7. readObject reads the stats for any version 0 or above and reads
        // isBuilding only above 3, leaving it false in older records; new fields therefore go at
        // the end behind a new version check.
        out.putShort((short) 7);
        out.putShort(weapons);
        out.putBoolean(changeWeapons);
        out.putShort(health);
        out.putShort(capacity);
        out.putShort(size);
        out.putShort(sight);
        out.putBoolean(isFlyer);
        out.putBoolean(isBuilding);
    }
    public void readObject(ChaosStream in)
    {
        // A negative version skips every field.
        short v = in.getShort();
        if(v >= 0)
        {
            weapons = in.getShort();
            changeWeapons = in.getBoolean();
            health = in.getShort();
            capacity = in.getShort();
            size = in.getShort();
            sight = in.getShort();
            isFlyer = in.getBoolean();
        }
        if(v > 3)
        {
            isBuilding = in.getBoolean();
        }
    }
    public boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(!(o instanceof Shell))
        {
            return false;
        } else
        {
            Shell c = (Shell)o;
            return changeWeapons == c.changeWeapons && weapons == c.weapons && isBuilding == c.isBuilding && capacity == c.capacity && isFlyer == c.isFlyer && size == c.size && health == c.health && sight == c.sight && super.equals(o);
        }
    }

}
