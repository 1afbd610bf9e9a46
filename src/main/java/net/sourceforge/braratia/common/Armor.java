/*
 * Armor tree item holding the damage absorbed and a to-hit penalty, streamed after a version short
 * written as 7.
 */
package net.sourceforge.braratia.common;

import net.sourceforge.braratia.protocol.ChaosStream;

public class Armor extends ChaosTreeItem {
    static final long serialVersionUID = 0;
    public int damageabsorbed;
    public int tohitpenalty;

    public void writeObject(ChaosStream out) {
        out.putShort((short) 7);
        out.putInt(damageabsorbed);
        out.putInt(tohitpenalty);
    }

    public void readObject(ChaosStream in) {
        // A negative version leaves both fields at their current values and reads nothing more
        // from the stream.
        short v = in.getShort();
        if (v >= 0) {
            damageabsorbed = in.getInt();
            tohitpenalty = in.getInt();
        }
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof Armor))
            return false;

        Armor c = (Armor) o;
        return (damageabsorbed == c.damageabsorbed) && (tohitpenalty == c.tohitpenalty) && super.equals(o);
    }
}
