/*
 * Warns that national morale has fallen below a threshold, carried as one int that is sent with
 * putInt and restored with getInt. Its wire layout and rights match LowMoneyAlert; only the texts
 * and the field's public visibility differ.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class LowMoraleAlert extends CivAlertPacket {
	
    /**
     * Zero after the no-argument constructor until readObject overwrites it.
     */
    public int value;

    public LowMoraleAlert() { }

    public LowMoraleAlert(int value) {
        this.value = value;
    }

    /**
     * @return Returns 'The population is upset.'
     */
    public String title() {
        return "The population is upset.";
    }

    /**
     * @return Returns 'The population's morale has dropped below [value] in the nationally.'
     */
    public String desc() {
        // For value 30 the text ends with 'dropped below 30 in the nationally.'.
        return "The population's morale has dropped below " + Integer.toString(value) + " in the nationally.";
    }

    public ControlRights reqRights() {
        return new ControlRights(false, false, false, true);
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(value);
    }

    public void readObject(ChaosStream in) throws IOException {
        value = in.getInt();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LowMoraleAlert)) return false;

        LowMoraleAlert c = (LowMoraleAlert) o;
        
        // Equal when the thresholds match and the superclass state is equal.
        return (value == c.value) && super.equals(o);
    }
}
