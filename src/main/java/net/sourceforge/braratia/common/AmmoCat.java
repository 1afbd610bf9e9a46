/*
 * Ammunition category whose streamed form is only a version short: writeObject emits 7 and
 * readObject reads it and discards it.
 */
package net.sourceforge.braratia.common;

import net.sourceforge.braratia.protocol.ChaosStream;

public class AmmoCat extends ChaosTreeItem {
    public void writeObject(ChaosStream out) {
        out.putShort((short) 7);
    }

    public void readObject(ChaosStream in) {
        in.getShort();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof AmmoCat))
            return false;

        AmmoCat c = (AmmoCat) o;
        return super.equals(o);
    }
}
