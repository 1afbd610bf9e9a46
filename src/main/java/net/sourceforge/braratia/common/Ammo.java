/*
 * Ammunition tree item streamed as a version short (written as 7), its category and its damage.
 * readObject reads the two fields only when the version is non-negative.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;

public class Ammo extends ChaosTreeItem {
    public void writeObject(ChaosStream out) throws IOException {
        out.putShort((short) 7);
        out.writeObject(mycat);
        out.putShort(damage);
    }

    public void readObject(ChaosStream in) throws IOException {
        short v = in.getShort();
        if (v >= 0) {
            mycat = (AmmoCat) in.readObject();
            damage = in.getShort();
        }
    }

    public AmmoCat mycat = new AmmoCat();
    public short damage = 0;

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof Ammo))
            return false;

        Ammo c = (Ammo) o;
        // mycat is compared by identity, not by AmmoCat.equals.
        return (damage == c.damage) && (mycat == c.mycat) && super.equals(o);
    }
}
