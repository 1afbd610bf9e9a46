/*
 * Shield stats from the chaos tree, the damage absorbed and the to-hit penalty, written after a
 * format version.
 */
package net.sourceforge.braratia.common;

import net.sourceforge.braratia.protocol.ChaosStream;

public class Shield extends ChaosTreeItem {
    static final long serialVersionUID = 0;
    public int damageabsorbed;
    public int tohitpenalty;
    public void writeObject(ChaosStream out)
    {
        // Version 7 is written; readObject loads both ints for any version 0 or above and neither
        // for a negative one.
        out.putShort((short) 7);
        out.putInt(damageabsorbed);
        out.putInt(tohitpenalty);
    }
    public void readObject(ChaosStream in)
	{
        short v = in.getShort();
        if(v >= 0)
        {
            damageabsorbed = in.getInt();
            tohitpenalty = in.getInt();
        }
    }   
    public boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(!(o instanceof Shield))
        {
            return false;
        } else
        {
            Shield c = (Shield)o;
            return damageabsorbed == c.damageabsorbed && tohitpenalty == c.tohitpenalty && super.equals(o);
        }
    }

}
